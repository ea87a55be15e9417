package com.lanvelor.common.realname.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    /**
     * A new SimpleDateFormat per call, since the class is not thread-safe.
     */
    public static String format(final Date time, final String pattern) {
        SimpleDateFormat df = new SimpleDateFormat(pattern);
        return df.format(time);
    }

    // 将时间戳（毫秒或秒）转成Date
    public static Date toDate(long timestamp) {
        float base = 1E10F;
        if (timestamp < base) {
            timestamp *= 1000;
        }
        return new Date(timestamp);
    }

    // 解析格式精确到分的日期字符串
    public static Date parseMinute(final String s) {
        final String pattern = "yyyy-MM-dd HH:mm";
        return parse(s, pattern);
    }

    /**
     * Returns null when s does not parse from the start.
     */
    public static Date parse(final String s, final String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        ParsePosition position = new ParsePosition(0);
        return format.parse(s, position);
    }

    /**
     * False if either date is null. Days are compared as yyyyMMdd in the default time zone.
     */
    public static boolean isSameDay(Date d1, Date d2) {
        boolean ret = false;
        if (d1 != null && d2 != null) {
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
            String s1 = df.format(d1);
            String s2 = df.format(d2);
            ret = s2.equals(s1);
        }
        return ret;
    }

    //描述：将时间戳格式化成时间字符串（精确到日）
    public static String formatDate(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd ");
        Date date = toDate(timestamp);
        return sdf.format(date);
    }


    //描述：将时间戳格式化成时间字符串（精确到分）
    public static String formatDateTime(long timestampInSecond) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = toDate(timestampInSecond);
        return sdf.format(date);
    }

    //描述：是否是正数
    public static boolean isPositive(long l) {
        return l > 0;
    }
}
