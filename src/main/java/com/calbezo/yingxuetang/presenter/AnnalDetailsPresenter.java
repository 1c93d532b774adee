/*
 * Fetches the question list for one annal entry through AnnalDetailsMode and hands the model's
 * callbacks on to an IAnnalDetailsView. The success path carries a list of
 * AnswerBean.QuestionListBean, and the failure and error paths carry a message. Each of these
 * three paths checks the held view before delivering, so nothing reaches a view after destroy has
 * cleared it.
 */
package com.calbezo.yingxuetang.presenter;

import android.content.Context;

import com.calbezo.yingxuetang.model.AnnalDetailsMode;
import com.calbezo.yingxuetang.model.bean.AnswerBean;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.IAnnalDetailsMode;
import com.calbezo.yingxuetang.view.v_interface.IAnnalDetailsView;
import com.example.dawn.dawnsutils.NetWorkUtil;

import java.util.ArrayList;

public class AnnalDetailsPresenter {

    /**
     * The anonymous callbacks read this field when they fire; they do not capture it when the
     * request is made. Clearing it in destroy therefore also affects requests already in flight.
     */
    private IAnnalDetailsView iAnnalDetailsView;

    public AnnalDetailsPresenter(IAnnalDetailsView iAnnalDetailsView) {
        this.iAnnalDetailsView = iAnnalDetailsView;
    }

    /**
     * With network type 0, the error callback fires with the shared no-network prompt and the
     * model is never called. Otherwise id and token go to the model in that order.
     */
    public void getAnnalDetails(Context context, String id, String token) {
        if (NetWorkUtil.getNetWorkType(context) == 0) {
            iAnnalDetailsView.getAnnalsDetailsOnError(HTTPRequestPromptText.NO_NETWORK);
        } else {
            AnnalDetailsMode.getAnnalDetails(new IAnnalDetailsMode() {
                @Override
                public void getAnnalsDetailsOnLoading(String msg) {
                    iAnnalDetailsView.getAnnalsDetailsOnLoading(msg);
                }

                @Override
                public void getAnnalsDetailsOnSuccess(ArrayList<AnswerBean.QuestionListBean> questionListBeans) {
                    if (iAnnalDetailsView != null) {
                        iAnnalDetailsView.getAnnalsDetailsOnSuccess(questionListBeans);
                    }
                }

                @Override
                public void getAnnalsDetailsOnFailure(String msg) {
                    if (iAnnalDetailsView != null) {
                        iAnnalDetailsView.getAnnalsDetailsOnFailure(msg);
                    }
                }

                @Override
                public void getAnnalsDetailsOnError(String msg) {
                    if (iAnnalDetailsView != null) {
                        iAnnalDetailsView.getAnnalsDetailsOnError(msg);
                    }
                }
            }, id, token);
        }
    }

    public void destroy() {
        this.iAnnalDetailsView = null;
    }
}
