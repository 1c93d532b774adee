/*
 * Holds one exam-paper record as plain values filled in through setters; only the course id,
 * create time, paper name, id and total score can be read back.
 */
package com.calbezo.yingxuetang.model.bean;

public class AnnalBean {
    private int courseId;
    /**
     * The two timestamps are long, while every other number in this class is an int.
     */
    private long createTime;
    private int exampaperId;
    private String exampaperName;
    private int id;
    private int knowledge;
    private String nickname;
    private int objectiveScore;
    private int student;
    private int subjectiveScore;
    /**
     * Stored as given; nothing here adds objectiveScore and subjectiveScore to produce it.
     */
    private int totalScore;
    private int type;
    private long updateTime;

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setExampaperId(int exampaperId) {
        this.exampaperId = exampaperId;
    }

    public String getExampaperName() {
        return exampaperName;
    }

    public void setExampaperName(String exampaperName) {
        this.exampaperName = exampaperName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setKnowledge(int knowledge) {
        this.knowledge = knowledge;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setObjectiveScore(int objectiveScore) {
        this.objectiveScore = objectiveScore;
    }

    public void setStudent(int student) {
        this.student = student;
    }

    public void setSubjectiveScore(int subjectiveScore) {
        this.subjectiveScore = subjectiveScore;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
