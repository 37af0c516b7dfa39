package com.evterio.usercenter.collection;

import android.content.Context;
import android.content.Intent;

import com.evterio.base.ui.PlainActivity;

/**
 * A user's collected news or browsing history: a plain screen showing its title and type.
 */
public class CollectionActivity extends PlainActivity {

    public static void launch(Context context, String title, int type) {
        Intent intent = new Intent(context, CollectionActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
