/*
 * Finds the running process whose pid matches this one and compares its name with the package name
 * of RippleApi's context; only a process named exactly after the package counts as main.
 */
package com.evterio.base.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.evterio.base.RippleApi;

/**
 * Tells the app's main process (named after the package) from its other processes.
 */
public class ProcessUtils {
    public static boolean isMainProcess() {
        Context context = RippleApi.getInstance().getContext();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return context.getPackageName().equals(info.processName);
                }
            }
        }
        // Reached when the process list is null or holds no entry for this pid.
        return false;
    }
}
