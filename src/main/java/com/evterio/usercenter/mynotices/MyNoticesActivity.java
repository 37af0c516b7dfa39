package com.evterio.usercenter.mynotices;

import android.content.Context;
import android.content.Intent;

import com.evterio.base.ui.PlainActivity;

/**
 * 消息通知: a plain screen, as no file here describes its content.
 */
public class MyNoticesActivity extends PlainActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MyNoticesActivity.class));
    }
}
