/*
 * Device and app helpers: logging elapsed study seconds, checking external storage, fetching a
 * remote file's size over HTTP, and reading the app's version code and an int meta-data value
 * through PackageManager. The methods share no state and can be called in any order.
 */
package com.calbezo.yingxuetang.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;

public class Utils {


    /**
     * 打印从开始时间到现在的学习时长（秒）
     */
    public static void upLoadStudyTime(String courseId,long startTime) {
        // Elapsed time is logged in whole seconds, truncated, so a start 12,500 ms ago logs 12.
        Log.i("info","studyTime ===== " + (System.currentTimeMillis() - startTime) / 1000);
    }

    public static void addLiveCount(String planId, String userId){

    }


    public static void upDateUserIntegral(final Context context, String time, long startTime1, long startTime2, String userId) {

        long studyTime = 0;
        long studyTimeReality = 0;
        // A start time of 0 or less leaves its duration at 0.
        if (startTime1 > 0)
            studyTime = (System.currentTimeMillis() - startTime1) / 1000;
        if (startTime2 > 0)
            studyTimeReality = (System.currentTimeMillis() - startTime2) / 1000;

    }

    /**
     * 判断是否可以使用SD卡
     *
     * @return true 可以使用，false不能够使用！
     */
    public static boolean IsCanUseSdCard() {
        try {
            // Only MEDIA_MOUNTED, which means mounted read-write, counts; a read-only mount or any
            // thrown exception returns false.
            return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String getFileSize(String urlVideo) throws MalformedURLException {
        //定义字符串接收文件的大小
        String fileSize = "";
        //定义数字格式化总的大小  保留两位小数
        DecimalFormat df = new DecimalFormat("#0.00");

        //连接远程文件
        URL url = new URL(urlVideo);

        HttpURLConnection con = null;

        try {
            // Opening the connection and reading the content length perform network I/O, so on
            // Android this has to run off the main thread.
            con = (HttpURLConnection) url.openConnection();

            //定义double型接收的文件大小
            double fileLen = con.getContentLength();
            // Bytes are divided by 1024 twice and printed with two decimals, then "M" is appended,
            // so 5,242,880 bytes gives "5.00M"; an IOException leaves just "M".
            fileLen = fileLen / 1024 / 1024;
            fileSize = df.format(fileLen);

        } catch (IOException e) {
            e.printStackTrace();
            fileSize = "";
        } finally {
            con.disconnect();
        }
        fileSize += "M";
        return fileSize;
    }


    /**
     * 获取版本号
     *
     * @return
     */
    public static int getVersionCode(Context context) {
        PackageManager pm = context.getPackageManager();
        // Stays 1 if the package lookup fails.
        int versionCode = 1;
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }


    public static Integer getAppMetaData(Context ctx) {
        Integer msg = null;
        if (ctx == null || TextUtils.isEmpty("UMENG_CHANNEL")) {
            return null;
        }
        try {
            PackageManager packageManager = ctx.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        // getInt returns 0 when the "UMENG_CHANNEL" key is missing or not an int;
                        // the method returns null when the app has no meta-data bundle.
                        msg = applicationInfo.metaData.getInt("UMENG_CHANNEL");
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return msg;
    }


}
