/*
 * Holds a question list: AnswerBean carries the list, its count and a targetId. Each
 * QuestionListBean describes one question, with the user's answer state and its choices as
 * QuestionAnswerListBean entries. The nested beans implement Serializable while AnswerBean does
 * not, so a single question and its choices can be serialized on their own. Getters return the
 * stored objects themselves, so changes made through a returned list show up in the bean.
 */
package com.calbezo.yingxuetang.model.bean;

import java.io.Serializable;
import java.util.List;

public class AnswerBean {
    /**
     * Set separately from questionList; nothing here keeps it equal to the list size.
     */
    private int count;
    /**
     * Null until setQuestionList is called.
     */
    private List<QuestionListBean> questionList;
    private String targetId;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<QuestionListBean> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<QuestionListBean> questionList) {
        this.questionList = questionList;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    /**
     * Serializing one of these also serializes questionAnswerListBeans, so that list and its
     * elements must be Serializable; an ArrayList of QuestionAnswerListBean is. No
     * serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
     * removing a field makes earlier serialized copies unreadable.
     */
    public static class QuestionListBean implements Serializable {
        /**
         * answer0, isAnswer, myAnswer, answerStatus, quesType and isZhiNeng share their names with
         * columns of table_question in DataUtils.
         */
        private String answer0;
        private String answerId;
        private String answerList;
        private String answerStatus;
        private String categoryId;
        private String checker;
        private String choice0;
        /**
         * A String here, unlike the int count of AnswerBean.
         */
        private String count;
        private String courseId;
        private String courseKnowId;
        private String courseKnowName;
        private String description;
        private String descriptionUrl;
        private String examCode;
        private String favorite;
        private String id;
        /**
         * isAnswer holds a String, while isCorrect below holds an int that reads 0 until it is
         * set.
         */
        private String isAnswer;
        private int isCorrect;
        private String isZhiNeng;
        private String material;
        private String materialPath;
        private String materialType;
        /**
         * Defaults to 0; its accessors are spelled getmOrder and setmOrder, keeping the lowercase
         * m.
         */
        private int mOrder;
        private String myAnswer;
        /**
         * Starts as "" rather than null, so getMyAnswerImage never returns null unless null is set
         * explicitly.
         */
        private String myAnswerImage = "";
        private String notebook;
        private String parentSectionId;
        private String quesLevel;
        private String quesRealPoint;
        /**
         * Scores, levels, points and ids are all kept as Strings, so arithmetic on them needs
         * parsing first.
         */
        private String quesScore;
        /**
         * Each element is one choice of this question; the list stays null until it is set.
         */
        private List<QuestionAnswerListBean> questionAnswerListBeans;
        private String questionCode;
        private String questionlibId;
        /**
         * questionSheetIndex, answerStatus, selfAnswer and selfScore also appear as String fields
         * in FinishUpJobBean.AqList.
         */
        private String questionSheetIndex;
        private String quesType;
        private String selfAnswer;
        private String selfScore;
        private String studentId;
        private String tearchId;
        private String title;
        private String trueVersionId;
        private String writer;

        public String getAnswer0() {
            return answer0;
        }

        public void setAnswer0(String answer0) {
            this.answer0 = answer0;
        }

        /**
         * answerId, answerList, categoryId and several other fields have setters but no getters,
         * so reading them back needs a getter added.
         */
        public void setAnswerId(String answerId) {
            this.answerId = answerId;
        }

        public void setAnswerList(String answerList) {
            this.answerList = answerList;
        }

        public String getAnswerStatus() {
            return answerStatus;
        }

        public void setAnswerStatus(String answerStatus) {
            this.answerStatus = answerStatus;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public void setChecker(String checker) {
            this.checker = checker;
        }

        public String getChoice0() {
            return choice0;
        }

        public void setChoice0(String choice0) {
            this.choice0 = choice0;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public void setCourseKnowId(String courseKnowId) {
            this.courseKnowId = courseKnowId;
        }

        public void setCourseKnowName(String courseKnowName) {
            this.courseKnowName = courseKnowName;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDescriptionUrl() {
            return descriptionUrl;
        }

        public void setDescriptionUrl(String descriptionUrl) {
            this.descriptionUrl = descriptionUrl;
        }

        public void setExamCode(String examCode) {
            this.examCode = examCode;
        }

        public String getFavorite() {
            return favorite;
        }

        public void setFavorite(String favorite) {
            this.favorite = favorite;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIsAnswer() {
            return isAnswer;
        }

        public void setIsAnswer(String isAnswer) {
            this.isAnswer = isAnswer;
        }

        public void setIsCorrect(int isCorrect) {
            this.isCorrect = isCorrect;
        }

        public String getIsZhiNeng() {
            return isZhiNeng;
        }

        public void setIsZhiNeng(String isZhiNeng) {
            this.isZhiNeng = isZhiNeng;
        }

        public String getMaterial() {
            return material;
        }

        public void setMaterial(String material) {
            this.material = material;
        }

        public String getMaterialPath() {
            return materialPath;
        }

        public void setMaterialPath(String materialPath) {
            this.materialPath = materialPath;
        }

        public String getMaterialType() {
            return materialType;
        }

        public void setMaterialType(String materialType) {
            this.materialType = materialType;
        }

        public int getmOrder() {
            return mOrder;
        }

        public void setmOrder(int mOrder) {
            this.mOrder = mOrder;
        }

        public String getMyAnswer() {
            return myAnswer;
        }

        public void setMyAnswer(String myAnswer) {
            this.myAnswer = myAnswer;
        }

        public String getMyAnswerImage() {
            return myAnswerImage;
        }

        public void setMyAnswerImage(String myAnswerImage) {
            this.myAnswerImage = myAnswerImage;
        }

        public void setNotebook(String notebook) {
            this.notebook = notebook;
        }

        public String getParentSectionId() {
            return parentSectionId;
        }

        public void setParentSectionId(String parentSectionId) {
            this.parentSectionId = parentSectionId;
        }

        public void setQuesLevel(String quesLevel) {
            this.quesLevel = quesLevel;
        }

        public void setQuesRealPoint(String quesRealPoint) {
            this.quesRealPoint = quesRealPoint;
        }

        public String getQuesScore() {
            return quesScore;
        }

        public void setQuesScore(String quesScore) {
            this.quesScore = quesScore;
        }

        public List<QuestionAnswerListBean> getQuestionAnswerListBeans() {
            return questionAnswerListBeans;
        }

        public void setQuestionAnswerListBeans(List<QuestionAnswerListBean> questionAnswerListBeans) {
            this.questionAnswerListBeans = questionAnswerListBeans;
        }

        public void setQuestionCode(String questionCode) {
            this.questionCode = questionCode;
        }

        public void setQuestionlibId(String questionlibId) {
            this.questionlibId = questionlibId;
        }

        public String getQuestionSheetIndex() {
            return questionSheetIndex;
        }

        public void setQuestionSheetIndex(String questionSheetIndex) {
            this.questionSheetIndex = questionSheetIndex;
        }

        public String getQuesType() {
            return quesType;
        }

        public void setQuesType(String quesType) {
            this.quesType = quesType;
        }

        public String getSelfAnswer() {
            return selfAnswer;
        }

        public void setSelfAnswer(String selfAnswer) {
            this.selfAnswer = selfAnswer;
        }

        public void setSelfScore(String selfScore) {
            this.selfScore = selfScore;
        }

        public void setStudentId(String studentId) {
            this.studentId = studentId;
        }

        public void setTearchId(String tearchId) {
            this.tearchId = tearchId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTrueVersionId(String trueVersionId) {
            this.trueVersionId = trueVersionId;
        }

        public void setWriter(String writer) {
            this.writer = writer;
        }

        /**
         * One choice of a question, holding its text, a choose flag and a status string.
         */
        public static class QuestionAnswerListBean implements Serializable {
            private String answerContent;
            /**
             * Primitive, so isChoose returns false for a choice that was never set.
             */
            private boolean choose;
            private String status;

            public String getAnswerContent() {
                return answerContent;
            }

            public void setAnswerContent(String answerContent) {
                this.answerContent = answerContent;
            }

            public boolean isChoose() {
                return choose;
            }

            public void setChoose(boolean choose) {
                this.choose = choose;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
