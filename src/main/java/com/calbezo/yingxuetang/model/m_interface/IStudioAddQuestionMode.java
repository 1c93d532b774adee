/*
 * Callbacks for adding a studio question; loading, success, error and failure each take a message.
 */
package com.calbezo.yingxuetang.model.m_interface;

public interface IStudioAddQuestionMode {
    void studioAddQuestionOnLoading(String msg);

    void studioAddQuestionOnSuccess(String msg);

    void studioAddQuestionOnError(String msg);

    void studioAddQuestionOnFailure(String msg);
}
