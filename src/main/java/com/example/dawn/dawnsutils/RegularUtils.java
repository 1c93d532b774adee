package com.example.dawn.dawnsutils;

import android.webkit.URLUtil;

public class RegularUtils {

    /**
     * A mainland mobile number, optionally with a leading 0 (callers pass "0" + phone).
     */
    public static boolean isTel(String tel) {
        return tel != null && tel.matches("0?1[3-9]\\d{9}");
    }

    /**
     * An http:// or https:// address; false for null.
     */
    public static boolean isURL(String url) {
        return URLUtil.isNetworkUrl(url);
    }
}
