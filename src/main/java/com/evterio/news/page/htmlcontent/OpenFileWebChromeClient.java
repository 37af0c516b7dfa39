/*
 * Serves as the WebView's chrome client for both kinds of file request. The single-URI callback
 * comes from openFileChooser and the array callback from onShowFileChooser. Each one is stored and
 * answered later in onActivityResult, which the host must forward because the chooser runs as an
 * activity result.
 */
package com.evterio.news.page.htmlcontent;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evterio.news.widget.ProgressView;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * Moves the progress view while a page loads and hides it when loading ends; opens a file
 * chooser when the page asks for a file and hands the pick back to the page through
 * onActivityResult.
 */
public class OpenFileWebChromeClient extends WebChromeClient {
    /**
     * Request code of the chooser; onActivityResult ignores every other code.
     */
    public static final int REQUEST_FILE_PICKER = 1;
    private final Activity activity;
    private final ProgressView progressView;
    private ValueCallback<Uri> filePathCallback;
    private ValueCallback<Uri[]> filePathCallbacks;

    public OpenFileWebChromeClient(Activity activity, ProgressView progressView) {
        this.activity = activity;
        this.progressView = progressView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // At 100 the bar hides; any lower value shows it again, so a new page load brings it back.
        if (newProgress >= 100) {
            progressView.setVisibility(View.GONE);
        } else {
            progressView.setVisibility(View.VISIBLE);
            progressView.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
        filePathCallback = callback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // A page that names no type may pick any file.
        intent.setType(acceptType == null || acceptType.isEmpty() ? "*/*" : acceptType);
        activity.startActivityForResult(Intent.createChooser(intent, null), REQUEST_FILE_PICKER);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
        filePathCallbacks = callback;
        activity.startActivityForResult(params.createIntent(), REQUEST_FILE_PICKER);
        // Returning true takes charge of the callback, which must then get a value in
        // onActivityResult.
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_FILE_PICKER) {
            return;
        }
        // A cancelled pick or an empty result gives null, and the page still gets that answer.
        Uri uri = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(uri);
            // Clearing the callback after its single answer keeps a later result from reaching an
            // earlier request.
            filePathCallback = null;
        }
        if (filePathCallbacks != null) {
            // The array form gets null rather than an empty array when nothing was picked.
            filePathCallbacks.onReceiveValue(uri == null ? null : new Uri[]{uri});
            filePathCallbacks = null;
        }
    }
}
