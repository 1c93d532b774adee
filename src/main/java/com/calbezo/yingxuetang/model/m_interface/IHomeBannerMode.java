/*
 * Banner callbacks with no loading callback: success delivers an ArrayList of HomeBannerBean, and
 * error, failure and cache each take a message.
 */
package com.calbezo.yingxuetang.model.m_interface;

import com.calbezo.yingxuetang.model.bean.HomeBannerBean;

import java.util.ArrayList;

public interface IHomeBannerMode {
    void getBannerOnSuccess(ArrayList<HomeBannerBean> list);

    void getBannerOnError(String msg);

    void getBannerOnFailure(String msg);

    void getBannerOnCache(String msg);
}
