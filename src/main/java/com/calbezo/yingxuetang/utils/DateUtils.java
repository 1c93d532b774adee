package com.calbezo.yingxuetang.utils;

import com.example.dawn.dawnsutils.DateUtil;

public class DateUtils {

    /**
     * Milliseconds (whole seconds) of a "yyyy/MM/dd HH:mm:ss" time, the format of
     * DateUtil.GetNow(). DateUtil.getMilliFromString reads "yyyy-MM-dd HH:mm:ss" instead.
     */
    public static long getMilliFromString(String time) {
        return Long.parseLong(DateUtil.Time_data(time)) * 1000;
    }
}
