/*
 * Callbacks for the brush challenge, where success delivers one BrushBean rather than a list.
 */
package com.calbezo.yingxuetang.view.v_interface;

import com.calbezo.yingxuetang.model.bean.BrushBean;

public interface IBrushChallengeView {
    void brushChallengeOnLoading(String msg);

    void brushChallengeOnSuccess(BrushBean data);

    void brushChallengeOnError(String error);

    void brushChallengeOnFailure(String errorStr);
}
