package com.evterio.news.page.livedetail;

import android.content.Context;
import android.os.Bundle;

import com.evterio.base.router.Router;
import com.evterio.base.ui.PlainActivity;

/**
 * The live room (the livedetail scheme); its content lives outside this app.
 */
public class LiveDetailActivity extends PlainActivity {
    public static void launch(Context context, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("LIVE_ID", id);
        Router.launchLiveDetailActivity(context, bundle);
    }
}
