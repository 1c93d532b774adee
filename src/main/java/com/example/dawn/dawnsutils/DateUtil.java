/*
 * Static helpers that turn date-time text into epoch milliseconds, Date objects, second
 * timestamps, short display strings and orderings, and that turn epoch milliseconds back into
 * text. Each method builds its own SimpleDateFormat on every call, so the methods share no state
 * except the two pattern constants. formatDateTime, Fortime and Compare accept dashes in place of
 * slashes by rewriting them before they parse with the slash pattern. A failed parse is printed or
 * caught, then mapped to a fallback that differs per method: -1, the current date, null, the input
 * itself, an empty string, or -1 or 1.
 */
package com.example.dawn.dawnsutils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * Default 24-hour pattern, used by getMilliFromString and by the one-argument getFormatTime.
     */
    public static final String TIME_FORMAT1 = "yyyy-MM-dd HH:mm:ss";
    public static final String TIME_FORMAT_OSS_KEY = "yyyy/MM/dd";

    /**
     * 获取毫秒值
     *
     * @param time 时间
     * @return 毫秒值
     */
    public static long getMilliFromString(String time) {
        SimpleDateFormat simpleDateFormat =
                new SimpleDateFormat(TIME_FORMAT1, Locale.CHINA);
        // Stays -1 when the text doesn't match TIME_FORMAT1, which is how a failed parse is
        // reported.
        long l = -1;
        try {
            l = simpleDateFormat.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return l;
    }

    /**
     * 从毫秒值获取格式化的时间
     * "yyyy-MM-dd HH:mm:ss"
     *
     * @param time 距离1970年1月1日0点0分0秒之间差的毫秒值
     * @return yyyy-MM-dd HH:mm:ss
     */
    public static String getFormatTime(final long time) {
        return getFormatTime(time, TIME_FORMAT1);
    }

    /**
     * 从毫秒值获取格式化的时间
     *
     * @param time    距离1970年1月1日0点0分0秒之间差的毫秒值
     * @param pattern 例如："yyyy-MM-dd HH:mm:ss"
     * @return yyyy-MM-dd HH:mm:ss
     */
    public static String getFormatTime(final long time, String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.CHINA);
        // format(Object) accepts the boxed long as milliseconds since the epoch and renders it in
        // the default time zone.
        return simpleDateFormat.format(time);
    }

    /**
     * 从String生成Date
     */
    public static Date getDateFromString(String time) {
        // getInstance gives a default-locale short date/time format, but applyPattern replaces its
        // pattern entirely. Only the "yyyy-MM-dd" date part is matched, so the result is local
        // midnight of that day.
        SimpleDateFormat simpleDateFormat = (SimpleDateFormat) DateFormat.getInstance();
        simpleDateFormat.applyPattern("yyyy-MM-dd");
        Date date = null;
        try {
            date = simpleDateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Falls back to the current moment, so this method never returns null even for unparsable
        // text.
        if (date == null) {
            date = new Date();
        }
        return date;
    }

    public static String GetNow() {//获取时间,格式:yyyy/MM/dd HH:mm:ss(24小时)
        // Uses the default locale and time zone, unlike the Locale.CHINA formatters elsewhere in
        // this class.
        SimpleDateFormat sdfTime = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date now = new Date();
        return sdfTime.format(now);

    }

    public static String Time_data(String time) {//将格式为"yyyy/MM/dd HH:mm:ss"(24小时)的时间变为時間戳

        // No dash-to-slash rewrite happens here, so dash-separated input fails to parse.
        SimpleDateFormat simpleDateFormat =
                new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA);
        String timetamp = null;
        try {
            long l = simpleDateFormat.parse(time).getTime();
            // Divides the milliseconds by 1000 to get seconds, e.g.
            // 1700000000123 gives "1700000000". Returns null if parsing fails.
            timetamp = String.valueOf(l / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return timetamp;

    }

    public static String formatDateTime(String mTime) {
        String timeRusult = "";
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            ParsePosition pos = new ParsePosition(0);
            // The ParsePosition overload returns null instead of throwing on a mismatch.
            // Formatting that null then throws, and the catch returns the original text unchanged.
            Date strtodate = dateFormat.parse(mTime.replace("-", "/"), pos);
            // Month, day and hour print without leading zeros, while minutes keep two digits.
            SimpleDateFormat df = new SimpleDateFormat("M月d日 H:mm");
            timeRusult = df.format(strtodate);
        } catch (Exception e) {
            return mTime;
        }
        return timeRusult;
    }

    public static String Fortime(String msgTime) {            //把传入"yyyy/MM/dd HH:mm:ss"(24小时)变成中文时间
        String time = "";
        if (msgTime != null && msgTime.length() != 0) {
            SimpleDateFormat sdfTime = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            Date now = new Date(System.currentTimeMillis());//获取现在时间日期
            Date date = null;
            try {
                if (msgTime.indexOf("-") > 0) {
                    msgTime = msgTime.replace("-", "/");
                }
                date = sdfTime.parse(msgTime);
                long uptime = now.getTime();
                long otimesec = date.getTime();
                long timestamp = uptime - otimesec;
                // hours counts whole elapsed hours, and min is only the leftover minutes within
                // the current hour. For example, 5,400,000 ms gives hours 1 and min 30, so the
                // result is "1小时前". 200,000 ms gives hours 0 and min 3, so the result is "3分钟前".
                long stamp = timestamp / 1000;
                long hours = stamp / 3600;
                long min = (timestamp % (3600 * 1000)) / 1000 / 60;
                // The branches go by elapsed time, not calendar days, so anything from 24 to 48
                // hours old reads 昨天. A time more than an hour in the future makes hours negative
                // and matches no branch, leaving the result empty.
                if (hours > 48) {
                    time += DateFormat.getDateInstance(DateFormat.SHORT).format(date);
                } else if (hours >= 24 && hours <= 48) {
                    time += "昨天";
                } else if (hours > 0 && hours < 24) {
                    time += hours + "小时前";
                } else if (hours == 0 && min >= 3) {
                    time += min + "分钟前";
                } else if (hours == 0 && min < 3) {
                    time += "刚刚";
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        return time;
    }


    /**
     * Returns Date.compareTo's negative, zero or positive value. An unparsable d1 yields -1 even
     * when d2 is also bad, and an unparsable d2 alone yields 1.
     */
    public static int Compare(String d1, String d2) {
        // yyyy/MM/dd HH:mm:ss
        SimpleDateFormat simpleDateFormat =
                new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date date1 = null;
        try {
            date1 = simpleDateFormat.parse(d1.replace("-", "/"));
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
        Date date2 = null;
        try {
            date2 = simpleDateFormat.parse(d2.replace("-", "/"));
        } catch (ParseException e) {
            e.printStackTrace();
            return 1;
        }
        return date1.compareTo(date2);
    }

}
