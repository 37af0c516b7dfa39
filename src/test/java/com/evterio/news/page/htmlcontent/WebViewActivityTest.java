/*
 * Drives WebViewActivity through its launch helper: open builds the start intent from a plain
 * caller activity, checks that it resolves to WebViewActivity, sets the activity up and keeps the
 * controller so tearDown can end its life cycle. The X5 WebView is found by R.id.x5WebView, and
 * its getView is cast to the platform WebView so Robolectric's ShadowWebView can report loaded
 * URLs, loaded data, JavaScript interfaces and history. The tests cover the user info in the user
 * agent, pictures wrapped in generated HTML, text zoom from the font size, newtab: links and back
 * navigation.
 */
package com.evterio.news.page.htmlcontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.RippleApi;
import com.evterio.base.manager.sp.SpManager;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.service.userdata.UserDataImpl;
import com.evterio.news.R;
import com.evterio.news.page.newsdetail.JavaScriptBridge;
import com.tencent.smtt.sdk.WebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A plain activity that only serves as the caller, so launch has an activity to start from and
     * its next started intent can be read.
     */
    private final Activity caller = Robolectric.buildActivity(Activity.class).create().get();
    private ActivityController<WebViewActivity> controller;

    @After
    public void tearDown() {
        // Expects open to have been called in the test, since controller is only set there.
        controller.pause().stop().destroy();
    }

    private WebViewActivity open(String url) {
        WebViewActivity.launch(caller, url, "标题");
        // Robolectric records the started intent instead of running it, so the intent is taken
        // here and the activity is built from it by hand.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        return controller.get();
    }

    private static WebView x5(Activity activity) {
        return activity.findViewById(R.id.x5WebView);
    }

    private static ShadowWebView web(Activity activity) {
        return shadowOf((android.webkit.WebView) x5(activity).getView());
    }

    // the app's part of the user agent, once, after the web view's own
    private static JSONObject userInfo(Activity activity) {
        String agent = x5(activity).getSettings().getUserAgentString();
        // The whole agent must be text without '#', a space, then JSON between two #ys_app#
        // markers at the end; group 1 is that JSON, and any text after the markers fails matches.
        Matcher matcher = Pattern.compile("[^#]+ #ys_app#([^#]+)#ys_app#").matcher(agent);
        assertTrue(agent, matcher.matches());
        return JSON.parseObject(matcher.group(1)).getJSONObject("userinfo");
    }

    @Test
    public void loadsTheUrlWithTheUserInTheUserAgent() {
        String url = OnAirConsts.publicUrl() + "page.html";
        WebViewActivity activity = open(url);
        assertEquals("标题", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals(url, web(activity).getLastLoadedUrl());
        // With no user id stored, auth is no.
        assertEquals("no", userInfo(activity).getString("auth"));
        // pages reach no local file, and a secure page loads no plain-HTTP script
        android.webkit.WebSettings settings = ((android.webkit.WebView) x5(activity).getView()).getSettings();
        assertFalse(settings.getAllowFileAccess());
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, settings.getMixedContentMode());

        SpManager.getInstance().setCommit(UserDataImpl.USER_ID, "13800000000");
        // Pause and resume make the activity rebuild the user agent from the stored user id, so
        // auth becomes yes and userid carries the stored value.
        controller.pause().resume();
        assertEquals("yes", userInfo(activity).getString("auth"));
        assertEquals("13800000000", userInfo(activity).getString("userid"));

        // an action page goes to the same screen; from no activity, in a new task
        WebViewActivity.launch(app, url + "?ys_type=YS_XY_ACTIVITY", "");
        // An application context has no task of its own, so the intent needs
        // FLAG_ACTIVITY_NEW_TASK; the ys_type query gives it the actionwebview scheme, and that
        // intent still resolves to WebViewActivity.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("actionwebview", intent.getScheme());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(WebViewActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
    }

    @Test
    public void aPictureIsShownInAPageThatClosesOnTap() {
        // An image URL, here with an upper-case extension and a query, is not loaded directly: the
        // activity wraps it in HTML passed to loadDataWithBaseURL.
        String url = OnAirConsts.publicUrl() + "img/a.PNG?w=1";
        WebViewActivity activity = open(url);
        String page = web(activity).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("<img width=\"100%\" height=\"auto\" src=\"" + url + "\" onclick='javascript:android.close();'"));
        assertFalse(url.equals(web(activity).getLastLoadedUrl()));

        ((JavaScriptBridge) web(activity).getJavascriptInterface("android")).close();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theTextZoomFollowsTheFontSize() {
        // Pairs of font size and expected text zoom: 19 gives 105, 21 gives 110, 17 gives 100.
        int[][] sizes = {{19, 105}, {21, 110}, {17, 100}};
        for (int[] size : sizes) {
            RippleApi.getInstance().setCurrentFontSize(size[0]);
            // Each size gets a freshly opened activity after the previous one is torn down, so the
            // zoom read is the one set at start-up for that size.
            if (controller != null) {
                tearDown();
            }
            assertEquals(size[1], x5(open(OnAirConsts.publicUrl() + "page.html")).getSettings().getTextZoom());
        }
    }

    @Test
    public void aNewTabLinkLoadsWithoutThePrefixAndBackGoesBackThenCloses() {
        String url = OnAirConsts.publicUrl() + "page.html";
        WebViewActivity activity = open(url);
        ShadowWebView web = web(activity);
        // loaded by the page itself: the web view does not go on to the newtab: link
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading((android.webkit.WebView) x5(activity).getView(), "newtab:" + url + "?next"));
        // The prefix is stripped and the rest loaded; returning true from shouldOverrideUrlLoading
        // stops the web view from loading the newtab: URL itself.
        assertEquals(url + "?next", web.getLastLoadedUrl());

        // the history the two pages leave
        web.pushEntryToHistory(url);
        web.pushEntryToHistory(url + "?next");
        // With two history entries the first back press calls goBack once and the activity stays
        // open on the earlier URL.
        activity.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertEquals(url, x5(activity).getOriginalUrl());
        assertFalse(activity.isFinishing());
        // No history is left, so the second press calls goBack no further and finishes the
        // activity.
        activity.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }
}
