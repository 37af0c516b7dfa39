/*
 * Decides whether a URL's path names a picture file by its extension alone.
 */
package com.evterio.news.page.htmlcontent.utils;

import android.net.Uri;
import android.text.TextUtils;

public class UrlUtils {
    private static final String[] IMAGE_TYPES = {".png", ".jpg", ".jpeg", ".gif", ".bmp", ".webp"};

    /**
     * 地址的路径以图片后缀结尾 (query and fragment aside, any case).
     */
    public static boolean isImageUrl(String url) {
        String path = TextUtils.isEmpty(url) ? null : Uri.parse(url).getPath();
        // A null or empty url, or one without a path, is never an image.
        if (path == null) {
            return false;
        }
        for (String type : IMAGE_TYPES) {
            if (path.toLowerCase().endsWith(type)) {
                return true;
            }
        }
        return false;
    }
}
