package com.evterio.news.page.htmlcontent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.evterio.base.router.Router;
import com.evterio.news.R;

/**
 * The web page screen (the webview and actionwebview schemes): shows the title and hosts
 * WebViewFragment for the URL; back goes to the fragment as a BackPressedEvent.
 */
public class WebViewActivity extends AppCompatActivity {
    private WebViewFragment fragment;

    public static void launch(Context context, String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString(Router.WEB_URL, url);
        bundle.putString(Router.WEB_TITLE, title);
        Router.launchWebViewActivity(context, bundle, !(context instanceof Activity));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fehome_activity_webview_layout);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra(Router.WEB_TITLE));
        if (savedInstanceState == null) {
            fragment = WebViewFragment.newInstance(getIntent().getStringExtra(Router.WEB_URL));
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        } else {
            fragment = (WebViewFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }

    @Override
    public void onBackPressed() {
        // to this screen's page only: a web channel page at home listens for the same event
        fragment.onBackPressed(new BackPressedEvent());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        fragment.onResult(requestCode, resultCode, data);
    }
}
