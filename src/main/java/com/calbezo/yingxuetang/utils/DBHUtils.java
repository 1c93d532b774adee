/*
 * Groups unrelated static helpers: writing a bitmap to a PNG file, formatting durations from
 * seconds or milliseconds, Gson serialization, percentage rounding, and app version lookup. It
 * also escapes five HTML characters and does current-time and same-day checks built on
 * SimpleDateFormat. The methods share no state except a per-thread date formatter used by IsToday.
 */
package com.calbezo.yingxuetang.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DBHUtils {
    /* 保存文件，设置文件名 */
    public static File getFile(Bitmap bmp){
        // The bitmap is first encoded to PNG in memory, then copied to temp.png at the external
        // storage root, replacing the contents of any earlier file with that name.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG,100, output);
        File file = new File(Environment.getExternalStorageDirectory()+"/"+"temp.png");
        FileOutputStream fos = null;
        try {
            file.createNewFile();
            fos = new FileOutputStream(file);
            InputStream is = new ByteArrayInputStream(output.toByteArray());
            int len=0;
            // Copies in chunks of up to 102400 bytes until read returns -1.
            byte[] buffer = new byte[102400];
            while((len=is.read(buffer))!=-1){
                fos.write(buffer, 0, len);
            }
            return file;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
        }

        // On an exception the same File is still returned, so the caller gets a path whose
        // contents may be missing or partial.
        return file;
    }
    /**
     * Converts seconds to mm:ss with zero padding, and minutes are not capped at 59. For example,
     * 125 gives 02:05 and 3725 gives 62:05.
     */
    public static String  FormatTime(int second){
        StringBuffer time = new StringBuffer();
        int min = second/60;
        int sec = second%60;
        if(min < 10){//分钟补0
            time.append("0");
        }
        time.append(String.valueOf(min));
        time.append(":");
        if(sec < 10){//秒补0
            time.append("0");
        }
        time.append(String.valueOf(sec));
        return time.toString();
    }

    /**
     * Pads values 1 to 9 with a leading zero, returns 00 for zero or negatives, and returns values
     * of 10 and up unchanged.
     */
    private static String getString(int field) {
        String s;
        if (field > 0) {
            if (field < 10) {
                s = "0" + field;
            } else {
                s = "" + field;
            }
        } else {
            s = "00";
        }
        return s;
    }

    /**
     * Takes milliseconds. Below one minute it returns whole seconds with a suffix, e.g. 45500
     * gives 45 plus the suffix. Below one hour it gives mm:ss, e.g. 125000 gives 02:05; otherwise
     * hh:mm:ss, e.g. 3725000 gives 01:02:05.
     */
    public static String format(int duration) {
        if (duration < 1000 * 60) {
            return duration % (1000 * 60) / 1000 + "秒";
        } else if (duration >= 1000 * 60 && duration < 1000 * 60 * 60) {
            int minute = duration % (1000 * 60 * 60) / (1000 * 60);
            int second = duration % (1000 * 60) / 1000;
            return getString(minute) + ":" + getString(second);
        } else {
            int hour = duration / (1000 * 60 * 60);
            int minute = duration % (1000 * 60 * 60) / (1000 * 60);
            int second = duration % (1000 * 60) / 1000;
            return getString(hour) + ":" + getString(minute) + ":" + getString(second);
        }
    }

    /**
     * Falls back to an empty string when Gson produces an empty one.
     */
    public static String toJson(Object obj) {
        Gson gson = new Gson();
        String json = gson.toJson(obj);
        if (!TextUtils.isEmpty(json)) {
            return json;
        }
        return "";
    }

    /**
     * x/y rounded half-up to two decimals, then scaled to a whole percent, e.g. 3/4 → 0.75 → 75. y
     * must be non-zero: divide throws ArithmeticException.
     */
    public static int percentage(int x, int y) {
        BigDecimal bd;
        bd = new BigDecimal(x).divide(new BigDecimal(y), 2, BigDecimal.ROUND_HALF_UP);
        return bd.movePointRight(2).intValue();
    }

    /**
     * Returns the version code as text, or "0" when the package lookup fails.
     */
    public static String getAppVersionCode(Context context) {
        int versionCode = 0;
        try {
            //获取软件版本号，对应AndroidManifest.xml下android:versionCode
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            Logger.e(e, "VersionInfoException:");
        }
        return versionCode + "";
    }

    /**
     * Returns null when the package lookup fails.
     */
    public static String getAppVersionName(Context context) {
        String versionName = null;
        try {
            //获取软件版本名，对应AndroidManifest.xml下android:versionName
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            Logger.e(e, "VersionInfoException:");
        }
        return versionName;
    }

    /**
     * Replaces > < ' & " with HTML entities, e.g. a<b → a&lt;b. Null or empty input, or input with
     * none of these characters, is returned as is.
     */
    public static String filter(String input) {
        if (input == null || input.length() == 0) return input;
        StringBuffer filtered = null;
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            String replace = null;
            switch (c) {
                case '>':                        //大于
                    replace = "&gt;";
                    break;
                case '<':                        //小于
                    replace = "&lt;";
                    break;
                case '\'':                        //单引号
                    replace = "&#39;";
                    break;
                case '&':                        //&
                    replace = "&amp;";
                    break;
                case '"':                        //双引号
                    replace = "&quot;";
                    break;
                default:
                    break;
            }
            // The buffer is created only at the first character that needs escaping, and the
            // untouched prefix is copied once. From then on every character is appended, escaped
            // or not. Example: a<b copies a, appends &lt;, then appends b.
            if (filtered == null) {
                if (replace != null) {
                    // Room for 50 extra characters is reserved up front, since each escape adds
                    // several.
                    filtered = new StringBuffer(input.length() + 50);
                    if (i > 0) {
                        filtered.append(input.substring(0, i));
                    }
                    filtered.append(replace);
                }
            } else {
                if (replace == null) {
                    filtered.append(input.charAt(i));
                } else {
                    filtered.append(replace);
                }
            }
        }
        if (filtered != null) {
            return filtered.toString();
        }
        return input;
    }

    /**
     * The argument is a SimpleDateFormat pattern; an invalid pattern throws
     * IllegalArgumentException. Formats the current time in the default time zone.
     */
    @SuppressLint("SimpleDateFormat")
    public static String getNowTime(String pattern) {
        SimpleDateFormat Format = new SimpleDateFormat(pattern);
        return Format.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Parses day as yyyy-MM-dd with the per-thread formatter and compares its year and day of year
     * with the current ones in the default time zone. Unparsable input throws ParseException.
     */
    public static boolean IsToday(String day) throws ParseException {
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);
        Calendar cal = Calendar.getInstance();
        Date date = getDateFormat().parse(day);
        cal.setTime(date);
        return cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR)) &&
                (cal.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR) == 0);
    }

    /**
     * SimpleDateFormat keeps mutable state, so each thread gets its own instance.
     */
    private static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<>();

    /**
     * Creates the yyyy-MM-dd formatter for the calling thread on first use and reuses it
     * afterwards.
     */
    public static SimpleDateFormat getDateFormat() {
        if (DateLocal.get() == null) {
            DateLocal.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        }
        return DateLocal.get();
    }
}
