/*
 * Holds one video resource: its ids, name, file path, size and duration strings, play and
 * favourite counts, price and buy flag, plus a list of further resources. ResourceListBean extends
 * VideoBean, so each resourcelist entry can hold its own resourcelist, and the structure can nest
 * to any depth. QADetailsBean.ResourceModelBean also extends this class, so any field added here
 * appears in both subclasses. Setters store values unchanged, and getResourcelist returns the
 * stored list itself.
 */
package com.calbezo.yingxuetang.model.bean;

import java.util.List;

public class VideoBean {
    /**
     * buy is a boolean read through isBuy, so it defaults to false, whereas other beans keep an
     * int isBuy that defaults to 0.
     */
    private boolean buy;
    private int categoryId;
    private String courseId;
    private long createTime;
    private String creator;
    /**
     * favoriteNum is a String while playnum is an int, so only playnum can be added to or compared
     * numerically without parsing.
     */
    private String favoriteNum;
    private String filePath;
    /**
     * fileSize and fileTime are Strings with no unit or format fixed here.
     */
    private String fileSize;
    private String fileTime;
    private int id;
    private String image;
    /**
     * knowId and knowledgeId are separate fields; nothing here keeps them equal.
     */
    private String knowId;
    private String knowledgeId;
    private String knowName;
    private String name;
    private String notbookContent;
    private int playnum;
    private String presenter;
    /**
     * price is an int here, unlike the double prices in OrderBean.ListBean and SignUpBean.
     */
    private int price;
    private String reserved1;
    /**
     * Null until set; since its entries are VideoBeans too, any walk down this list must stop at
     * entries whose own list is null or empty.
     */
    private List<ResourceListBean> resourcelist;
    private String rsourceId;
    private int sort;

    public boolean isBuy() {
        return buy;
    }

    public void setBuy(boolean buy) {
        this.buy = buy;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getFavoriteNum() {
        return favoriteNum;
    }

    public void setFavoriteNum(String favoriteNum) {
        this.favoriteNum = favoriteNum;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileTime(String fileTime) {
        this.fileTime = fileTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setKnowId(String knowId) {
        this.knowId = knowId;
    }

    public void setKnowledgeId(String knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    public void setKnowName(String knowName) {
        this.knowName = knowName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNotbookContent() {
        return notbookContent;
    }

    public void setNotbookContent(String notbookContent) {
        this.notbookContent = notbookContent;
    }

    public int getPlaynum() {
        return playnum;
    }

    public void setPlaynum(int playnum) {
        this.playnum = playnum;
    }

    public String getPresenter() {
        return presenter;
    }

    public void setPresenter(String presenter) {
        this.presenter = presenter;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setReserved1(String reserved1) {
        this.reserved1 = reserved1;
    }

    public List<ResourceListBean> getResourcelist() {
        return resourcelist;
    }

    public void setResourcelist(List<ResourceListBean> resourcelist) {
        this.resourcelist = resourcelist;
    }

    public void setRsourceId(String rsourceId) {
        this.rsourceId = rsourceId;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    // An entry of resourcelist carries the same keys as the video itself.
    public static class ResourceListBean extends VideoBean {
    }
}
