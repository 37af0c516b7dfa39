package com.evterio.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the server writes them ("yyyy-MM-dd HH:mm:ss") and values read out of links.
 */
public class UtilsTools {
    static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static String getCurrentTime() {
        return new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).format(new Date());
    }

    /**
     * True when the first time is before the second; false when either can't be read.
     */
    public static boolean compareTwoTime(String first, String second) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT, Locale.CHINA);
            return format.parse(first).before(format.parse(second));
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }

    /**
     * The value after key (e.g. "_id=") up to the next '&', or "" when the link has no key.
     */
    public static String decodeUrlInfo(String url, String key) {
        int start = url.indexOf(key);
        if (start < 0) {
            return "";
        }
        String value = url.substring(start + key.length());
        return value.contains("&") ? value.substring(0, value.indexOf('&')) : value;
    }
}
