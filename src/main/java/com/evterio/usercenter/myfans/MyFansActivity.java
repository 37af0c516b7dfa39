package com.evterio.usercenter.myfans;

import android.content.Context;
import android.content.Intent;

import com.evterio.base.ui.PlainActivity;

/**
 * 我的粉丝: a plain screen, as no file here describes its content.
 */
public class MyFansActivity extends PlainActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MyFansActivity.class));
    }
}
