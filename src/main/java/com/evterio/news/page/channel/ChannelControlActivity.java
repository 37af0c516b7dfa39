/*
 * Builds both lists in code when the screen opens: channel rows from TabConfig and checkboxes from
 * the column request. Selection and subscription then share two fields. The tapped channel's
 * pageId goes to pickedId. The changed flag records any subscription the server accepted, and it
 * decides whether the event is posted at tap time or from onDestroy after a second channel load.
 */
package com.evterio.news.page.channel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.MainColorUtils;
import com.evterio.base.business.model.ChannelItem;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.utils.DPUtils;
import com.evterio.news.R;
import com.evterio.news.TabConfig;
import com.evterio.news.event.ChannelChangeEvent;
import com.evterio.news.network.Api;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 频道管理: the menu's channels, as the home page loads them, with the selected one marked, and the
 * menu's subscribable columns. Tapping a channel selects it at home and closes; a column's box
 * subscribes or drops it at the server, and on leaving the home page gets the fresh channels with
 * the picked (else the selected) channel's position.
 */
public class ChannelControlActivity extends AppCompatActivity {
    /**
     * Intent extra keys written by launch and read back in onCreate, showChannels and onDestroy.
     */
    private static final String SELECT_CHANNEL_ID = "selectChannelId";
    private static final String MENU_ID = "menuId";
    private LinearLayout channelList;
    private LinearLayout columnList;
    /**
     * Becomes true once any subscription answer has code 0 and is never reset, so a later failure
     * cannot undo it.
     */
    private boolean changed;
    private String menuId;
    /**
     * Null until a channel is tapped; onDestroy looks it up before the originally selected
     * channel.
     */
    private String pickedId;

    public static void launch(Activity activity, String selectChannelId, String menuId) {
        Intent intent = new Intent(activity, ChannelControlActivity.class);
        intent.putExtra(SELECT_CHANNEL_ID, selectChannelId);
        intent.putExtra(MENU_ID, menuId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_activity_channel_control);
        channelList = findViewById(R.id.channelList);
        columnList = findViewById(R.id.columnList);
        menuId = getIntent().getStringExtra(MENU_ID);
        // Positions in this list are the ones posted to the home page, so the channels must come
        // in the home page's order.
        new TabConfig().requestTabs(menuId, (jsonStr, channelItems) -> showChannels(channelItems));
        requestColumns(menuId);
    }

    private void showChannels(List<ChannelItem> channelItems) {
        for (int i = 0; i < channelItems.size(); i++) {
            TextView channel = new TextView(this);
            int padding = DPUtils.dp2px(this, 12);
            channel.setPadding(padding, padding, padding, padding);
            channel.setText(channelItems.get(i).getName());
            // TextUtils.equals compares the strings by value, so only a channel whose pageId
            // equals the passed id is marked.
            if (TextUtils.equals(channelItems.get(i).getPageId(), getIntent().getStringExtra(SELECT_CHANNEL_ID))) {
                channel.setSelected(true);
                channel.setTextColor(MainColorUtils.getMainColor(this));
            }
            // The lambda needs an effectively final copy of the loop index.
            int position = i;
            channel.setOnClickListener(v -> {
                pickedId = channelItems.get(position).getPageId();
                // Once subscriptions changed, an index into this old list could point at the wrong
                // channel in the new one. The selection then waits for onDestroy, which posts the
                // fresh list with pickedId's position.
                if (!changed) {
                    EventBus.getDefault().post(new ChannelChangeEvent(false, position, null));
                }
                // pickedId is set before finish, so onDestroy already sees it.
                finish();
            });
            channelList.addView(channel);
        }
    }

    private void requestColumns(String menuId) {
        Map<String, String> params = new HashMap<>();
        params.put("menuId", menuId);
        DefaultHttpManager.getInstance().callForStringData(1, Api.getAllSubscribeColumn(), params, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String jsonData) {
                JSONObject result = JSON.parseObject(jsonData);
                // Any other code shows no columns, and the box list stays empty.
                if (result.getIntValue("code") == 0) {
                    for (Object column : result.getJSONArray("data")) {
                        showColumn(menuId, (JSONObject) column);
                    }
                }
            }

            @Override
            public void onResponseError(Throwable e) {
                e.printStackTrace();
            }
        });
    }

    private void showColumn(String menuId, JSONObject column) {
        CheckBox box = new CheckBox(this);
        box.setText(column.getString("name"));
        // The box is checked before the listener is attached, so the starting state sends no
        // request.
        box.setChecked(column.getBooleanValue("subscribed"));
        box.setOnCheckedChangeListener((view, isChecked) -> {
            // 服务器答复之前不再改动
            view.setEnabled(false);
            Map<String, String> params = new HashMap<>();
            params.put("menuId", menuId);
            params.put("columnId", column.getString("_id"));
            // Sends the new state as "true" or "false"; the server decides whether the change
            // holds.
            params.put("subscribed", String.valueOf(isChecked));
            DefaultHttpManager.getInstance().callForJsonData(1, Api.subscribeMenuColumn(), params, new DefaultHttpCallback<String>() {
                @Override
                public void handleResponse(String jsonData) {
                    // Code 0 marks the subscriptions as changed; any other code leaves the flag as
                    // it was.
                    changed |= JSON.parseObject(jsonData).getIntValue("code") == 0;
                    // The box is enabled again whether the server agreed or not, so the user can
                    // try again.
                    view.setEnabled(true);
                }

                @Override
                public void onResponseError(Throwable e) {
                    e.printStackTrace();
                    view.setEnabled(true);
                }
            });
        });
        columnList.addView(box);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 订阅有改动: 首页换上新的频道, 选中点过的 (否则原先选中的) 频道
        if (changed) {
            String selectId = getIntent().getStringExtra(SELECT_CHANNEL_ID);
            // The channels are loaded again after the screen is gone, and the event reaches the
            // home page from this callback.
            new TabConfig().requestTabs(menuId, (jsonStr, channelItems) ->
                    EventBus.getDefault().post(new ChannelChangeEvent(true, positionOf(channelItems, pickedId, selectId), channelItems)));
        }
    }

    /**
     * Tries each id in turn and returns the first match's index, else 0. Example: pickedId "b" was
     * dropped and selectId "a" now sits at index 2, so the result is 2; if neither is found, the
     * first channel is chosen.
     */
    private static int positionOf(List<ChannelItem> channelItems, String... pageIds) {
        for (String pageId : pageIds) {
            for (int i = 0; i < channelItems.size(); i++) {
                if (TextUtils.equals(channelItems.get(i).getPageId(), pageId)) {
                    return i;
                }
            }
        }
        return 0;
    }
}
