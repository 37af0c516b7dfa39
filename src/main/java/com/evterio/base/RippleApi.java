package com.evterio.base;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.evterio.base.manager.sp.SpManager;

/**
 * App-wide state: the application context, the default image that replaces placeholders, the
 * selected home tab and the current title font size.
 */
public class RippleApi {
    private static final RippleApi INSTANCE = new RippleApi();

    private Context context;
    private Drawable baseDefaultImg;
    private int tabPosition;
    private int currentFontSize;

    public static RippleApi getInstance() {
        return INSTANCE;
    }

    /**
     * Called by the application class at start; the font size starts from the stored one.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        currentFontSize = SpManager.getInstance().get("TITLE_FONT_SIZE_KEY", 17);
    }

    public Context getContext() {
        return context;
    }

    public Drawable getBaseDefaultImg() {
        return baseDefaultImg;
    }

    public void saveBaseDefaultImgDrawable(Drawable drawable) {
        baseDefaultImg = drawable;
    }

    public void setTabPosition(int position) {
        tabPosition = position;
    }

    public int getCurrentFontSize() {
        return currentFontSize;
    }

    public void setCurrentFontSize(int fontSize) {
        currentFontSize = fontSize;
    }
}
