/*
 * Callbacks for annal details, where success delivers a list of AnswerBean.QuestionListBean and
 * error and failure each carry a string.
 */
package com.calbezo.yingxuetang.view.v_interface;

import com.calbezo.yingxuetang.model.bean.AnswerBean;

import java.util.ArrayList;

public interface IAnnalDetailsView {
    void getAnnalsDetailsOnLoading(String msg);

    void getAnnalsDetailsOnSuccess(ArrayList<AnswerBean.QuestionListBean> data);

    void getAnnalsDetailsOnError(String error);

    void getAnnalsDetailsOnFailure(String errorStr);

}
