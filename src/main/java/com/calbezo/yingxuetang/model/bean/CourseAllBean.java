/*
 * One course entry: its id, title and check flag can be read back, while the remaining fields,
 * such as code, phase, sort and the two dates, are only stored through setters.
 */
package com.calbezo.yingxuetang.model.bean;

public class CourseAllBean {
    /**
     * Primitive, so isCheck returns false until setCheck(true) is called.
     */
    private boolean check;
    private String courseCode;
    private String courseSystem;
    private String createBy;
    /**
     * The two dates are long, sort is an int, and the id is a String.
     */
    private long createDate;
    private String id;
    private String level;
    private String phase;
    private int sort;
    private String specialtyId;
    private String title;
    private String updateBy;
    private long updateDate;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public void setCourseSystem(String courseSystem) {
        this.courseSystem = courseSystem;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setPhase(String phase) {
        this.phase = phase;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setSpecialtyId(String specialtyId) {
        this.specialtyId = specialtyId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }
}
