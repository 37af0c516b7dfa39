package com.evterio.base.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.evterio.base.manager.sp.SpManager;

import java.util.Locale;

/**
 * The app's language, chosen by the user and stored under "language_select": 1 中文, 2 俄文.
 */
public class LanguageUtils {

    private static Locale getLocale() {
        return SpManager.getInstance().get("language_select", 1) == 1 ? Locale.SIMPLIFIED_CHINESE : new Locale("ru");
    }

    // 给 Activity/Fragment 的 context 换上所选语言
    public static Context setLocal(Context context) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(getLocale());
        return context.createConfigurationContext(config);
    }

    // 应用的资源 (RippleApi 的 context) 换上所选语言
    public static void setApplicationLanguage(Context context) {
        Resources resources = context.getApplicationContext().getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(getLocale());
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
