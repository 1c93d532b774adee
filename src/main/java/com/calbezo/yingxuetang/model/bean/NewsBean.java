/*
 * Holds one news item: its id, course id, title, type, icon and url, with getters for the title,
 * icon, url and creation date, and no checks on any value.
 */
package com.calbezo.yingxuetang.model.bean;

public class NewsBean {
    private int courseId;
    /**
     * createDate is a long, unlike the String timestamps some other beans here keep, so it can be
     * compared numerically without parsing.
     */
    private long createDate;
    private String icon;
    private int id;
    private String title;
    private String type;
    private String url;

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
