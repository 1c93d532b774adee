/*
 * Loads a page of VideoBean items for a course and knowledge point through BCVideoMode and relays
 * the results to an IBCVideoView. No request is made when the network type is 0; the view's error
 * callback then receives the NO_NETWORK prompt. Each success, failure or error result is checked
 * against the view field at delivery time, so results that arrive after destroy are dropped.
 */
package com.calbezo.yingxuetang.presenter;

import android.content.Context;

import com.calbezo.yingxuetang.model.BCVideoMode;
import com.calbezo.yingxuetang.model.bean.VideoBean;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.IBCVideoMode;
import com.calbezo.yingxuetang.view.v_interface.IBCVideoView;
import com.example.dawn.dawnsutils.NetWorkUtil;

import java.util.ArrayList;

public class BCVideoPresenter {
    private IBCVideoView ibcVideoView;

    public BCVideoPresenter(IBCVideoView ibcVideoView) {
        this.ibcVideoView = ibcVideoView;
    }

    /**
     * Type 0 means offline, and the error goes to the view without calling the model. Otherwise
     * every argument, including token and type, is passed through unchanged.
     */
    public void getBCVideoData(Context context, String courseId, String knowId, String currPage, String pageSize, String token,int type) {
        if (NetWorkUtil.getNetWorkType(context) == 0) {
            ibcVideoView.iBCVideoDataOnError(HTTPRequestPromptText.NO_NETWORK);
        } else {
            BCVideoMode.getBCVideoData(new IBCVideoMode() {
                @Override
                public void iBCVideoDataOnLoading(String msg) {
                    ibcVideoView.iBCVideoDataOnLoading(msg);
                }

                @Override
                public void iBCVideoDataOnSuccess(ArrayList<VideoBean> videoBeans) {
                    if (ibcVideoView != null) ibcVideoView.iBCVideoDataOnSuccess(videoBeans);
                }

                @Override
                public void iBCVideoDataOnFailure(String msg) {
                    if (ibcVideoView != null) ibcVideoView.iBCVideoDataOnFailure(msg);
                }

                @Override
                public void iBCVideoDataOnError(String msg) {
                    if (ibcVideoView != null) ibcVideoView.iBCVideoDataOnError(msg);
                }
            }, courseId, knowId, currPage, pageSize, token,type);
        }
    }


    /**
     * release memory
     */
    public void destroy() {
        this.ibcVideoView = null;
    }
}
