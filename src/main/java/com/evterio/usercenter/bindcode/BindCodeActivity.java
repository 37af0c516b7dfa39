package com.evterio.usercenter.bindcode;

import android.content.Context;
import android.content.Intent;

import com.evterio.base.ui.PlainActivity;

/**
 * 绑定邀请码: a plain screen, as no file here describes its content.
 */
public class BindCodeActivity extends PlainActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, BindCodeActivity.class));
    }
}
