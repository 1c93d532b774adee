/*
 * Callbacks for the live list, where success delivers LiveBean items and onCache delivers a cached
 * string beside the usual loading, error and failure.
 */
package com.calbezo.yingxuetang.view.v_interface;

import com.calbezo.yingxuetang.model.bean.LiveBean;

import java.util.ArrayList;

public interface IGetLiveListView {
    void getLiveListOnLoading(String msg);

    void getLiveListOnSuccess(ArrayList<LiveBean> data);

    void getLiveListOnError(String error);

    void getLiveListOnFailure(String errorStr);

    void getLiveListOnCache(String cache);
}
