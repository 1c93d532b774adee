/*
 * String helpers for joining path segments, blank checks, picking fields from a semicolon list,
 * reading a file into a string, a six-digit random code, Toasts, and formatting milliseconds as a
 * clock time. The methods are static and independent, except that contactForFile builds on
 * contactForPath and tip(int) resolves a string resource first.
 */
package com.calbezo.yingxuetang.utils;

import android.content.Context;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.text.SimpleDateFormat;

public class StringUtils {

    private static String C_String_Date_Format = "yyyy-MM-dd";
    private static String C_String_Date_Time_Format = "yyyy-MM-dd HH:mm:ss";
    private static java.text.SimpleDateFormat dateFormater = new java.text.SimpleDateFormat(C_String_Date_Format);
    private static java.text.SimpleDateFormat dateTimeFormater = new java.text.SimpleDateFormat(C_String_Date_Time_Format);

    /**
     * 连接字符串
     *
     * @param strings
     * @return
     */
    public static String contactForPath(String... strings) {
        // Returns null for no arguments. Otherwise each segment gets a trailing slash and every
        // "//" is collapsed, repeating until none remain: ("a/", "b") gives "a//b/" and then
        // "a/b/". A segment holding "x//y" also becomes "x/y", and a null segment is appended as
        // the text "null".
        if (strings == null || strings.length == 0)
            return null;
        StringBuilder builder = new StringBuilder();
        for (String string : strings) {
            builder.append(string).append("/");
        }
        String path = builder.toString();
        while (true) {
            int index = path.indexOf("//");
            if (index < 0) {
                break;
            }
            String start = path.substring(0, index);
            path = start + path.substring(index + 1);
        }
        return path;
    }

    /**
     * 获取文件路径
     *
     * @param strings
     * @return
     */
    public static String contactForFile(String... strings) {
        String path = contactForPath(strings);
        // Strips the one trailing slash that contactForPath always adds, so ("a", "b.txt") gives
        // "a/b.txt".
        if (path.endsWith("/"))
            path = path.substring(0, path.length() - 1);
        return path;
    }

    public static boolean isEmpty(String str) {
        // Null, whitespace-only text and the literal string "null" all count as empty.
        return str == null || str.trim().length() == 0 || str.equals("null");
    }

    public static String getParameter(String str, int index, String defaultString) {
        // String.split drops trailing empty fields, so "a;b;;" splits to length 2 and index 2
        // returns the default; index must not be negative.
        String[] strings = str.split(";");

        if (strings.length <= index)
            return defaultString;
        else
            return strings[index];
    }

    /**
     * A field that is present but not numeric makes parseInt throw NumberFormatException instead
     * of returning the default.
     */
    public static int getParameter(String str, int index, int defaultInteger) {
        String[] strings = str.split(";");
        if (strings.length <= index)
            return defaultInteger;
        else
            return Integer.parseInt(strings[index]);
    }

    /**
     * 将文件转成String字符串
     *
     * @param file      具体文件
     * @param code_name 编码格式
     * @return
     * @throws
     */
    public static String file2String(File file, String code_name) {
        StringWriter writer = new StringWriter();
        InputStreamReader input = null;
        try {
            // A null or blank encoding falls back to the platform default charset; an unknown
            // encoding name throws, is caught below and yields null.
            if (code_name == null || "".equals(code_name.trim())) {
                input = new InputStreamReader(new FileInputStream(file));
            } else {
                input = new InputStreamReader(new FileInputStream(file), code_name);
            }
            char[] buffer = new char[1024];
            while (true) {
                int n = input.read(buffer);
                if (-1 == n) {
                    break;
                }
                writer.write(buffer, 0, n);
            }
            // The finally block still closes the reader after this return; any read failure ends
            // up at the null return below.
            return writer.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    //得到6位数字随机码
    public static String getRandomCode() {
        String randomStr = "";
        for (int i = 0; i < 6; i++) {
            // Math.random() is below 1, so each digit is 0 to 9 and leading zeros stay, as in
            // "042917".
            randomStr = randomStr + (int) (Math.random() * 10);
        }
        return randomStr;
    }


    public static void tip(Context context, int rId) {
        Toast.makeText(context, getString(context, rId), Toast.LENGTH_SHORT).show();
    }

    public static void tip(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    private static String getString(Context context, int rId) {
        return context.getResources().getString(rId);
    }

    /**
     * 格式化时间
     *
     * @param timeMs
     * @return
     */
    public static String generateTime(long timeMs) {
        // Sub-second milliseconds are dropped. 3,725,000 ms is 1 h 2 min 5 s, giving "01:02:05",
        // while 65,000 ms gives "01:05" with no hour field.
        int totalSeconds = (int) (timeMs / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
    }

}
