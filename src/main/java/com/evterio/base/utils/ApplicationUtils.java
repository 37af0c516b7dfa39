/*
 * Reads app metadata from the PackageManager.
 */
package com.evterio.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class ApplicationUtils {

    // 应用的版本名 (the manifest's versionName)
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // On NameNotFoundException the caller gets "" rather than an exception.
            return "";
        }
    }
}
