package com.evterio.base.ui.statusbar;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * Status bar helpers.
 */
public class StatusBarUtil {
    /**
     * When the window draws under a translucent status bar, pads the view's top by the status
     * bar's height so its content stays clear of it; otherwise leaves the view as it is.
     */
    public static void setPaddingSmart(Activity activity, View view) {
        if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
        }
    }
}
