/*
 * Callbacks for the brush challenge request: success passes one BrushBean, and the loading, error
 * and failure callbacks each pass a message.
 */
package com.calbezo.yingxuetang.model.m_interface;

import com.calbezo.yingxuetang.model.bean.BrushBean;

public interface IBrushChallengeMode {
    void brushChallengeOnLoading(String msg);

    void brushChallengeOnSuccess(BrushBean brushBean);

    void brushChallengeOnError(String msg);

    void brushChallengeOnFailure(String msg);
}
