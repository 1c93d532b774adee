/*
 * Callbacks for BC video data, where success delivers a list of VideoBean while loading, error and
 * failure each take one string.
 */
package com.calbezo.yingxuetang.view.v_interface;

import com.calbezo.yingxuetang.model.bean.VideoBean;

import java.util.ArrayList;

public interface IBCVideoView {
    void iBCVideoDataOnLoading(String msg);

    void iBCVideoDataOnSuccess(ArrayList<VideoBean> data);

    void iBCVideoDataOnError(String error);

    void iBCVideoDataOnFailure(String errorStr);

}
