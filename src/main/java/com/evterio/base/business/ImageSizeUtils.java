package com.evterio.base.business;

import android.text.TextUtils;

import com.evterio.base.RippleApi;
import com.evterio.base.utils.DPUtils;

/**
 * Picture links sized for where they are shown.
 */
public class ImageSizeUtils {
    /**
     * Asks the picture server for the width of 1/part of the screen.
     */
    public static String getLoadedImageSize(String url, int part) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        int width = DPUtils.getScreenWidth(RippleApi.getInstance().getContext()) / part;
        return url + (url.contains("?") ? "&" : "?") + "width=" + width;
    }
}
