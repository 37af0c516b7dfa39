package com.evterio.news.page.livedetail;

import android.content.Context;
import android.content.Intent;

import com.evterio.base.ui.PlainActivity;

/**
 * The picture-and-text live room; its content lives outside this app.
 */
public class LiveImageDetailActivity extends PlainActivity {
    public static void launch(Context context, String id) {
        context.startActivity(new Intent(context, LiveImageDetailActivity.class).putExtra("LIVE_ID", id));
    }
}
