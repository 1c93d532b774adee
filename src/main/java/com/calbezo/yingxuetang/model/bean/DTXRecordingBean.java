/*
 * Groups one question set: all of its questions, its wrong questions, a FinishUpJobBean, and
 * String labels such as course id, type, tag and section name. The two lists hold
 * AnswerBean.QuestionListBean and are stored independently; nothing here derives wrongQuestions
 * from allQuestions.
 */
package com.calbezo.yingxuetang.model.bean;

import java.util.List;

/**
 * This class does not implement Serializable, even though QuestionListBean and FinishUpJobBean do.
 */
public class DTXRecordingBean {
    private List<AnswerBean.QuestionListBean> allQuestions;
    private String courseId;
    private FinishUpJobBean finishUpJobBean;
    private String id;
    /**
     * The accessors are spelled getqType and setqType with a lowercase q, and this field is
     * separate from type below.
     */
    private String qType;
    private String sectionName;
    private String tag;
    private String type;
    private List<AnswerBean.QuestionListBean> wrongQuestions;

    public List<AnswerBean.QuestionListBean> getAllQuestions() {
        return allQuestions;
    }

    public void setAllQuestions(List<AnswerBean.QuestionListBean> allQuestions) {
        this.allQuestions = allQuestions;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public FinishUpJobBean getFinishUpJobBean() {
        return finishUpJobBean;
    }

    public void setFinishUpJobBean(FinishUpJobBean finishUpJobBean) {
        this.finishUpJobBean = finishUpJobBean;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getqType() {
        return qType;
    }

    public void setqType(String qType) {
        this.qType = qType;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<AnswerBean.QuestionListBean> getWrongQuestions() {
        return wrongQuestions;
    }

    public void setWrongQuestions(List<AnswerBean.QuestionListBean> wrongQuestions) {
        this.wrongQuestions = wrongQuestions;
    }
}
