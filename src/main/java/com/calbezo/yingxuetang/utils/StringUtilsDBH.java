/*
 * Detects and blanks out emoji-like characters. containsEmoji scans UTF-16 chars, joins surrogate
 * pairs into supplementary code points and tests them against fixed ranges and single values.
 * filterEmoji returns the input unchanged unless that check hits; it then rebuilds the string,
 * swapping every char that isEmojiCharacter flags for a space.
 */
package com.calbezo.yingxuetang.utils;

public class StringUtilsDBH {

    /**
     * 检测是否有emoji表情
     *
     * @param source
     * @return
     */
    public static boolean containsEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (0xd800 <= codePoint && codePoint <= 0xdbff) {
                // 高代理项：与后一个低代理项组合成完整码点
                if (i < len - 1) {
                    // Standard surrogate decoding: 0xD83D followed by 0xDE00 gives 0x3D*0x400 +
                    // 0x200 + 0x10000 = 0x1F600, which lies inside the tested range. A high
                    // surrogate in the last position is skipped.
                    int uc = ((codePoint - 0xd800) * 0x400) + (source.charAt(i + 1) - 0xdc00) + 0x10000;
                    if (0x1d000 <= uc && uc <= 0x1f77f) {
                        return true;
                    }
                }
            } else {
                if (0x2100 <= codePoint && codePoint <= 0x27ff && codePoint != 0x263b) {
                    return true;
                }
                if (0x2b05 <= codePoint && codePoint <= 0x2b07) {
                    return true;
                }
                if (0x2934 <= codePoint && codePoint <= 0x2935) {
                    return true;
                }
                if (0x3297 <= codePoint && codePoint <= 0x3299) {
                    return true;
                }
                if (codePoint == 0xa9 || codePoint == 0xae || codePoint == 0x303d || codePoint == 0x3030
                        || codePoint == 0x2b55 || codePoint == 0x2b1c || codePoint == 0x2b1b || codePoint == 0x2b50
                        || codePoint == 0x231a) {
                    return true;
                }
                // 组合键帽符号
                if (source.length() > 1 && i < source.length() - 1 && source.charAt(i + 1) == 0x20e3) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断是否是Emoji
     *
     * @param codePoint 比较的单个字符
     * @return
     */
    private static boolean isEmojiCharacter(char codePoint) {
        // True for control chars below 0x20 other than NUL, tab, LF and CR, for every surrogate
        // half 0xD800–0xDFFF, and for 0xFFFE and 0xFFFF; every other char is kept.
        return codePoint != 0x0 &&
                codePoint != 0x9 &&
                codePoint != 0xA &&
                codePoint != 0xD &&
                (codePoint < 0x20 || codePoint > 0xD7FF) &&
                (codePoint < 0xE000 || codePoint > 0xFFFD) &&
                (codePoint < 0x10000 || codePoint > 0x10FFFF);
    }

    public static String filterEmoji(String source) {
        int len = source.length();
        // When a match is found, "a" followed by 0xD83D 0xDE00 becomes "a  ", one space per
        // surrogate half, while BMP chars that containsEmoji matches, such as 0x2600, lie in the
        // kept range and pass through unchanged.
        if (!containsEmoji(source)) {
            return source;//如果不包含，直接返回
        }
        StringBuilder buf = null;
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isEmojiCharacter(codePoint)) {
                if (buf == null) {
                    buf = new StringBuilder(source.length());
                }
                buf.append(codePoint);
            } else {
                if (buf == null) {
                    buf = new StringBuilder(source.length());
                }
                buf.append(' ');
                //用空格替换emoji表情
            }
        }
        if (buf == null) {
            return source;//如果没有找到 emoji表情，则返回源字符串
        }
        return buf.toString();
    }
}
