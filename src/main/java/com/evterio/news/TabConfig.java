/*
 * Loads a menu's channels with two requests: first the menu's pages, then its subscribed columns,
 * which are appended. The second request starts only when the first parses with code 0 and at
 * least one page; otherwise the listener is never called. Once the second request succeeds,
 * returns another code or fails, compareChannels wraps the combined list in JSON with code 0. It
 * then passes that JSON and a copy of the list to the listener.
 */
package com.evterio.news;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.model.ChannelItem;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.news.model.SubsribedResult;
import com.evterio.news.model.TabResult;
import com.evterio.news.network.Api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TabConfig {
    /**
     * Holds the pages from the latest requestTabs, with any subscriptions appended; HomeFragment
     * makes a new TabConfig for each load.
     */
    ArrayList<ChannelItem> channelItems;

    public void requestTabs(String menuId, TabListener tabListener) {
        String url = Api.queryPageByMenuId();
        Map<String, String> params = new HashMap<>();
        params.put("menuId", menuId);
        DefaultHttpManager.getInstance().callForJsonData(1, url, params, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String jsonData) {
                TabResult result = JSON.parseObject(jsonData, TabResult.class);
                Log.e("yzp", "success " + result);
                // An error code or an empty page list ends the load here.
                if (result != null && result.getCode() == 0 && result.getData() != null && result.getData().size() > 0) {
                    if (channelItems != null) {
                        channelItems.clear();
                    }
                    channelItems = result.getData();
                    // Runs only after the page list is set, so the subscriptions append onto it.
                    queryBackChannels(menuId, tabListener);

                }
            }

            @Override
            public void onResponseError(Throwable e) {
                e.printStackTrace();
            }
        });

    }


    private void queryBackChannels(String menuId, TabListener tabListener) {
        String url = Api.querySubscribeMenuColumn();
        Map<String, String> params = new HashMap<>();
        params.put("menuId", menuId);
        DefaultHttpManager.getInstance().callForStringData(1, url, params, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String jsonData) {
                Log.d("TAG", "/querySubscribersByOpenId: " + jsonData);
                SubsribedResult result = JSON.parseObject(jsonData, SubsribedResult.class);

                // A non-zero code, like a network error below, delivers the page list on its own.
                if (result != null && result.getCode() == 0) {
                    ArrayList<ChannelItem> subscriptionList = result.getData();
                    if (subscriptionList != null && subscriptionList.size() > 0) {
                        // Subscriptions follow the menu pages: 5 pages and 2 subscriptions give 7
                        // items, with the subscriptions last.
                        channelItems.addAll(subscriptionList);
                    }
                }
                compareChannels(tabListener);

            }

            @Override
            public void onResponseError(Throwable e) {
                // A failed second request still delivers the pages from the first.
                compareChannels(tabListener);
            }
        });
    }

    private void compareChannels(TabListener tabListener) {
        JSONObject jsonObject = new JSONObject();
        // The code and message are fixed, whatever the second request returned.
        jsonObject.put("data", channelItems);
        jsonObject.put("code", 0);
        jsonObject.put("message", "处理成功");

        String jsonStr = jsonObject.toString();
        if (tabListener != null) {
            // a copy: the next requestTabs clears this list, not the one the caller keeps
            tabListener.success(jsonStr, new ArrayList<>(channelItems));
        }
    }

    public interface TabListener {
        void success(String jsonStr, ArrayList<ChannelItem> channelItems);
    }
}
