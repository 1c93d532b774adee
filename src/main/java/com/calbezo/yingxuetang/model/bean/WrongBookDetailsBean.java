/*
 * ListBean offers getters only for its three String fields, so an instance made with new
 * ListBean() reads null from each.
 */
package com.calbezo.yingxuetang.model.bean;

public class WrongBookDetailsBean {
    public static class ListBean {
        private String answerStatus;
        private String isAnswer;
        private String questionSheetIndex;

        public String getAnswerStatus() {
            return answerStatus;
        }

        public String getIsAnswer() {
            return isAnswer;
        }

        public String getQuestionSheetIndex() {
            return questionSheetIndex;
        }
    }
}
