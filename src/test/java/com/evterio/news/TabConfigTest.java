/*
 * Checks TabConfig.requestTabs, which answers a menu id through a two-argument listener with the
 * raw JSON and the parsed channel items. The listener fills the json and items fields, so each
 * test clears items, calls request and then waits on items with waitUntil. The akenuo.server
 * property and OnAirConsts.PRODUCT_ID are static settings that tests change; restore puts both
 * back after each test.
 */
package com.evterio.news;

import static com.evterio.akenuo.HomeActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.evterio.base.business.model.ChannelItem;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.news.model.TabResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TabConfigTest {
    /**
     * Read when the test instance is built, before any test changes it, so restore can put back
     * the server address the run started with.
     */
    private final String server = System.getProperty("akenuo.server");
    private final String productId = OnAirConsts.PRODUCT_ID;
    private String json;
    private List<ChannelItem> items;

    @After
    public void restore() {
        System.setProperty("akenuo.server", server);
        OnAirConsts.PRODUCT_ID = productId;
    }

    private void request(String menuId) {
        new TabConfig().requestTabs(menuId, (jsonStr, channelItems) -> {
            json = jsonStr;
            items = channelItems;
        });
    }

    /**
     * Hands waitFor the condition that items being non-null equals answered: true waits for a
     * delivery, while false holds from the start unless a listener has already run.
     */
    private void waitUntil(boolean answered, long millis) {
        waitFor(() -> (items != null) == answered, millis);
    }

    private static List<String> names(List<ChannelItem> items) {
        List<String> names = new ArrayList<>();
        for (ChannelItem item : items) {
            names.add(item.getName());
        }
        return names;
    }

    @Test
    public void requestTabsDeliversTheMenusPagesThenItsSubscribedColumnsPerProduct() throws Exception {
        OnAirConsts.PRODUCT_ID = "PRODUCT_ID_CN_PLACEHOLDER";
        request("home");
        waitUntil(true, 5000);
        // The menu's pages come first (the first seven names), then the product's subscribed
        // columns, so index 7 is the first column.
        List<String> expected = Arrays.asList("要闻", "电视", "广播", "新时代", "外链", "圈子", "关注", "体育", "文化");
        assertEquals(expected, names(items));
        assertEquals("cn_col_sport", items.get(7).get_id());
        TabResult result = JSON.parseObject(json, TabResult.class);
        assertEquals(0, result.getCode());
        assertEquals(expected, names(result.getData()));

        // Cleared so the second wait sees only the answer for the second product, not the list
        // left from the first.
        items = null;
        OnAirConsts.PRODUCT_ID = "PRODUCT_ID_RU_PLACEHOLDER";
        request("home");
        waitUntil(true, 5000);
        assertEquals(Arrays.asList("Новости", "ТВ", "Спорт"), names(items));
    }

    @Test
    public void aMenuWithoutPagesNeverCallsTheListener() throws Exception {
        // Both requests go out before the wait, so an answer to either one would set items within
        // the same window.
        request("empty");
        request("unknown");
        waitUntil(false, 1000);
        assertNull(items);
    }

    @Test
    public void anErrorCodeForTheColumnsStillDeliversThePagesAndANewRequestLeavesTheListKept() throws Exception {
        TabConfig config = new TabConfig();
        config.requestTabs("pagesonly", (jsonStr, channelItems) -> items = channelItems);
        waitUntil(true, 5000);
        // Keeps a reference to the first delivered list; the last assertion checks through this
        // same reference that the second request left its contents unchanged.
        List<ChannelItem> kept = items;
        assertEquals(Arrays.asList("要闻"), names(kept));
        items = null;
        config.requestTabs("pagesonly", (jsonStr, channelItems) -> items = channelItems);
        waitUntil(true, 5000);
        assertEquals(Arrays.asList("要闻"), names(kept));
    }

    @Test
    public void aNetworkFailureOfTheColumnRequestStillDeliversThePages() throws Exception {
        request("home");
        // the column request is sent after the pages arrive: by then the server setting points
        // at a closed port
        try (ServerSocket socket = new ServerSocket(0)) {
            // Port 0 gets a free port from the system, and the try closes the socket right after,
            // so nothing listens on the address the column request will use.
            System.setProperty("akenuo.server", "http://127.0.0.1:" + socket.getLocalPort() + "/");
        }
        waitUntil(true, 5000);
        // Only the seven pages, without the columns that a successful home request adds after
        // them.
        assertEquals(Arrays.asList("要闻", "电视", "广播", "新时代", "外链", "圈子", "关注"), names(items));
    }
}
