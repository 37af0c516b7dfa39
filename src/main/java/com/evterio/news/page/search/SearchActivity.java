package com.evterio.news.page.search;

import android.content.Context;
import android.content.Intent;

import com.evterio.base.ui.PlainActivity;

/**
 * The search screen; no file here describes its content, so it is the plain screen.
 */
public class SearchActivity extends PlainActivity {
    public static void launch(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }
}
