/*
 * Tests the home page fragment inside a running home activity against the app's backend at the
 * public URL. The field initializers start HomeActivity and take the HomeFragment and its pager
 * adapter from it. select clicks a tab in the strip and waits until the adapter's page at that
 * position has a view. lastRecord reads back the browse log that the server keeps. The tests cover
 * browse records, the page each channel type shows, the web page's file chooser, channel control
 * with column subscription, hiding and re-creating pages, and the reload after signing in.
 */
package com.evterio.news;

import static com.evterio.akenuo.HomeActivityTest.start;
import static com.evterio.akenuo.HomeActivityTest.tabs;
import static com.evterio.akenuo.HomeActivityTest.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.NoPreloadViewPager;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evterio.akenuo.HomeActivity;
import com.evterio.base.business.WordKeyTypeManger;
import com.evterio.base.manager.sp.SpManager;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.router.Router;
import com.evterio.news.page.channel.ChannelControlActivity;
import com.evterio.news.page.htmlcontent.WebViewActivity;
import com.evterio.news.page.htmlcontent.WebViewFragment;
import com.evterio.news.page.medianum.FocusFragment;
import com.evterio.news.page.newtimes.NewTimesHomeFragment;
import com.evterio.news.page.seedingmaster.SeedingMasterHomeFragment;
import com.evterio.news.page.watchtv.WatchTvFragment;
import com.evterio.tvandradio.TvTabFragment;
import com.evterio.usercenter.login.LoginActivity;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test, so every test starts its own activity. The fields
     * below read this one, so it must come first.
     */
    private final ActivityController<HomeActivity> activity = start(null);
    /**
     * HomeFragment must be the first child fragment of the activity's first fragment; any other
     * layout makes this cast fail.
     */
    private final HomeFragment home = (HomeFragment) activity.get().getSupportFragmentManager().getFragments().get(0)
            .getChildFragmentManager().getFragments().get(0);
    private final HomePagerAdapter adapter = (HomePagerAdapter) pager().getAdapter();

    private NoPreloadViewPager pager() {
        return home.getView().findViewById(R.id.pager);
    }

    private Fragment select(int position) {
        ((ViewGroup) ((ViewGroup) home.getView().findViewById(R.id.tab)).getChildAt(0)).getChildAt(position).performClick();
        // Waits until the page exists and has inflated its view, then returns that page.
        waitUntil(() -> adapter.getPage(position).getView() != null);
        return adapter.getPage(position);
    }

    // the browse records the server has kept, last one
    private static JSONObject lastRecord() {
        // Scanner with the \A delimiter reads the whole response as one token. If data is an empty
        // array, the index becomes -1 and the lookup throws.
        try (InputStream in = new URL(OnAirConsts.publicUrl() + "api/xy/log/v1/browseRecords").openStream()) {
            JSONArray records = JSON.parseObject(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next()).getJSONArray("data");
            return records.getJSONObject(records.size() - 1);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void movingToAChannelSendsItsBrowseRecordButNoneForFocus() {
        // Position 7 is 体育 in the default list.
        select(7);
        // Records reach the server on their own schedule, so the test polls until the newest one
        // names this channel.
        waitUntil(() -> lastRecord().getString("title").equals("体育"));
        JSONObject sport = lastRecord();
        assertEquals("cn_col_sport", sport.getString("docId"));
        assertEquals("NavList", sport.getString("pageId"));
        // Position 6 is 关注. Leaving 体育 gives its record an endTime, and the last record stays the
        // 体育 one because the focus page sends none.
        select(6);
        waitUntil(() -> lastRecord().containsKey("endTime"));
        assertEquals(sport.getString("recordId"), lastRecord().getString("recordId"));
    }

    @Test
    public void eachChannelTypeShowsItsPage() {
        // Positions 1 and 2, 电视 and 广播, both show a WatchTvFragment; the type argument of its
        // first child is 0 and 1 in turn.
        for (int type = 0; type < 2; type++) {
            WatchTvFragment watchTv = (WatchTvFragment) select(1 + type);
            TvTabFragment tvTabs = (TvTabFragment) watchTv.getChildFragmentManager().getFragments().get(0);
            assertEquals(Arrays.asList("节目单", "换台"), tabs(tvTabs.getView()));
            assertEquals(type, tvTabs.getArguments().getInt("type"));
        }
        // Selecting 新时代 also stores its company and product ids and sets the static source id.
        NewTimesHomeFragment newTimes = (NewTimesHomeFragment) select(3);
        assertEquals("nt_company", SpManager.getInstance().get("NEW_TIMES_CENTER_COMPANYID", ""));
        assertEquals("nt_product", SpManager.getInstance().get("NEW_TIMES_CENTER_PRODUCTID", ""));
        assertEquals("nt_source", WordKeyTypeManger.PAGE_SOUCEID);
        // The page's tabs arrive from the network, so the check waits for them.
        waitUntil(() -> tabs(newTimes.getView()).equals(Arrays.asList("时代要闻", "政策解读")));
        // Position 4, 外链, is a web page whose load_url is the public page.html.
        assertEquals(OnAirConsts.publicUrl() + "page.html", ((WebViewFragment) select(4)).getArguments().getString("load_url"));
        // back on a web page screen is that screen's: the web channel page leaves home open
        Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra(Router.WEB_URL, OnAirConsts.publicUrl() + "page.html"))
                .setup().get().onBackPressed();
        // Pressing back in the separate WebViewActivity must not finish home.
        assertFalse(activity.get().isFinishing());
        // Position 5, 圈子, carries its circle id as an argument.
        assertEquals("circle_1", ((SeedingMasterHomeFragment) select(5)).getArguments().getString("CIRCLE_ID"));
        assertTrue(select(6) instanceof FocusFragment);
    }

    @Test
    public void aFileChosenForTheWebChannelPageReachesIt() {
        // getView of the tencent WebView is cast to the platform WebView, whose Robolectric shadow
        // returns the chrome client set on it.
        android.webkit.WebView web = (android.webkit.WebView) ((WebView) select(4).getView().findViewById(R.id.x5WebView)).getView();
        // A one-slot array, so the callback lambda can store what it receives.
        Uri[][] received = new Uri[1][];
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            @Override
            public Intent createIntent() {
                return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            }

            @Override
            public int getMode() {
                return MODE_OPEN;
            }

            @Override
            public String[] getAcceptTypes() {
                return new String[]{"image/*"};
            }

            @Override
            public boolean isCaptureEnabled() {
                return false;
            }

            @Override
            public CharSequence getTitle() {
                return null;
            }

            @Override
            public String getFilenameHint() {
                return null;
            }
        };
        Uri picked = Uri.parse("content://media/external/images/1");
        // Runs one round with a picked file and one that is cancelled.
        for (Uri result : new Uri[]{picked, null}) {
            // Each round resets the slot to a marker that neither outcome matches, so a callback
            // that never fires fails the assertion.
            received[0] = new Uri[]{Uri.EMPTY};
            // onShowFileChooser must return true to take the request; the home activity then
            // starts the chooser for a result.
            assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> received[0] = uris, params));
            Intent chooser = shadowOf(activity.get()).getNextStartedActivityForResult().intent;
            shadowOf(activity.get()).receiveResult(chooser, result != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                    result != null ? new Intent().setData(result) : null);
            // A picked file arrives as a one-element array, and a cancel delivers null.
            assertArrayEquals(result != null ? new Uri[]{result} : null, received[0]);
        }
    }

    private ActivityController<ChannelControlActivity> openChannelControl() {
        home.getView().findViewById(R.id.channelControl).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Channel control is opened for the home menu.
        assertEquals("home", intent.getStringExtra("menuId"));
        return Robolectric.buildActivity(ChannelControlActivity.class, intent).setup();
    }

    // ticks or unticks 旅游, the first column, then picks the channel at pick (none: -1) and leaves
    private void toggleTravel(int pick, int channels) {
        ActivityController<ChannelControlActivity> control = openChannelControl();
        ViewGroup columns = control.get().findViewById(R.id.columnList);
        // Once loaded, the column list holds three columns, and 旅游 is the first.
        waitUntil(() -> columns.getChildCount() == 3);
        CheckBox column = (CheckBox) columns.getChildAt(0);
        assertEquals("旅游", column.getText().toString());
        column.performClick();
        // Waits until the box is enabled again before picking a channel or leaving.
        waitUntil(column::isEnabled);
        if (pick >= 0) {
            ViewGroup list = control.get().findViewById(R.id.channelList);
            waitUntil(() -> list.getChildCount() > pick);
            list.getChildAt(pick).performClick();
        }
        // Destroys channel control, then waits until home shows the expected number of channels.
        control.pause().stop().destroy();
        waitUntil(() -> tabs(activity.get()).size() == channels);
    }

    @Test
    public void channelControlShowsTheSelectionPicksAChannelAndSubscribesColumns() {
        select(2);
        ActivityController<ChannelControlActivity> control = openChannelControl();
        // After 广播 at position 2 is selected, its id cn_radio is passed as the current selection,
        // and item 2 is marked selected.
        assertEquals("cn_radio", control.get().getIntent().getStringExtra("selectChannelId"));
        ViewGroup channels = control.get().findViewById(R.id.channelList);
        waitUntil(() -> channels.getChildCount() == 9);
        assertTrue(channels.getChildAt(2).isSelected());
        assertFalse(channels.getChildAt(0).isSelected());
        // Picking item 5 moves the pager there and finishes channel control.
        channels.getChildAt(5).performClick();
        assertEquals(5, pager().getCurrentItem());
        assertTrue(control.get().isFinishing());

        // a channel picked after ticking a column stays picked in the new list: 体育, one place down
        toggleTravel(7, 10);
        // 旅游 is inserted at 7, which pushes 体育 to 8, and the pager follows it there.
        assertEquals("旅游", tabs(activity.get()).get(7));
        assertEquals(8, pager().getCurrentItem());
        // unticking a column keeps the channel shown, 文化, one place up
        select(9);
        // Unticking removes 旅游, so 文化 moves up from 9 to 8.
        toggleTravel(-1, 9);
        assertEquals(8, pager().getCurrentItem());
        assertEquals("文化", tabs(activity.get()).get(8));
        // Ticks 旅游 again, selects it at 7, then unticks it so the channel being shown is dropped.
        toggleTravel(-1, 10);
        select(7);
        toggleTravel(-1, 9);
        assertFalse(tabs(activity.get()).contains("旅游"));
        // dropping the channel shown moves home to its first channel, and channel control knows it
        assertEquals("cn_news", openChannelControl().get().getIntent().getStringExtra("selectChannelId"));
    }

    @Test
    public void thePageLeftIsHiddenAndAHomeViewMadeAgainKeepsItsOneChannelPager() {
        // The 要闻 page is kept so it can be checked after the pager moves.
        Fragment news = select(0);
        // empties the page cache, as a reload does first
        adapter.getChannelItems();
        select(2);
        // Leaving 要闻 for 广播 hides the page rather than removing it.
        waitUntil(news::isHidden);

        Fragment main = activity.get().getSupportFragmentManager().getFragments().get(0);
        // Detaching and reattaching recreates the fragment's view. Its child manager must then
        // still hold only the same HomeFragment.
        activity.get().getSupportFragmentManager().beginTransaction().detach(main).commitNow();
        activity.get().getSupportFragmentManager().beginTransaction().attach(main).commitNow();
        assertEquals(Arrays.asList(home), main.getChildFragmentManager().getFragments());
    }

    @Test
    public void signingInAndComingBackReloadsTheChannels() {
        Fragment first = select(0);
        // Home is paused while the login screen runs and resumed afterwards, as when coming back
        // from it.
        activity.pause();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(com.evterio.usercenter.R.id.phone)).setText("13800000000");
        login.findViewById(com.evterio.usercenter.R.id.login).performClick();
        activity.resume();
        // The first page leaving the fragment manager shows that the pages were rebuilt; the
        // channel count stays nine.
        waitUntil(() -> !first.isAdded());
        assertEquals(9, tabs(activity.get()).size());
    }
}
