/*
 * Checks how launchWebViewActivity picks its target from the URL in the bundle. launchWeb starts
 * from the application with the new-task argument set and returns the started intent. A plain URL
 * goes to webview, with the URL as an extra, and a URL containing ACTION_URL_TYPE goes to
 * actionwebview. A URL with companyId, productId and sourceId goes to newtimeshome: the first two
 * become extras and sourceId is stored in a static field.
 */
package com.evterio.base.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.evterio.base.business.WordKeyTypeManger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent launchWeb(String url) {
        Bundle bundle = new Bundle();
        bundle.putString(Router.WEB_URL, url);
        Router.launchWebViewActivity(app, bundle, true);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void launchWebViewActivityPicksTheSchemeFromTheUrl() {
        Intent plain = launchWeb("http://127.0.0.1/a.html");
        assertEquals("webview://com.evterio.akenuo", plain.getDataString());
        assertEquals("http://127.0.0.1/a.html", plain.getStringExtra(Router.WEB_URL));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, plain.getFlags());

        assertEquals("actionwebview://com.evterio.akenuo",
                launchWeb("http://127.0.0.1/a.html?" + Router.ACTION_URL_TYPE).getDataString());

        Intent newTimes = launchWeb("http://127.0.0.1/n.html?companyId=7&productId=9&type=sjzx&sourceId=3");
        assertEquals("newtimeshome://com.evterio.akenuo", newTimes.getDataString());
        assertEquals("7", newTimes.getStringExtra(Router.NEW_TIMES_COMPANY_ID));
        assertEquals("9", newTimes.getStringExtra(Router.NEW_TIMES_PRODUCT_ID));
        // No company name is given in the URL, so that extra stays unset.
        assertNull(newTimes.getStringExtra(Router.NEW_TIMES_COMPANY_NAME));
        assertEquals("3", WordKeyTypeManger.PAGE_SOUCEID);

        // getNextStartedActivity gives null when nothing was started, so an empty URL must launch
        // no screen.
        assertNull(launchWeb(""));
    }
}
