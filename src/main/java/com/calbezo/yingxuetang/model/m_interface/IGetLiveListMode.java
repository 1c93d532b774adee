/*
 * Callbacks for the live list request: success delivers an ArrayList of LiveBean, while loading,
 * error and failure, plus a cache callback, each take a message.
 */
package com.calbezo.yingxuetang.model.m_interface;

import com.calbezo.yingxuetang.model.bean.LiveBean;

import java.util.ArrayList;

public interface IGetLiveListMode {
    void getLiveListOnLoading(String msg);

    void getLiveListOnSuccess(ArrayList<LiveBean> liveBeans);

    void getLiveListOnError(String msg);

    void getLiveListOnFailure(String msg);

    void getLiveListOnCache(String msg);
}
