/*
 * Callbacks for the annal list: a loading message, then success with a list of AnnalBean, or an
 * error or failure string.
 */
package com.calbezo.yingxuetang.view.v_interface;

import com.calbezo.yingxuetang.model.bean.AnnalBean;

import java.util.ArrayList;

public interface IAnnalView {

    void getAnnalsOnLoading(String msg);

    void getAnnalsOnSuccess(ArrayList<AnnalBean> data);

    void getAnnalsOnError(String error);

    void getAnnalsOnFailure(String errorStr);
}
