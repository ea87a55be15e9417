/*
 * Static helpers that convert between epoch timestamps, Date and strings using SimpleDateFormat in
 * the default time zone and locale, creating a new formatter on each call.
 */
package com.lanvelor.fn.common.realname.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    public static String formatDate(Date date, String formatStr) {
        SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
        return sdf.format(date);
    }

    public static Date toDate(long ts) {
        // Values below 10^10 are treated as seconds and scaled to milliseconds, for example
        // 1700000000 becomes 1700000000000, while larger values are taken as milliseconds already;
        // the comparison is done in float.
        if (ts < 10000000000.0F) {
            ts *= 1000L;
        }

        Date date = new Date(ts);
        return date;
    }

    public static Date parseMinute(String str) {
        return parseDate(str, "yyyy-MM-dd HH:mm");
    }

    public static Date parseDate(String str, String formatStr) {
        SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
        // Parsing with a ParsePosition returns null on bad input instead of throwing, and ignores
        // any text after a valid prefix.
        return sdf.parse(str, new ParsePosition(0));
    }

    /**
     * Compares yyyyMMdd strings in the default time zone, and a null argument gives false.
     */
    public static boolean isSameDay(Date date, Date d2) {
        if (date != null && d2 != null) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
            String day1 = formatter.format(date);
            String day2 = formatter.format(d2);
            return day2.equals(day1);
        } else {
            return false;
        }
    }

    public static String formatDay(long ts) {
        return formatDate(toDate(ts), "yyyy-MM-dd");
    }

    public static String formatMinute(long ts) {
        return formatDate(toDate(ts), "yyyy-MM-dd HH:mm");
    }

    public static boolean isPositive(long time) {
        return time > 0L;
    }
}
