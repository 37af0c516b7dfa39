package com.evterio.usercenter.circlemanager;

import android.content.Context;
import android.content.Intent;

import com.evterio.base.ui.PlainActivity;

/**
 * 圈子管理: a plain screen, as no file here describes its content.
 */
public class CircleManagerActivity extends PlainActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, CircleManagerActivity.class));
    }
}
