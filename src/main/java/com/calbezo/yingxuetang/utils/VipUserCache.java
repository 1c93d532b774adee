/*
 * Keeps the signed-in user's profile, token and a few loose values in one named SharedPreferences
 * file. Every static method opens that file by name on each call instead of holding a reference to
 * it. Writers stage their changes in an editor and finish with apply(). Readers fall back to "" or
 * 0 when a key is absent, so callers get empty values, not null, before any save or after
 * clearPreference. saveUserInfo writes a whole UserBean at once, while each single-field setter
 * overwrites one key, so getUserInfo returns whatever mix the latest writes left.
 */
package com.calbezo.yingxuetang.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.calbezo.yingxuetang.model.bean.UserBean;

/**
 * 用户信息缓存
 */
public class VipUserCache {

    /**
     * Name of the preferences file that every method here shares; changing it leaves values saved
     * under the old name unread.
     */
    private static final String USERCONFIURENAME = "userconfiurename";

    /**
     * 清除所有变量
     */
    public static void clearPreference(Context context) {
        // Clearing this file wipes the profile, token, course name, code and parentId together,
        // because all of them live in the one file.
        SharedPreferences sharedPreferences = context.getSharedPreferences(USERCONFIURENAME, 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * 保存课程名称，空值不保存
     */
    public static void saveCourseName(Context context, String courseName) {
        // An empty or null name returns early, so the previously saved course name stays in place
        // instead of being overwritten.
        if (TextUtils.isEmpty(courseName)) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(USERCONFIURENAME, 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The course name is stored under the key "course_id", and getCourseName reads that same
        // key back.
        editor.putString("course_id", courseName);
        editor.apply();
    }

    public static String getCourseName(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(USERCONFIURENAME, 0);
        // Returns "" when nothing has been saved or after clearPreference.
        return sharedPreferences.getString("course_id", "");
    }

    /**
     * 保存用户信息 userBean
     */
    public static void saveUserInfo(Context context, UserBean bean) {
        // Every field of bean is read here, so a null bean throws NullPointerException at the
        // first field, before apply() runs and before anything is stored.
        SharedPreferences sharedPreferences = context.getSharedPreferences(USERCONFIURENAME, 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("expireAt", bean.expireAt);
        editor.putInt("loginTime", bean.loginTime);
        editor.putString("token", bean.token);
        editor.putString("validPeriod", bean.validPeriod);
        editor.putString("avatar", bean.avatar);
        editor.putInt("createPlatform", bean.createPlatform);
        editor.putString("email", bean.email);
        editor.putInt("id", bean.id);
        editor.putString("loginName", bean.loginName);
        editor.putString("phone", bean.loginName);
        editor.putLong("loginStatus", bean.loginStatus);
        editor.putString("nickname", bean.nickName);
        editor.putInt("registerTime", bean.registerTime);
        editor.putString("sex", bean.sex);
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // getUserInfo right after this call already sees the new values.
        editor.apply();
    }

    /**
     * 获取保存的用户信息
     */
    public static UserBean getUserInfo(Context context) {
        // Builds a fresh bean from the stored keys on each call. An int key that was never saved
        // gives 0 and a string key gives "", so an empty token or an id of 0 means no user was
        // saved.
        UserBean bean = new UserBean();
        SharedPreferences sharedPreferences = context.getSharedPreferences(USERCONFIURENAME, 0);

        bean.expireAt = sharedPreferences.getInt("expireAt", 0);
        bean.loginTime = sharedPreferences.getInt("loginTime", 0);
        bean.token = sharedPreferences.getString("token", "");
        bean.validPeriod = sharedPreferences.getString("validPeriod", "");
        bean.avatar = sharedPreferences.getString("avatar", "");
        bean.createPlatform = sharedPreferences.getInt("createPlatform", 0);
        bean.email = sharedPreferences.getString("email", "");
        bean.id = sharedPreferences.getInt("id", 0);
        bean.loginName = sharedPreferences.getString("loginName", "");
        // userPhone comes from the "phone" key, which both saveUserInfo and setPhone write.
        bean.userPhone = sharedPreferences.getString("phone", "");
        bean.nickname = sharedPreferences.getString("nickname", "");
        bean.registerTime = sharedPreferences.getInt("registerTime", 0);
        bean.registerTime = sharedPreferences.getInt("registerTime", 0);
        bean.sex = sharedPreferences.getString("sex", "");

        return bean;
    }

    /**
     * 获取令牌。
     */
    public static String getToken(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(USERCONFIURENAME, 0);
        // Reads only the token key, without building a whole UserBean, and returns "" when no
        // token is stored.
        return sharedPreferences.getString("token", "");
    }

    public static String getNickName(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(USERCONFIURENAME, 0);
        return sharedPreferences.getString("nickname", "");
    }

    public static void setNickName(Context context, String nickName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(USERCONFIURENAME, 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("nickname", nickName);
        editor.apply();
    }

    public static void setSex(Context context, String sex) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(USERCONFIURENAME, 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("sex", sex);
        editor.apply();
    }

    public static String getUserIcon(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(USERCONFIURENAME, 0);
        return sharedPreferences.getString("avatar", "");
    }

    public static void setUserIcon(Context context, String avatar) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(USERCONFIURENAME, 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("avatar", avatar);
        editor.apply();
    }

    public static void setUserId(Context context, String userId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(USERCONFIURENAME, 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Integer.parseInt throws NumberFormatException for a null, empty or non-numeric id such
        // as "12a", and in that case nothing is written.
        editor.putInt("id", Integer.parseInt(userId));
        editor.apply();
    }

    public static String getUserId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(USERCONFIURENAME, 0);
        // The id is stored as an int and turned back into text here, so an unset id comes back as
        // "0", not "".
        return sharedPreferences.getInt("id", 0) + "";
    }

    public static String getPhone(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(USERCONFIURENAME, 0);
        return sharedPreferences.getString("phone", "");
    }

    public static void setPhone(Context context, String phone) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(USERCONFIURENAME, 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("phone", phone);
        editor.apply();
    }

    public static void setCode(Context context, String code) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(USERCONFIURENAME, 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("code", code);
        editor.apply();
    }

    public static String getParentId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(USERCONFIURENAME, 0);
        // parentId is written only by setParentId, never by saveUserInfo, so it keeps its value
        // across saveUserInfo calls until the file is cleared.
        return sharedPreferences.getString("parentId", "");
    }

    public static void setParentId(Context context, String parentId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(USERCONFIURENAME, 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("parentId", parentId);
        editor.apply();
    }
}
