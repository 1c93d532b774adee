/*
 * Callbacks for home banners, where success delivers HomeBannerBean items and onCache a cached
 * string, and no loading method is declared.
 */
package com.calbezo.yingxuetang.view.v_interface;

import com.calbezo.yingxuetang.model.bean.HomeBannerBean;

import java.util.ArrayList;

public interface IHomeBannerView {
    void getBannerOnSuccess(ArrayList<HomeBannerBean> data);

    void getBannerOnError(String error);

    void getBannerOnFailure(String errorStr);

    void getBannerOnCache(String cache);

}
