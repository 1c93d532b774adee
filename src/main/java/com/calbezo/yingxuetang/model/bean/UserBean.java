/*
 * Holds user account data in public mutable fields with no accessors, and toString prints all
 * nineteen of them.
 */
package com.calbezo.yingxuetang.model.bean;

/**
 * 用户信息实体
 */
public class UserBean {

    /**
     * Time fields come in two widths: expireAt, loginTime and registerTime are int, while
     * createTime and lastLoginTime are long.
     */
    public int expireAt;
    public int loginTime;
    public String token;
    public String validPeriod;
    public String avatar;
    public int createPlatform;
    public String email;
    public int id;
    public String loginName;
    /**
     * loginStatus is the only boxed field, so unlike the int fields it can be null and then prints
     * as null.
     */
    public Integer loginStatus;
    public String nickname;
    public int registerTime;
    public String sex;
    public long createTime;
    public long lastLoginTime;
    public String userPhone;
    public String createIp;
    /**
     * nickName and nickname are separate fields that differ only in case; both are stored and
     * printed.
     */
    public String nickName;
    public String userIcon;

    @Override
    public String toString() {
        return "UserBean{" +
                ", expireAt=" + expireAt +
                ", loginTime=" + loginTime +
                ", token='" + token + '\'' +
                ", validPeriod='" + validPeriod + '\'' +
                ", avatar='" + avatar + '\'' +
                ", createPlatform=" + createPlatform +
                ", email='" + email + '\'' +
                ", id='" + id + '\'' +
                ", loginName='" + loginName + '\'' +
                ", loginStatus=" + loginStatus +
                ", nickname='" + nickname + '\'' +
                ", registerTime=" + registerTime +
                ", sex='" + sex + '\'' +
                ", createTime=" + createTime +
                ", lastLoginTime=" + lastLoginTime +
                ", userPhone='" + userPhone + '\'' +
                ", createIp='" + createIp + '\'' +
                ", nickName='" + nickName + '\'' +
                ", userIcon='" + userIcon + '\'' +
                '}';
    }
}
