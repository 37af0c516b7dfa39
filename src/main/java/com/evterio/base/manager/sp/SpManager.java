/*
 * Wraps one private preferences file, reached through RippleApi's context on every call, so
 * RippleApi.init must already have run.
 */
package com.evterio.base.manager.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.evterio.base.RippleApi;

/**
 * The app's SharedPreferences: values are read back in the type of the default given.
 */
public class SpManager {
    private static final SpManager INSTANCE = new SpManager();

    public static SpManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        return RippleApi.getInstance().getContext().getSharedPreferences("sp_manager", Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defaultValue) {
        // Only Integer and String defaults are handled: an Integer default reads an int, any other
        // default is cast to String; get("language_select", 1) returns an Integer.
        if (defaultValue instanceof Integer) {
            return (T) Integer.valueOf(preferences().getInt(key, (Integer) defaultValue));
        }
        return (T) preferences().getString(key, (String) defaultValue);
    }

    public void setCommit(String key, int value) {
        // commit writes to disk before it returns.
        preferences().edit().putInt(key, value).commit();
    }

    public void setCommit(String key, String value) {
        preferences().edit().putString(key, value).commit();
    }
}
