/*
 * Submits a user feedback message to the server and reports the outcome to a view. The request
 * path starts with a connectivity test, and a network type of 0 ends it at once through the view's
 * error callback. When online, FeedbackMode receives a listener that forwards to the view only
 * while the view is still set. destroy() ends that forwarding by setting the view to null.
 */
package com.calbezo.yingxuetang.presenter;

import android.content.Context;

import com.calbezo.yingxuetang.model.FeedbackMode;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.IFeedbackMode;
import com.calbezo.yingxuetang.view.v_interface.IFeedbackView;
import com.example.dawn.dawnsutils.NetWorkUtil;

/**
 * Description：意见反馈
 */

public class FeedbackPresenter {
    /**
     * Cleared by destroy(). Each of the four relay callbacks checks it before use.
     */
    private IFeedbackView iFeedbackView;

    public FeedbackPresenter(IFeedbackView iFeedbackView) {
        this.iFeedbackView = iFeedbackView;
    }

    /**
     * Sends content with its contentType. When offline, nothing is sent and sendFeedbackOnError
     * reports the no-network text. Otherwise loading, success, failure and error from the model go
     * straight to the view.
     */
    public void sendFeedback(Context context, String content, String contentType, String token) {
        if (NetWorkUtil.getNetWorkType(context) == 0) {
            iFeedbackView.sendFeedbackOnError(HTTPRequestPromptText.NO_NETWORK);
        } else {
            // The model receives content, contentType and token in the same order as this method's
            // own parameters after context.
            FeedbackMode.sendFeedback(new IFeedbackMode() {
                @Override
                public void sendFeedbackOnLoading(String loading) {
                    if (iFeedbackView != null) iFeedbackView.sendFeedbackOnLoading(loading);
                }

                @Override
                public void sendFeedbackOnSuccess(String message) {
                    if (iFeedbackView != null) iFeedbackView.sendFeedbackOnSuccess(message);
                }

                @Override
                public void sendFeedbackOnFailure(String message) {
                    if (iFeedbackView != null) iFeedbackView.sendFeedbackOnFailure(message);
                }

                @Override
                public void sendFeedbackOnError(String error) {
                    if (iFeedbackView != null) iFeedbackView.sendFeedbackOnError(error);
                }
            },content,contentType,token);
        }
    }

    public void destroy() {
        iFeedbackView = null;
    }
}
