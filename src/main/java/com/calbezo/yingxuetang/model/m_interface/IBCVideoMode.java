/*
 * Callbacks for the BC video data request: success delivers an ArrayList of VideoBean, while
 * loading, error and failure each carry a message.
 */
package com.calbezo.yingxuetang.model.m_interface;

import com.calbezo.yingxuetang.model.bean.VideoBean;

import java.util.ArrayList;

public interface IBCVideoMode {
    void iBCVideoDataOnLoading(String msg);

    void iBCVideoDataOnSuccess(ArrayList<VideoBean> bcVideoBeans);

    void iBCVideoDataOnError(String msg);

    void iBCVideoDataOnFailure(String msg);
}
