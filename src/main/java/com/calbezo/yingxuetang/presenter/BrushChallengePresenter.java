/*
 * Loads challenge ranking data for a course through BrushChallengeMode and relays the single
 * BrushBean result, or a failure or error message, to an IBrushChallengeView. When the network
 * type is 0, the view's error callback gets a literal prompt string instead of the
 * HTTPRequestPromptText constant, and no request is made. Success, failure and error are delivered
 * only while the view field is set, and destroy clears it.
 */
package com.calbezo.yingxuetang.presenter;

import android.content.Context;

import com.calbezo.yingxuetang.model.BrushChallengeMode;
import com.calbezo.yingxuetang.model.bean.BrushBean;
import com.calbezo.yingxuetang.model.m_interface.IBrushChallengeMode;
import com.calbezo.yingxuetang.view.v_interface.IBrushChallengeView;
import com.example.dawn.dawnsutils.NetWorkUtil;

public class BrushChallengePresenter {
    /**
     * destroy sets this to null, and the result callbacks check for that.
     */
    private IBrushChallengeView iBrushChallengeView;

    public BrushChallengePresenter(IBrushChallengeView iBrushChallengeView) {
        this.iBrushChallengeView = iBrushChallengeView;
    }

    /**
     * token comes before courseId, both here and in the call to the model.
     */
    public void getBrushRankingData(Context context, String token, String courseId) {
        if (NetWorkUtil.getNetWorkType(context) == 0) {
            iBrushChallengeView.brushChallengeOnError("请求失败，请检查网络环境！");
        } else {
            BrushChallengeMode.getBrushRankingData(new IBrushChallengeMode() {
                @Override
                public void brushChallengeOnLoading(String msg) {
                    iBrushChallengeView.brushChallengeOnLoading(msg);
                }

                @Override
                public void brushChallengeOnSuccess(BrushBean brushBean) {
                    if (iBrushChallengeView != null) iBrushChallengeView.brushChallengeOnSuccess(brushBean);
                }

                @Override
                public void brushChallengeOnFailure(String msg) {
                    if (iBrushChallengeView != null) iBrushChallengeView.brushChallengeOnFailure(msg);
                }

                @Override
                public void brushChallengeOnError(String msg) {
                    if (iBrushChallengeView != null) iBrushChallengeView.brushChallengeOnError(msg);
                }
            }, token, courseId);
        }
    }

    public void destroy() {
        iBrushChallengeView = null;
    }
}
