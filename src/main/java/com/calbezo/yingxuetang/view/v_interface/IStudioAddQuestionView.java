/*
 * Callbacks for adding a studio question, where every method takes one String.
 */
package com.calbezo.yingxuetang.view.v_interface;

public interface IStudioAddQuestionView {
    void studioAddQuestionOnLoading(String msg);

    void studioAddQuestionOnSuccess(String data);

    void studioAddQuestionOnError(String error);

    void studioAddQuestionOnFailure(String errorStr);
}
