/*
 * Parses server timestamps with UtilsTools.TIME_FORMAT in the CHINA locale and renders a relative
 * age or a fixed pattern. Both public methods share parse, which yields null for null or
 * unreadable input, so they then return "". SimpleDateFormat is not thread-safe, and a new one per
 * call keeps these methods usable from any thread.
 */
package com.evterio.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Server times ("yyyy-MM-dd HH:mm:ss") as the list shows them.
 */
public class RelativeDateFormat {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 刚刚, N分钟前, N小时前, N天前 within 30 days, else the date; "" for a time that can't be read.
     */
    public static String format(String time) {
        Date date = parse(time);
        if (date == null) {
            return "";
        }
        // Buckets use integer division: 150 minutes ago gives 2小时前; a time in the future has a
        // negative delta and lands in 刚刚.
        long delta = System.currentTimeMillis() - date.getTime();
        if (delta < MINUTE) {
            return "刚刚";
        } else if (delta < HOUR) {
            return delta / MINUTE + "分钟前";
        } else if (delta < DAY) {
            return delta / HOUR + "小时前";
        } else if (delta < 30 * DAY) {
            return delta / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    public static String formatYYMMddHHmm(String time) {
        Date date = parse(time);
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    private static Date parse(String time) {
        try {
            return new SimpleDateFormat(UtilsTools.TIME_FORMAT, Locale.CHINA).parse(time);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }
}
