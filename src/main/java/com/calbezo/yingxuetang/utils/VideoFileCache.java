/*
 * Keeps the list of cached videos as one JSON array string under the key "VideoBeans" in a single
 * preference file. Each method decodes the whole list with Gson and works on it. saveVideoToCache
 * writes the whole list back, and removePreference clears the file and re-appends the remaining
 * items one by one through saveVideoToCache. An empty, blank or "null" stored string counts as an
 * empty list.
 */
package com.calbezo.yingxuetang.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.calbezo.yingxuetang.model.bean.VideoBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class VideoFileCache {

    private static final String VIDEO_CONFIG_NAME = "video_config_name";
    public static void clearPreference(Context context) {
        SharedPreferences sp = context.getSharedPreferences(VIDEO_CONFIG_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // 清除所有数据
        editor.clear();
        // 一定要提交
        editor.apply();
    }
    public static void removePreference(Context context,int position) {
        SharedPreferences sp = context.getSharedPreferences(VIDEO_CONFIG_NAME, Context.MODE_PRIVATE);

        String VideoBeansJson = sp.getString("VideoBeans", "");

        if (StringUtils.isEmpty(VideoBeansJson)) return;
        Gson gson = new Gson();
        // videoBeans.remove throws IndexOutOfBoundsException when position is outside 0..size-1,
        // before anything is cleared.
        ArrayList<VideoBean> videoBeans = gson.fromJson(VideoBeansJson, new TypeToken<ArrayList<VideoBean>>() {
        }.getType());
        videoBeans.remove(position);
        // Each re-save reads back what the previous apply() put in memory, so order is kept:
        // removing index 1 from [A,B,C] clears the file, then stores [A] and then [A,C]. Removing
        // the only item leaves the file empty.
        clearPreference(context);//清空底层缓存
        for (int i = 0; i < videoBeans.size(); i++) {
           saveVideoToCache(context,videoBeans.get(i));
        }
    }

    public static ArrayList<VideoBean> getVideos(Context context) {
        ArrayList<VideoBean> videoBeans = new ArrayList<>();
        SharedPreferences sp = context.getSharedPreferences(VIDEO_CONFIG_NAME, Context.MODE_PRIVATE);

        String VideoBeansJson = sp.getString("VideoBeans", "");

        // Returns a new empty list, not null, when nothing is stored.
        if (StringUtils.isEmpty(VideoBeansJson)) return videoBeans;
        Gson gson = new Gson();
        videoBeans = gson.fromJson(VideoBeansJson, new TypeToken<ArrayList<VideoBean>>() {
        }.getType());

        return videoBeans;
    }

    public static void saveVideoToCache(Context context, VideoBean videoBean) {
        SharedPreferences sp = context.getSharedPreferences(VIDEO_CONFIG_NAME, Context.MODE_PRIVATE);
        String VideoBeansJson = sp.getString("VideoBeans", "");
        Gson gson = new Gson();
        ArrayList<VideoBean> videoBeans;
        SharedPreferences.Editor editor = sp.edit();
        if (!StringUtils.isEmpty(VideoBeansJson)) {
            videoBeans = gson.fromJson(VideoBeansJson, new TypeToken<ArrayList<VideoBean>>() {
            }.getType());

        } else {
            videoBeans = new ArrayList<>();
        }
        // Appends without a duplicate check; isExist can be called beforehand to avoid listing the
        // same video twice.
        videoBeans.add(videoBean);
        editor.putString("VideoBeans", gson.toJson(videoBeans));
        editor.apply();
    }

    /**
     * 判断视频是否已经缓存！
     */
    public static boolean isExist(Context context, String videoId) {

        SharedPreferences sp = context.getSharedPreferences(VIDEO_CONFIG_NAME, Context.MODE_PRIVATE);

        String VideoBeansJson = sp.getString("VideoBeans", "");
        if (StringUtils.isEmpty(VideoBeansJson)) return false;

        Gson gson = new Gson();
        ArrayList<VideoBean> videoBeans = gson.fromJson(VideoBeansJson, new TypeToken<ArrayList<VideoBean>>() {
        }.getType());

        boolean isExist = false;
        for (int i = 0; i < videoBeans.size(); i++) {
            // Ids are compared by their string form, so a numeric id 42 matches "42"; the loop
            // scans the whole list even after a match.
            if (videoId.equals("" + videoBeans.get(i).getId())) {
                isExist = true;
            }
        }
        return isExist;
    }


}
