/*
 * Pairs a feedback type name with a chosen flag that starts as false until setChoose changes it.
 */
package com.calbezo.yingxuetang.model.bean;

public class FeedBackBean {
    private String feedbackTypeName;
    private boolean isChoose = false;

    public String getFeedbackTypeName() {
        return feedbackTypeName;
    }

    public void setFeedbackTypeName(String feedbackTypeName) {
        this.feedbackTypeName = feedbackTypeName;
    }

    public boolean isChoose() {
        return isChoose;
    }

    /**
     * The setter is named setChoose, matching the boolean getter isChoose rather than the field
     * name.
     */
    public void setChoose(boolean choose) {
        isChoose = choose;
    }
}
