/*
 * Callbacks for loading annals: success hands over an ArrayList of AnnalBean, and the loading,
 * error and failure callbacks each take a message.
 */
package com.calbezo.yingxuetang.model.m_interface;

import com.calbezo.yingxuetang.model.bean.AnnalBean;

import java.util.ArrayList;

public interface IAnnalMode {
    void getAnnalsOnLoading(String msg);

    void getAnnalsOnSuccess(ArrayList<AnnalBean> annalBeans);

    void getAnnalsOnError(String msg);

    void getAnnalsOnFailure(String msg);
}
