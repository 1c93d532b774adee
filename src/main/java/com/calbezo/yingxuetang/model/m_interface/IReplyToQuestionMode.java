/*
 * Reply-to-question callbacks; success takes no argument, and the other three each take a message.
 */
package com.calbezo.yingxuetang.model.m_interface;

public interface IReplyToQuestionMode {
    void rtqOnLoading(String msg);

    void rtqOnSuccess();

    void rtqOnError(String msg);

    void rtqOnFailure(String msg);
}
