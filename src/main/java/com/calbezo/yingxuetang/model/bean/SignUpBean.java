/*
 * Holds one course offering with its price, content, timing and a list of teachers. Values go in
 * through setters and come out through getters unchanged, and getTeacherList returns the stored
 * list itself. TeacherListBean is a static nested class, so its instances exist on their own and
 * are tied to a SignUpBean only by being placed in that list.
 */
package com.calbezo.yingxuetang.model.bean;

import java.util.List;

public class SignUpBean {
    private String alternateImg;
    /**
     * answerquestion and offline are booleans that default to false when never set, while isBuy is
     * an int that defaults to 0.
     */
    private boolean answerquestion;
    private String beizhu;
    private String content;
    private int courseId;
    /**
     * courseTime is a String while createTime is a long, so only createTime can be compared
     * numerically.
     */
    private String courseTime;
    private String courseware;
    private long createTime;
    private int id;
    private int isBuy;
    /**
     * limitNumber and number are independent ints; nothing here compares number against
     * limitNumber or stops it from going past it.
     */
    private int limitNumber;
    private String name;
    private int number;
    private boolean offline;
    /**
     * price is a double, so sums of prices can carry binary rounding error; for example, 0.1 + 0.2
     * gives 0.30000000000000004.
     */
    private double price;
    private String recommend;
    private String showImg;
    private String student;
    private String teacher;
    /**
     * teacherList and teacherName are held separately; setting one does not update the other.
     */
    private List<TeacherListBean> teacherList;
    private String teacherName;
    /**
     * validTime is an int with no unit stated here, and it reads as 0 when its setter is never
     * called.
     */
    private int validTime;

    public String getAlternateImg() {
        return alternateImg;
    }

    public void setAlternateImg(String alternateImg) {
        this.alternateImg = alternateImg;
    }

    public void setAnswerquestion(boolean answerquestion) {
        this.answerquestion = answerquestion;
    }

    public String getBeizhu() {
        return beizhu;
    }

    public void setBeizhu(String beizhu) {
        this.beizhu = beizhu;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getCourseTime() {
        return courseTime;
    }

    public void setCourseTime(String courseTime) {
        this.courseTime = courseTime;
    }

    public void setCourseware(String courseware) {
        this.courseware = courseware;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    public void setLimitNumber(int limitNumber) {
        this.limitNumber = limitNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public void setShowImg(String showImg) {
        this.showImg = showImg;
    }

    public void setStudent(String student) {
        this.student = student;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public List<TeacherListBean> getTeacherList() {
        return teacherList;
    }

    public void setTeacherList(List<TeacherListBean> teacherList) {
        this.teacherList = teacherList;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public int getValidTime() {
        return validTime;
    }

    public void setValidTime(int validTime) {
        this.validTime = validTime;
    }

    /**
     * One teacher entry; only its icon, name and synopsis have getters, and its createDate and
     * updateDate are long values.
     */
    public static class TeacherListBean {
        private long createDate;
        private String delFlag;
        private String email;
        private String icon;
        private int id;
        private String name;
        private String nickname;
        private String password;
        private String passwordkey;
        private String phone;
        private int role;
        private String sex;
        private int sort;
        private String synopsis;
        private long updateDate;

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public void setDelFlag(String delFlag) {
            this.delFlag = delFlag;
        }

        public void setEmail(String email) {
            this.email = email;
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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setPasswordkey(String passwordkey) {
            this.passwordkey = passwordkey;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getSynopsis() {
            return synopsis;
        }

        public void setSynopsis(String synopsis) {
            this.synopsis = synopsis;
        }

        public void setUpdateDate(long updateDate) {
            this.updateDate = updateDate;
        }
    }
}
