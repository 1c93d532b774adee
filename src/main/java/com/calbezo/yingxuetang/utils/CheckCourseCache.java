/*
 * Stores the id of the currently selected course as a single string in its own private preferences
 * file, written by saveCheckCourse and read back by getCheckCourseId.
 */
package com.calbezo.yingxuetang.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class CheckCourseCache {
    private static final String CHECK_COURSE_CONFIG_NAME = "check_course_config_name";
    public static void clearPreference(Context mContext){
        SharedPreferences sp = mContext.getSharedPreferences(CHECK_COURSE_CONFIG_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.apply();
    }

    public static void saveCheckCourse(Context mContext, String checkCourse) {
        SharedPreferences sp = mContext.getSharedPreferences(CHECK_COURSE_CONFIG_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("CheckCourseId", checkCourse);
        editor.apply();
    }

    public static String getCheckCourseId(Context mContext){
        SharedPreferences sp = mContext.getSharedPreferences(CHECK_COURSE_CONFIG_NAME, Context.MODE_PRIVATE);
        // When no id was saved, or the key was removed by saving null, this literal default is
        // returned.
        return sp.getString("CheckCourseId", "12");
    }
}
