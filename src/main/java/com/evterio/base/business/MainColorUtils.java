/*
 * Reads the main colour resource for the given context; the tab colour is that same value.
 */
package com.evterio.base.business;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.evterio.base.R;

/**
 * The app's main colour (the colour resource base_main_color).
 */
public class MainColorUtils {
    public static int getMainColor(Context context) {
        return ContextCompat.getColor(context, R.color.base_main_color);
    }

    public static int getMainTabColor(Context context) {
        return getMainColor(context);
    }
}
