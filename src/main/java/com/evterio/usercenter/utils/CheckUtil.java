/*
 * Only length is tested, so a blank " " still counts as present.
 */
package com.evterio.usercenter.utils;

import android.text.TextUtils;

public class CheckUtil {

    // 非空且不是空串
    public static boolean checkNotNull(String text) {
        return !TextUtils.isEmpty(text);
    }
}
