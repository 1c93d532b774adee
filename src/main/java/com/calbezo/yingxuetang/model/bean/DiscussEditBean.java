/*
 * Holds text content, an editable flag and a myAnswer string; editable is a primitive, so it reads
 * false until it is set.
 */
package com.calbezo.yingxuetang.model.bean;

public class DiscussEditBean {
    private String content;
    private boolean editable;
    private String myAnswer;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public String getMyAnswer() {
        return myAnswer;
    }

    public void setMyAnswer(String myAnswer) {
        this.myAnswer = myAnswer;
    }
}
