/*
 * Caches the full course list as one Gson JSON string under the key CourseAllBeans in a private
 * preferences file, and reads it back as an ArrayList of CourseAllBean. getEnglishCourseId also
 * picks a course id from that list by matching the course name held in VipUserCache. It records
 * that choice through CheckCourseCache, so it must run after saveCourse has stored a list.
 */
package com.calbezo.yingxuetang.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.calbezo.yingxuetang.model.bean.CourseAllBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class AllCourseCache {
    private static final String COURSE_CONFIG_NAME = "course_config_name";
    public static void clearPreference(Context mContext){
        SharedPreferences sp = mContext.getSharedPreferences(COURSE_CONFIG_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * Overwrites any list stored earlier; an empty list is stored as [] and reads back as an empty
     * list.
     */
    public static void saveCourse(Context mContext, ArrayList<CourseAllBean> course_all_beans) {
        SharedPreferences sp = mContext.getSharedPreferences(COURSE_CONFIG_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        Gson gson = new Gson();
        String json = gson.toJson(course_all_beans);
        editor.putString("CourseAllBeans", json);
        editor.apply();
    }

    /**
     * Returns the list deserialized from the stored JSON; only a null or empty stored value takes the
     * early empty-list return.
     */
    public static ArrayList<CourseAllBean> getCourse(Context mContext) {
        ArrayList<CourseAllBean> CourseAllBeans = new ArrayList<>();
        SharedPreferences sp = mContext.getSharedPreferences(COURSE_CONFIG_NAME, Context.MODE_PRIVATE);
        String json = sp.getString("CourseAllBeans", "");
        if (TextUtils.isEmpty(json)) {
            return CourseAllBeans;
        }
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<CourseAllBean>>() {
        }.getType();
        CourseAllBeans = gson.fromJson(json, type);
        return CourseAllBeans;
    }

    /**
     * Returns "" and saves nothing when no list is stored. Otherwise the last course whose title
     * equals the cached course name wins. With no match the first course is used, and with an
     * empty list the id stays null.
     */
    public static String getEnglishCourseId(Context mContext){
        SharedPreferences preferences = mContext.getSharedPreferences(COURSE_CONFIG_NAME, Context.MODE_PRIVATE);
        String json = preferences.getString("CourseAllBeans", "");
        if (TextUtils.isEmpty(json)) {
            return "";
        }
        ArrayList<CourseAllBean> allBeans;
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<CourseAllBean>>() {
        }.getType();
        allBeans = gson.fromJson(json, type);
        String courseName = VipUserCache.getCourseName(mContext);
        String checkId = null;
        for(CourseAllBean allBean : allBeans){
            if(allBean.getTitle().equals(courseName)){
                checkId = allBean.getId();
            }
        }
        if(TextUtils.isEmpty(checkId)){
            if(allBeans.size() > 0){
                checkId = allBeans.get(0).getId();
            }
        }
        // A null id passed here makes putString remove the key, so CheckCourseCache then falls
        // back to its default.
        CheckCourseCache.saveCheckCourse(mContext,checkId);
        return checkId;
    }

}
