package com.evterio.usercenter.recommend;

import android.content.Context;
import android.content.Intent;

import com.evterio.base.ui.PlainActivity;

/**
 * 推荐: a plain screen, as no file here describes its content.
 */
public class RecommendActivity extends PlainActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, RecommendActivity.class));
    }
}
