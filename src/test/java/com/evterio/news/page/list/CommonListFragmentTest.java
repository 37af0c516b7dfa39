/*
 * Tests CommonListFragment, the list of a channel's modules, in two hosts: show adds it for a page
 * id to a bare FragmentActivity, and atHome digs it out of the launcher's home page through three
 * fragment managers. Both wait until the adapter holds items loaded from the server. item creates
 * and binds a view holder straight from the adapter, so a row can be checked without laying out
 * the list, and opened reads the last intent the current activity was asked to start. The tests
 * check which view each module gets, read marks, navigation targets, view counts, rebinding and
 * the waterfall grid.
 */
package com.evterio.news.page.list;

import static com.evterio.akenuo.HomeActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evterio.akenuo.HomeActivityTest;
import com.evterio.base.business.model.ChannelItem;
import com.evterio.base.router.Router;
import com.evterio.base.utils.ScanUtils;
import com.evterio.news.R;
import com.evterio.news.model.LiveInfoModel;
import com.evterio.news.model.Model;
import com.evterio.news.page.list.items.ItemArticlesListView;
import com.evterio.news.page.list.items.ItemCustomPicView;
import com.evterio.news.page.list.items.ItemHoriPicsView;
import com.evterio.news.page.list.items.ItemLeftTextRightPicView;
import com.evterio.news.page.list.items.ItemLiveBigPicView;
import com.evterio.news.page.list.items.ItemSomePicsView;
import com.evterio.news.page.list.items.ItemTopicBigPicView;
import com.evterio.news.page.list.items.ItemWaterFallView;
import com.evterio.news.page.list.items.WaterFallShortVideoViewHolder;
import com.evterio.news.page.list.items.WaterFallTopicViewHolder;
import com.evterio.news.page.list.items.adapter.H5LinkAdapter;
import com.evterio.news.page.list.items.adapter.SmallPicsAdapter;
import com.evterio.news.page.list.items.adapter.SmallPicsGovernmentAdapter;
import com.evterio.news.page.livedetail.LiveDetailActivity;
import com.evterio.news.page.topic.TopicDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class CommonListFragmentTest {
    private FragmentActivity activity;

    /**
     * Replaces the activity field on each call, so opened reads intents from the activity of the
     * latest show or atHome.
     */
    private RecyclerView show(String pageId, long millis) throws InterruptedException {
        ChannelItem channel = new ChannelItem();
        channel.setPageId(pageId);
        channel.setName("推荐");
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommonListFragment fragment = CommonListFragment.newInstance(channel, 0);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = (RecyclerView) fragment.getView();
        // The no_such_page check expects show to return with zero items, so the wait ends at
        // millis rather than failing.
        waitFor(() -> list.getAdapter().getItemCount() > 0, millis);
        return list;
    }

    // the home page's first channel (要闻, cn_news): this list, in the launcher activity
    private RecyclerView atHome() throws InterruptedException {
        activity = HomeActivityTest.start(null).get();
        // The launcher's first fragment, then its first child (the home page), whose own first
        // child is the channel list.
        Fragment home = activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().get(0);
        RecyclerView list = (RecyclerView) home.getChildFragmentManager().getFragments().get(0).getView();
        waitFor(() -> list.getAdapter().getItemCount() > 0, 5000);
        return list;
    }

    // the item as the list's adapter makes and binds it
    private static View item(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Going through the adapter's own create and bind gives the view the list would show at
        // that position, without attaching it to the list.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private Intent opened() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static int visibility(View view, int id) {
        return view.findViewById(id).getVisibility();
    }

    @Test
    public void eachModuleOfTheChannelShowsInItsOwnView() throws Exception {
        RecyclerView list = atHome();
        // Expected row classes for positions 0 to 9; positions 10 to 12 are nested RecyclerViews
        // and are checked through their adapters.
        List<Class<?>> views = Arrays.asList(ItemArticlesListView.class, ItemArticlesListView.class, ItemArticlesListView.class,
                ItemLeftTextRightPicView.class, ItemSomePicsView.class, ItemCustomPicView.class, ItemHoriPicsView.class,
                ItemLiveBigPicView.class, ItemTopicBigPicView.class, ItemWaterFallView.class);
        assertEquals(13, list.getAdapter().getItemCount());
        for (int i = 0; i < views.size(); i++) {
            assertEquals(views.get(i), item(list, i).getClass());
        }
        SmallPicsAdapter smallPics = (SmallPicsAdapter) ((RecyclerView) item(list, 10)).getAdapter();
        // The small-picture cards carry the list's channel name, 要闻 for the home channel.
        assertEquals("要闻", smallPics.getModels().get(0).getChannelName());
        assertTrue(((RecyclerView) item(list, 11)).getAdapter() instanceof SmallPicsGovernmentAdapter);
        assertTrue(((RecyclerView) item(list, 12)).getAdapter() instanceof H5LinkAdapter);

        // The first three rows share ItemArticlesListView but show different sub-layouts: three
        // pictures, one picture with its creator, and text with a picture on the right.
        View threePics = item(list, 0);
        assertEquals(View.VISIBLE, visibility(threePics, R.id.somePicsLayout));
        assertEquals(View.GONE, visibility(threePics, R.id.leftTextRightPicLayout));
        View onePic = item(list, 1);
        assertEquals(View.GONE, visibility(onePic, R.id.somePicsLayout));
        assertEquals(View.VISIBLE, visibility(onePic, R.id.imageLayout));
        assertEquals("本台记者", ((TextView) onePic.findViewById(R.id.creator)).getText().toString());
        View text = item(list, 2);
        assertEquals(View.VISIBLE, visibility(text, R.id.leftTextRightPicLayout));
        assertEquals(View.GONE, visibility(text, R.id.imageLayout));

        // A page id with no data on the server leaves the adapter empty.
        assertEquals(0, show("no_such_page", 1000).getAdapter().getItemCount());
    }

    @Test
    public void readTitlesAreGreyAndTappingAnArticleOpensItsDetail() throws Exception {
        // Marks doc_one as read before the list loads, so row 1 shows its title in the grey read
        // colour.
        ScanUtils.getInstance().addScan("doc_one");
        RecyclerView list = show("cn_news", 5000);
        int grey = ContextCompat.getColor(activity, R.color.click_gray_color);
        assertEquals(grey, ((TextView) item(list, 1).findViewById(R.id.title)).getCurrentTextColor());

        // the three-picture layout shows title1: that is the title the tap greys
        View unread = item(list, 0);
        TextView title = unread.findViewById(R.id.title1);
        assertEquals(ContextCompat.getColor(activity, R.color.news_title_color), title.getCurrentTextColor());
        // The click opens the detail through the newdetail scheme with the doc id, and greys the
        // title on this same view without a rebind.
        unread.performClick();
        Intent detail = opened();
        assertEquals("newdetail://com.evterio.akenuo", detail.getDataString());
        assertEquals("doc_three", detail.getStringExtra(Router.DOC_ID));
        assertEquals(grey, title.getCurrentTextColor());
    }

    @Test
    public void aSpecialLinkOpensTheTopicFromTheServerAndAnyOtherLinkTheWebPage() throws Exception {
        // Row 12 holds the H5 links; the first is the special link that opens TopicDetailActivity,
        // which fetches the topic's name and remark from the server.
        RecyclerView links = (RecyclerView) item(show("cn_news", 5000), 12);
        item(links, 0).performClick();
        Intent topic = opened();
        assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        TopicDetailActivity page = Robolectric.buildActivity(TopicDetailActivity.class, topic).setup().get();
        TextView name = page.findViewById(R.id.name);
        waitFor(() -> name.getText().toString().equals("冬季运动专题"), 5000);
        assertEquals("冰雪运动的新闻合集", ((TextView) page.findViewById(R.id.remark)).getText().toString());

        // Any other link goes to the web page route, with the link in WEB_URL.
        item(links, 1).performClick();
        Intent web = opened();
        assertEquals("webview://com.evterio.akenuo", web.getDataString());
        assertTrue(web.getStringExtra(Router.WEB_URL).endsWith("/page.html"));
    }

    private static String liveCount(RecyclerView list) {
        // Row 7 is the live card; this reads its participant text.
        return ((TextView) item(list, 7).findViewById(R.id.viewCount)).getText().toString();
    }

    @Test
    public void anH5LiveOpensTheWebPageAndAddsAPageViewOnTheServer() throws Exception {
        RecyclerView list = show("cn_news", 5000);
        // viewCount 120 + pvBase 500 in list mode
        assertEquals("620人参与", liveCount(list));
        item(list, 7).findViewById(R.id.bigPicImage).performClick();
        Intent web = opened();
        assertEquals("webview://com.evterio.akenuo", web.getDataString());
        assertEquals("元宵晚会", web.getStringExtra(Router.WEB_TITLE));
        // A one-slot array lets the lambda keep the last text it read for the final assertion.
        String[] count = {""};
        // Each poll rebuilds the list with show, because the count changes only on the server and
        // a list already shown keeps the old value; the lambda cannot throw InterruptedException,
        // so it is rethrown as AssertionError.
        waitFor(() -> {
            try {
                count[0] = liveCount(show("cn_news", 5000));
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            return count[0].equals("621人参与");
        }, 5000);
        assertEquals("621人参与", count[0]);
    }

    @Test
    public void aMediaAccountCardOpensItsPageWithBothIdsAndAStreamCardTheLiveRoom() throws Exception {
        // In row 10 the first card is a media account and the second a live stream.
        RecyclerView cards = (RecyclerView) item(show("cn_news", 5000), 10);
        item(cards, 0).performClick();
        Intent media = opened();
        assertEquals("usermedianumber://com.evterio.akenuo", media.getDataString());
        assertEquals("media_1", media.getStringExtra("MEDIA_NUM_ID"));
        assertEquals("fans_1", media.getStringExtra("FANS_ID"));

        item(cards, 1).performClick();
        Intent live = opened();
        // The live card's intent resolves to LiveDetailActivity and carries the stream id as
        // LIVE_ID.
        assertEquals(LiveDetailActivity.class.getName(), activity.getPackageManager().resolveActivity(live, 0).activityInfo.name);
        assertEquals("live_stream", live.getStringExtra("LIVE_ID"));
    }

    @Test
    public void aCardBoundAgainShowsNothingOfItsLastItem() throws Exception {
        RecyclerView list = show("cn_news", 5000);
        ItemLiveBigPicView live = (ItemLiveBigPicView) item(list, 7);
        // Through setLiveData the view count shows as plain 3, not the 620 the list's own binding
        // showed.
        live.setLiveData(JSON.parseObject("{\"roomName\": \"晚会\", \"startTime\": \"2024-02-24 20:00:00\", \"viewCount\": 3}", LiveInfoModel.class), 1);
        assertEquals("3人参与", ((TextView) live.findViewById(R.id.viewCount)).getText().toString());

        // Rows 10 and 11 use SmallPicsAdapter and SmallPicsGovernmentAdapter; the same rebinding
        // checks run on both.
        for (int module = 10; module <= 11; module++) {
            RecyclerView cards = (RecyclerView) item(list, module);
            RecyclerView.Adapter adapter = cards.getAdapter();
            RecyclerView.ViewHolder holder = adapter.createViewHolder(cards, 0);
            // the live room's card, with its status, becomes the media account's
            adapter.bindViewHolder(holder, 1);
            // Binding position 0 into the holder that just showed position 1 must hide the type
            // label the live card had shown.
            adapter.bindViewHolder(holder, 0);
            assertEquals(View.GONE, visibility(holder.itemView, R.id.type));
            // an item of another kind leaves an empty card
            List<Model> models = module == 10 ? ((SmallPicsAdapter) adapter).getModels() : ((SmallPicsGovernmentAdapter) adapter).getModels();
            // A model with only src set, of a kind these cards do not show: binding it must leave
            // the title empty and no click listener.
            models.add(JSON.parseObject("{\"src\": \"1\"}", Model.class));
            adapter.bindViewHolder(holder, models.size() - 1);
            assertEquals("", ((TextView) holder.itemView.findViewById(R.id.itemTitle)).getText().toString());
            assertFalse(holder.itemView.hasOnClickListeners());
        }
    }

    @Test
    public void theWaterfallShowsItsSubModelsInTwoColumns() throws Exception {
        View waterFall = item(show("cn_news", 5000), 9);
        // Measuring at 720 px wide with unbounded height and then laying out gives the inner grid
        // real child views.
        waterFall.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        waterFall.layout(0, 0, 720, waterFall.getMeasuredHeight());
        RecyclerView grid = waterFall.findViewById(R.id.rv_item_water_fall);
        assertEquals(3, grid.getChildCount());
        // Two distinct left edges among the three children mean they fall into two columns.
        Set<Integer> columns = new HashSet<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            columns.add(grid.getChildAt(i).getLeft());
        }
        assertEquals(2, columns.size());
        assertTrue(grid.getChildAt(2) instanceof WaterFallTopicViewHolder);

        ((WaterFallShortVideoViewHolder) grid.getChildAt(0)).performClick();
        Intent video = opened();
        assertEquals("videodetail://com.evterio.akenuo", video.getDataString());
        assertEquals("video_1", video.getStringExtra(Router.DOC_ID));
    }
}
