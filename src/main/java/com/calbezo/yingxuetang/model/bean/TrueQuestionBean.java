/*
 * Holds one exam paper with its question list and totals, and marks both itself and ExamPaperBean
 * Serializable so the object can go through Java serialization. Writing it out also writes
 * examPaper and every element of questionList, so each of those types must itself be serializable,
 * or writeObject throws NotSerializableException. QuestionListBean has no fields and only gives
 * QuestionBean its name.
 */
package com.calbezo.yingxuetang.model.bean;

import java.io.Serializable;
import java.util.List;

public class TrueQuestionBean implements Serializable {
    private ExamPaperBean examPaper;
    private List<QuestionListBean.QuestionBean> questionList;
    /**
     * totalQues and totalScore are stored as given; nothing checks them against questionList's
     * size or against the paper's own totalScore.
     */
    private int totalQues;
    private double totalScore;

    public ExamPaperBean getExamPaper() {
        return examPaper;
    }

    public void setExamPaper(ExamPaperBean examPaper) {
        this.examPaper = examPaper;
    }

    public List<QuestionListBean.QuestionBean> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<QuestionListBean.QuestionBean> questionList) {
        this.questionList = questionList;
    }

    public int getTotalQues() {
        return totalQues;
    }

    public void setTotalQues(int totalQues) {
        this.totalQues = totalQues;
    }

    public void setTotalScore(double totalScore) {
        this.totalScore = totalScore;
    }

    public static class ExamPaperBean implements Serializable {
        private String content;
        private int count;
        private int courseId;
        private String courseKnowId;
        private int difficulty;
        /**
         * exampaperTime is an int with no unit stated here; difficulty and years are plain ints
         * with no range check.
         */
        private int exampaperTime;
        private int id;
        private String name;
        /**
         * passLine, sort and totalScore are doubles, so fractional values such as 59.5 are kept
         * exactly as set.
         */
        private double passLine;
        private double sort;
        private double totalScore;
        private int years;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public void setCourseKnowId(String courseKnowId) {
            this.courseKnowId = courseKnowId;
        }

        public int getDifficulty() {
            return difficulty;
        }

        public void setDifficulty(int difficulty) {
            this.difficulty = difficulty;
        }

        public int getExampaperTime() {
            return exampaperTime;
        }

        public void setExampaperTime(int exampaperTime) {
            this.exampaperTime = exampaperTime;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPassLine(double passLine) {
            this.passLine = passLine;
        }

        public void setSort(double sort) {
            this.sort = sort;
        }

        public void setTotalScore(double totalScore) {
            this.totalScore = totalScore;
        }

        public int getYears() {
            return years;
        }

        public void setYears(int years) {
            this.years = years;
        }
    }

    /**
     * Has no fields or methods; it only groups QuestionBean under this name.
     */
    public static class QuestionListBean {
        // The same question object as AnswerBean.QuestionListBean (same keys, also in the shared caches);
        // its QuestionAnswerListBean is that class's.
        public static class QuestionBean extends AnswerBean.QuestionListBean {
        }
    }
}
