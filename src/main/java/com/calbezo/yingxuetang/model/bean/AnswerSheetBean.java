/*
 * Holds one answer-sheet entry: a title and a question-type string, plus either a single
 * sub-question or the list of sub-questions of a main question, both typed as
 * AnswerBean.QuestionListBean. It only stores and returns these values; nothing here fills them or
 * checks which of the two question fields is set.
 */
package com.calbezo.yingxuetang.model.bean;

import java.util.List;

public class AnswerSheetBean {
    private String answerTitle;
    private String questionType;
    private AnswerBean.QuestionListBean questionListBean;  //  子题目
    private List<AnswerBean.QuestionListBean> questionListBeans; //  主题目的子题集合

    public String getAnswerTitle() {
        return answerTitle;
    }

    public void setAnswerTitle(String answerTitle) {
        this.answerTitle = answerTitle;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public AnswerBean.QuestionListBean getQuestionListBean() {
        return questionListBean;
    }

    public void setQuestionListBean(AnswerBean.QuestionListBean questionListBean) {
        this.questionListBean = questionListBean;
    }


    public List<AnswerBean.QuestionListBean> getQuestionListBeans() {
        return questionListBeans;
    }

    /**
     * The list reference is stored as given, so later changes to the caller's list show through
     * this bean.
     */
    public void setQuestionListBeans(List<AnswerBean.QuestionListBean> questionListBeans) {
        this.questionListBeans = questionListBeans;
    }
}
