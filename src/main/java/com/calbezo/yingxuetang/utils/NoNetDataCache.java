/*
 * Caches raw response strings on disk through SharedPreferences so screens can show the last data
 * when there is no network. An int type picks both a preference file and the single key inside it:
 * 1 banner, 2 course type, 3 course list, 4 JP course, 5 live course, 6 YHF QA, 7 WHF QA, 8 old
 * live course, and any other value the user data file. saveNoNetData writes that key, getNoNetData
 * reads it back, and clearPreference wipes the whole file. The three switches must map each type
 * to the same file and key for a saved value to be found again.
 */
package com.calbezo.yingxuetang.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 封装 SharedPreferences的数据缓存，没有网络“时”直接获取缓存中的数据
 */
public class NoNetDataCache {
    /**
     * Each constant names a separate preference file, so clearing one type never touches another
     * type's data.
     */
    private static final String BANNER_DATA_CONFIG_NAME = "banner_data_config_name";
    private static final String COURSE_TYPE_DATA_CONFIG_NAME = "course_type_data_config_name";
    private static final String COURSE_LIST_DATA_CONFIG_NAME = "course_list_data_config_name";
    private static final String JP_COURSE_DATA_CONFIG_NAME = "jp_course_data_config_name";
    private static final String LIVE_COURSE_DATA_CONFIG_NAME = "live_course_data_config_name";//在线直播数据缓存
    /**
     * Type 8 keeps a second live-course copy in its own file, so it survives clearing type 5 and
     * the reverse.
     */
    private static final String LIVE_COURSE_DATA_CONFIG_NAME_OLD = "live_course_data_config_name_old";//过期的在线直播数据缓存
    private static final String USER_DATA_CONFIG_NAME = "user_data_config_name";//用户信息数据缓存
    private static final String YHF_QA_DATA_CONFIG_NAME = "yhf_qa_data_config_name";//问答系统 已回复 数据缓存
    private static final String WHF_QA_DATA_CONFIG_NAME = "whf_qa_data_config_name";//问答系统 未回复 数据缓存

    /**
     * 清除对应类型的 SharedPreferences 缓存
     *
     */
    public static void clearPreference(Context context, int type) {
        SharedPreferences sp;
        // Type 0, negative numbers and anything above 8 fall to the default branch and clear the
        // user data file; for example, clearPreference(ctx, 9) wipes UserData.
        switch (type) {
            case 1:
                sp = context.getSharedPreferences(BANNER_DATA_CONFIG_NAME, Context.MODE_PRIVATE);
                break;
            case 2:
                sp = context.getSharedPreferences(COURSE_TYPE_DATA_CONFIG_NAME, Context.MODE_PRIVATE);
                break;
            case 3:
                sp = context.getSharedPreferences(COURSE_LIST_DATA_CONFIG_NAME, Context.MODE_PRIVATE);
                break;
            case 4:
                sp = context.getSharedPreferences(JP_COURSE_DATA_CONFIG_NAME, Context.MODE_PRIVATE);
                break;
            case 5:
                sp = context.getSharedPreferences(LIVE_COURSE_DATA_CONFIG_NAME, Context.MODE_PRIVATE);
                break;
            case 6:
                sp = context.getSharedPreferences(YHF_QA_DATA_CONFIG_NAME, Context.MODE_PRIVATE);
                break;
            case 7:
                sp = context.getSharedPreferences(WHF_QA_DATA_CONFIG_NAME, Context.MODE_PRIVATE);
                break;
            case 8:
                sp = context.getSharedPreferences(LIVE_COURSE_DATA_CONFIG_NAME_OLD, Context.MODE_PRIVATE);
                break;
            default:
                sp = context.getSharedPreferences(USER_DATA_CONFIG_NAME, Context.MODE_PRIVATE);
                break;
        }
        // clear() drops every key in the chosen file; since each file holds only one key, this
        // equals deleting that one cached string.
        SharedPreferences.Editor editor = sp.edit();
        // 清除所有数据
        editor.clear();
        // 一定要提交
        editor.apply();
    }


    /**
     * 保存 无网条件下需要缓存的数据
     */
    public static void saveNoNetData(Context context, String data, int type) {
        // apply() at the end updates the in-memory copy at once and writes the file in the
        // background, so a getNoNetData call right after sees the new value.
        SharedPreferences.Editor editor;

        // Same type-to-file mapping as clearPreference; the key name differs per type and must
        // match the one getNoNetData reads, so type 3 writes "CourseListData" into
        // course_list_data_config_name. Passing null data removes the key, and the next read then
        // returns "".
        switch (type) {
            case 1:
                editor = context.getSharedPreferences(BANNER_DATA_CONFIG_NAME, Context.MODE_PRIVATE).edit();
                editor.putString("BannerData", data);
                break;
            case 2:
                editor = context.getSharedPreferences(COURSE_TYPE_DATA_CONFIG_NAME, Context.MODE_PRIVATE).edit();
                editor.putString("CourseTypeData", data);
                break;
            case 3:
                editor = context.getSharedPreferences(COURSE_LIST_DATA_CONFIG_NAME, Context.MODE_PRIVATE).edit();
                editor.putString("CourseListData", data);
                break;
            case 4:
                editor = context.getSharedPreferences(JP_COURSE_DATA_CONFIG_NAME, Context.MODE_PRIVATE).edit();
                editor.putString("JPCourseData", data);
                break;
            case 5:
                editor = context.getSharedPreferences(LIVE_COURSE_DATA_CONFIG_NAME, Context.MODE_PRIVATE).edit();
                editor.putString("LiveCourseData", data);
                break;
            case 6:
                editor = context.getSharedPreferences(YHF_QA_DATA_CONFIG_NAME, Context.MODE_PRIVATE).edit();
                editor.putString("YHFQAData", data);
                break;
            case 7:
                editor = context.getSharedPreferences(WHF_QA_DATA_CONFIG_NAME, Context.MODE_PRIVATE).edit();
                editor.putString("WHFQAData", data);
                break;
            case 8:
                editor = context.getSharedPreferences(LIVE_COURSE_DATA_CONFIG_NAME_OLD, Context.MODE_PRIVATE).edit();
                editor.putString("LiveCourseDataOld", data);
                break;
            default:
                editor = context.getSharedPreferences(USER_DATA_CONFIG_NAME, Context.MODE_PRIVATE).edit();
                editor.putString("UserData", data);
                break;
        }
        // 一定要提交
        editor.apply();
    }

    /**
     * @param type
     * @return 从SharedPreferences缓存中获取数据
     */
    public static String getNoNetData(Context context, int type) {
        String str;
        // Returns "" when the type was never saved or was cleared, so callers get an empty string
        // rather than null; unknown types read UserData, as the other two methods do.
        switch (type) {
            case 1:
                str = context.getSharedPreferences(BANNER_DATA_CONFIG_NAME, Context.MODE_PRIVATE).getString("BannerData", "");
                break;
            case 2:
                str = context.getSharedPreferences(COURSE_TYPE_DATA_CONFIG_NAME, Context.MODE_PRIVATE).getString("CourseTypeData", "");
                break;
            case 3:
                str = context.getSharedPreferences(COURSE_LIST_DATA_CONFIG_NAME, Context.MODE_PRIVATE).getString("CourseListData", "");
                break;
            case 4:
                str = context.getSharedPreferences(JP_COURSE_DATA_CONFIG_NAME, Context.MODE_PRIVATE).getString("JPCourseData", "");
                break;
            case 5:
                str = context.getSharedPreferences(LIVE_COURSE_DATA_CONFIG_NAME, Context.MODE_PRIVATE).getString("LiveCourseData", "");
                break;
            case 6:
                str = context.getSharedPreferences(YHF_QA_DATA_CONFIG_NAME, Context.MODE_PRIVATE).getString("YHFQAData", "");
                break;
            case 7:
                str = context.getSharedPreferences(WHF_QA_DATA_CONFIG_NAME, Context.MODE_PRIVATE).getString("WHFQAData", "");
                break;
            case 8:
                str = context.getSharedPreferences(LIVE_COURSE_DATA_CONFIG_NAME_OLD, Context.MODE_PRIVATE).getString("LiveCourseDataOld", "");
                break;
            default:
                str = context.getSharedPreferences(USER_DATA_CONFIG_NAME, Context.MODE_PRIVATE).getString("UserData", "");
                break;
        }
        return str;
    }
}
