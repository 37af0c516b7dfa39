package com.evterio.usercenter.aboutUs;

import android.content.Context;
import android.content.Intent;

import com.evterio.base.ui.PlainActivity;

/**
 * 关于我们: a plain screen, as no file here describes its content.
 */
public class AboutUsActivity extends PlainActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }
}
