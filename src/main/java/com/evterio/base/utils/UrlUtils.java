package com.evterio.base.utils;

/**
 * What a picture link points at.
 */
public class UrlUtils {
    public static boolean isGif(String url) {
        return url != null && url.toLowerCase().endsWith(".gif");
    }
}
