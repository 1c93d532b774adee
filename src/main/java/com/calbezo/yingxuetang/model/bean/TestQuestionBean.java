/*
 * Carries one test question as strings: its id, title, up to six choice texts, answer0, a
 * description and its URL, material, type, status and the user's own answer, plus an int order. It
 * is Serializable, so instances can go through standard Java serialization. equals and hashCode
 * read only id, so two beans with the same id count as one in sets or as map keys whatever their
 * other fields hold. Neither method guards against a null id.
 */
package com.calbezo.yingxuetang.model.bean;

import java.io.Serializable;

public class TestQuestionBean implements Serializable {

    private String id;
    private String title;
    /**
     * choice0 to choice5 form one set of six option slots; choice4 and choice5 are declared
     * further down.
     */
    private String choice0;
    private String choice1;
    private String choice2;
    private String choice3;
    private String answer0;
    private String description;
    private String descriptionUrl;

    public String getDescriptionUrl() {
        return descriptionUrl;
    }

    public void setDescriptionUrl(String descriptionUrl) {
        this.descriptionUrl = descriptionUrl;
    }

    /**
     * Fields are declared in two groups around the descriptionUrl accessors, but they all belong
     * to the same flat record.
     */
    private String choice4;
    private String choice5;
    private String quesType;
    /**
     * count is kept as a String, so any arithmetic on it needs parsing by the caller first.
     */
    private String count;
    private String material;
    private String answerStatus;
    private String answerList;
    private String parentSectionId;

    private String trueVersionId;
    /**
     * isAnswer is a String rather than a boolean, so its values are whatever text is stored.
     */
    private String isAnswer;
    public String getTrueVersionId() {
        return trueVersionId;
    }

    public void setTrueVersionId(String trueVersionId) {
        this.trueVersionId = trueVersionId;
    }
    private String myAnswer;
    /**
     * mOrder is the only numeric field and stays 0 until setmOrder is called; its accessors keep
     * the m prefix as getmOrder and setmOrder.
     */
    private int mOrder;

    /**
     * isZhiNeng is stored and returned as plain text; nothing here reads or checks it.
     */
    private String isZhiNeng;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChoice0() {
        return choice0;
    }

    public void setChoice0(String choice0) {
        this.choice0 = choice0;
    }

    public String getChoice1() {
        return choice1;
    }

    public void setChoice1(String choice1) {
        this.choice1 = choice1;
    }

    public String getChoice2() {
        return choice2;
    }

    public void setChoice2(String choice2) {
        this.choice2 = choice2;
    }

    public String getChoice3() {
        return choice3;
    }

    public void setChoice3(String choice3) {
        this.choice3 = choice3;
    }

    public String getAnswer0() {
        return answer0;
    }

    public void setAnswer0(String answer0) {
        this.answer0 = answer0;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIsAnswer() {
        return isAnswer;
    }

    public void setIsAnswer(String isAnswer) {
        this.isAnswer = isAnswer;
    }

    public String getMyAnswer() {
        return myAnswer;
    }

    public void setMyAnswer(String myAnswer) {
        this.myAnswer = myAnswer;
    }

    public int getmOrder() {
        return mOrder;
    }

    public void setmOrder(int mOrder) {
        this.mOrder = mOrder;
    }

    public String getQuesType() {
        return quesType;
    }

    public void setQuesType(String quesType) {
        this.quesType = quesType;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public String getAnswerStatus() {
        return answerStatus;
    }

    public void setAnswerStatus(String answerStatus) {
        this.answerStatus = answerStatus;
    }

    public String getAnswerList() {
        return answerList;
    }

    public void setAnswerList(String answerList) {
        this.answerList = answerList;
    }


    public String getChoice4() {
        return choice4;
    }

    public void setChoice4(String choice4) {
        this.choice4 = choice4;
    }

    public String getChoice5() {
        return choice5;
    }

    public void setChoice5(String choice5) {
        this.choice5 = choice5;
    }

    public String getParentSectionId() {
        return parentSectionId;
    }

    public void setParentSectionId(String parentSectionId) {
        this.parentSectionId = parentSectionId;
    }

    public String getIsZhiNeng() {
        return isZhiNeng;
    }

    public void setIsZhiNeng(String isZhiNeng) {
        this.isZhiNeng = isZhiNeng;
    }

    @Override
    public String toString() {
        // Prints every field except descriptionUrl; a null string field shows as null inside
        // quotes, for example title='null'.
        return "TestQuestionBean{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", choice0='" + choice0 + '\'' +
                ", choice1='" + choice1 + '\'' +
                ", choice2='" + choice2 + '\'' +
                ", choice3='" + choice3 + '\'' +
                ", answer0='" + answer0 + '\'' +
                ", description='" + description + '\'' +
                ", choice4='" + choice4 + '\'' +
                ", choice5='" + choice5 + '\'' +
                ", quesType='" + quesType + '\'' +
                ", count='" + count + '\'' +
                ", material='" + material + '\'' +
                ", answerStatus='" + answerStatus + '\'' +
                ", answerList='" + answerList + '\'' +
                ", parentSectionId='" + parentSectionId + '\'' +
                ", trueVersionId='" + trueVersionId + '\'' +
                ", isAnswer='" + isAnswer + '\'' +
                ", myAnswer='" + myAnswer + '\'' +
                ", mOrder=" + mOrder +
                ", isZhiNeng='" + isZhiNeng + '\'' +
                '}';
    }


    @Override
    public boolean equals(Object o) {
        // A same-reference check returns true before any field is read.
        if (this == o)
            return true;
        // Comparing getClass means an instance of a subclass never equals a TestQuestionBean, even
        // with the same id.
        if (o == null || getClass() != o.getClass())
            return false;
        TestQuestionBean bean = (TestQuestionBean) o;
        // If this bean's id is null the call throws NullPointerException; if only the other bean's
        // id is null it returns false.
        return id.equals(bean.id);   // 根据ID唯一判断
    }

    @Override
    public int hashCode() {  // 与equals一致，仅按ID计算
        // Throws NullPointerException when id is null, so a bean needs its id set before it goes
        // into a HashSet or HashMap.
        return id.hashCode();
    }
}
