/*
 * Holds one live session's data in plain fields, with getters only for its id, title, image
 * address and start and end times; setters store each value unchanged, so a later get returns
 * exactly what was last set.
 */
package com.calbezo.yingxuetang.model.bean;

public class LiveBean {
    private int courseId;
    /**
     * createTime, startTime and endTime are all long, so they can be compared and subtracted
     * directly; for example, endTime - startTime gives the span in whatever unit the setters were
     * given.
     */
    private long createTime;
    private String details;
    private String docId;
    private long endTime;
    private String hostPwd;
    private int id;
    private String imageUrl;
    /**
     * isBuy is an int, not a boolean, so any value is accepted and it reads as 0 when never set;
     * nothing here gives 0 or 1 a meaning.
     */
    private int isBuy;
    private String mediaId;
    private String mtgKey;
    private String mtgTitle;
    /**
     * seq is stored as given; nothing in this class orders sessions by it.
     */
    private int seq;
    private String sharedmediaId;
    private long startTime;
    private String userId;
    private String userName;
    private String userType;

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setHostPwd(String hostPwd) {
        this.hostPwd = hostPwd;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setMtgKey(String mtgKey) {
        this.mtgKey = mtgKey;
    }

    public String getMtgTitle() {
        return mtgTitle;
    }

    public void setMtgTitle(String mtgTitle) {
        this.mtgTitle = mtgTitle;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setSharedmediaId(String sharedmediaId) {
        this.sharedmediaId = sharedmediaId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
