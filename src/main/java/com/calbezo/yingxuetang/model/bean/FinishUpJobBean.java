/*
 * Collects a submission of answers: aqlist holds one AqList per question, and the outer bean adds
 * course id, paper id, type and three scores, all as Strings. Both classes implement Serializable,
 * so serializing the bean also serializes aqlist and its entries. Only aqlist can be read back
 * from the outer bean; the other fields are only set.
 */
package com.calbezo.yingxuetang.model.bean;

import java.io.Serializable;
import java.util.List;

public class FinishUpJobBean implements Serializable {
    /**
     * Must hold a Serializable List, such as an ArrayList, or serializing the bean throws
     * NotSerializableException.
     */
    private List<AqList> aqlist;
    private String courseId;
    private String exampaperId;
    /**
     * Scores are stored as given; nothing here adds objectiveScore and subjectiveScore into
     * totalScore.
     */
    private String objectiveScore;
    private String subjectiveScore;
    private String totalScore;
    private String type;

    public List<AqList> getAqlist() {
        return aqlist;
    }

    public void setAqlist(List<AqList> aqlist) {
        this.aqlist = aqlist;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setExampaperId(String exampaperId) {
        this.exampaperId = exampaperId;
    }

    public void setObjectiveScore(String objectiveScore) {
        this.objectiveScore = objectiveScore;
    }

    public void setSubjectiveScore(String subjectiveScore) {
        this.subjectiveScore = subjectiveScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * One question of the submission: id, type, sheet index, status, selfAnswer, selfScore, and
     * file and image URLs. Only answerStatus, questionSheetIndex and questionType can be read
     * back.
     */
    public static class AqList implements Serializable {
        private String answerStatus;
        private String fileUrl;
        private String imgUrl;
        private String questionId;
        private String questionSheetIndex;
        private String questionType;
        private String selfAnswer;
        private String selfScore;

        public String getAnswerStatus() {
            return answerStatus;
        }

        public void setAnswerStatus(String answerStatus) {
            this.answerStatus = answerStatus;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public String getQuestionSheetIndex() {
            return questionSheetIndex;
        }

        public void setQuestionSheetIndex(String questionSheetIndex) {
            this.questionSheetIndex = questionSheetIndex;
        }

        public String getQuestionType() {
            return questionType;
        }

        public void setQuestionType(String questionType) {
            this.questionType = questionType;
        }

        public void setSelfAnswer(String selfAnswer) {
            this.selfAnswer = selfAnswer;
        }

        public void setSelfScore(String selfScore) {
            this.selfScore = selfScore;
        }
    }
}
