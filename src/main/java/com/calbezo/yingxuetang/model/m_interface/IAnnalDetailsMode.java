/*
 * Callbacks for the annal details request: success passes an ArrayList of
 * AnswerBean.QuestionListBean items, while loading, error and failure each take a message.
 */
package com.calbezo.yingxuetang.model.m_interface;

import com.calbezo.yingxuetang.model.bean.AnswerBean;

import java.util.ArrayList;

public interface IAnnalDetailsMode {
    void getAnnalsDetailsOnLoading(String msg);

    void getAnnalsDetailsOnSuccess(ArrayList<AnswerBean.QuestionListBean> examsList);

    void getAnnalsDetailsOnError(String msg);

    void getAnnalsDetailsOnFailure(String msg);
}
