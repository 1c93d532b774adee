/*
 * Callbacks for sending feedback, where every method, success included, takes one String.
 */
package com.calbezo.yingxuetang.view.v_interface;

public interface IFeedbackView {
    void sendFeedbackOnLoading(String msg);

    void sendFeedbackOnSuccess(String data);

    void sendFeedbackOnError(String error);

    void sendFeedbackOnFailure(String errorStr);

}
