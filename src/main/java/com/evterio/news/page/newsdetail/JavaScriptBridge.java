package com.evterio.news.page.newsdetail;

import android.app.Activity;
import android.webkit.JavascriptInterface;

/**
 * The app's object in a web page (added as "android"): close() closes the screen, as the image
 * page does when the picture is tapped.
 */
public class JavaScriptBridge {
    private final Activity activity;

    public JavaScriptBridge(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void close() {
        // called on the web view's own thread
        activity.runOnUiThread(activity::finish);
    }
}
