/*
 * Posts a JSON body through the default HTTP manager and checks both outcomes of its callback.
 * post builds the URL from the public base, the path and the app code, then sends
 * {"menuId":"home"}. A good answer is parsed into a TabResult and handed to handleResponse on the
 * main thread. An unknown endpoint reaches onResponseError as an IOException.
 */
package com.evterio.base.http.retrofit.defaultimp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evterio.base.onair.OnAirConsts;
import com.evterio.news.model.TabResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DefaultHttpManagerTest {
    private final List<Object> results = new ArrayList<>();

    private void post(String path) throws InterruptedException {
        String url = OnAirConsts.publicUrl() + path + OnAirConsts.faBuAppCode();
        DefaultHttpManager.getInstance().postJsonStringForData(2, url, "{\"menuId\":\"home\"}", new DefaultHttpCallback<TabResult>() {
            @Override
            public void handleResponse(TabResult result) {
                assertTrue(Looper.getMainLooper().isCurrentThread());
                results.add(result);
            }

            @Override
            public void onResponseError(Throwable e) {
                results.add(e);
            }
        });
        // Idles the main looper in 5 ms steps until a callback has added an entry or 5 s have
        // passed. On a timeout results stays empty, and the cast or get that follows fails.
        for (long end = System.currentTimeMillis() + 5000; results.isEmpty() && System.currentTimeMillis() < end; Thread.sleep(5)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void answersAreParsedIntoTheCallbacksTypeAndErrorStatusesReachOnResponseError() throws Exception {
        post("api/xy/toc/v1/queryPageByMenuId");
        TabResult result = (TabResult) results.remove(0);
        assertEquals(0, result.getCode());
        assertEquals("要闻", result.getData().get(0).getName());

        post("api/xy/toc/v1/noSuchEndpoint");
        assertTrue(results.get(0) instanceof java.io.IOException);
    }
}
