/*
 * Shows SettingFragment as the whole content view, after LanguageUtils.setLocal has wrapped the
 * activity's context.
 */
package com.evterio.usercenter.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.evterio.base.utils.LanguageUtils;

/**
 * 系统设置: hosts SettingFragment, in the language the user chose.
 */
public class SettingsActivity extends AppCompatActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, SettingsActivity.class));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping happens here, before any resources load, so the screen's strings follow the
        // chosen language.
        super.attachBaseContext(LanguageUtils.setLocal(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new SettingFragment()).commit();
        }
    }
}
