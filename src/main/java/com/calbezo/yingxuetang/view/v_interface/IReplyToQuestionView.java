/*
 * Callbacks for replying to a question, where success carries no data.
 */
package com.calbezo.yingxuetang.view.v_interface;

public interface IReplyToQuestionView {
    void rtqOnLoading(String msg);

    void rtqOnSuccess();

    void rtqOnError(String error);

    void rtqOnFailure(String errorStr);

}
