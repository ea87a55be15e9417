/*
 * Null-tolerant string helpers: int parsing with a fallback, blank and HTML tests, and extraction
 * of ASCII digits.
 */
package com.welvaren.sdk.base.util;

/**
 * 基本工具类 如 字符串的操作等
 */
public class StringUtils {

    /**
     * 字符串转为int，转换失败时返回默认值
     */
    public static int toIntOrDefault(String val, int defaultVal) {
        int ret = defaultVal;
        try {
            // Any NumberFormatException keeps defaultVal, including for null, "1.5", " 7" or an
            // out-of-range value; "-12" parses to -12.
            ret = Integer.valueOf(val);
        } catch (NumberFormatException nfe) {
        }
        return ret;
    }

    /**
     * 检查字符串判空
     *
     * @return true if str is null, blank or "null"
     */
    public static boolean isBlank(String str) {
        // "null" counts as blank in any case, but not with surrounding spaces: " null " is not
        // blank.
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str);
    }

    /**
     * 是否不为空
     */
    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /**
     * 是否是Html格式的string
     */
    public static boolean isHtml(String str) {
        boolean flag = false;
        if (isNotBlank(str)) {
            str = str.toLowerCase();
            // Lowercasing makes the test case-insensitive, and "html>" also matches a closing tag
            // such as </HTML>.
            if (str.contains("<html") || str.contains("html>")) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 取出字符串中的数字字符
     */
    public static String extractDigits(final String src) {
        if (src == null) {
            return null;
        }
        final StringBuilder result = new StringBuilder(100);
        for (int i = 0, stop = src.length(); i < stop; i++) {
            char c = src.charAt(i);
            // Only ASCII 0 to 9 pass, so "a1b2" gives "12" and an empty string gives "".
            if (c >= 48 && c <= 57) {//[0-9]
                result.append(c);
            }
        }
        return result.toString();
    }
}
