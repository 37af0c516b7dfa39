/*
 * Shows a tab strip and a pager of channel pages from HomePagerAdapter, and fills them through
 * TabConfig with the menu id passed in the arguments. requestTab runs when the page is first set
 * up. It runs again when onResume sees a login state different from the one recorded, and when a
 * ChannelChangeEvent arrives without a usable list. Each reload empties the adapter with destroy
 * on, refills it with destroy off, selects page 0 and reports it. navReport stops the running
 * channel-view report and starts one for the shown channel. The fragment listens on the default
 * EventBus from onCreate until onDestroy.
 */
package com.evterio.news;

import android.os.Bundle;
import android.support.v4.view.NoPreloadViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.jzvd.JZVideoPlayer;

import com.evterio.base.RippleApi;
import com.evterio.base.business.MainColorUtils;
import com.evterio.base.business.model.ChannelItem;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.service.IService;
import com.evterio.base.service.log.StatisticsInfo;
import com.evterio.base.service.log.channel.IChannelReport;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.ui.fragment.BasePagerAdapter;
import com.evterio.base.ui.fragment.BaseTabFragment;
import com.evterio.base.utils.DPUtils;
import com.evterio.base.utils.ScanUtils;
import com.evterio.news.event.ChannelChangeEvent;
import com.evterio.news.page.channel.ChannelControlActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeFragment extends BaseTabFragment {
    /**
     * Created in getPagerAdapter and kept so that reloads can clear and refill the same adapter
     * that was handed to the base class.
     */
    private HomePagerAdapter focusAdapter;
    private String menuId;
    /**
     * Index of the page last selected; the channel-control button uses it to pass on the page id
     * of the open channel.
     */
    private int selectPosition = 0;
    /**
     * Null until the first load or channel event. After a load it holds the same items as the
     * adapter, but as a separate list, because the adapter appends them into its own cleared list.
     */
    private List<ChannelItem> channelItems;
    /**
     * Raw JSON built by TabConfig for the last successful load.
     */
    private String jsonStr;
    /**
     * Login state at the last load; onResume compares against it to decide whether to reload the
     * tabs.
     */
    private boolean isLogined = false;

    public static HomeFragment newInstance(String menuId) {
        HomeFragment homeFragment = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("menuId", menuId);
        homeFragment.setArguments(bundle);
        return homeFragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        menuId = getArguments() != null ? getArguments().getString("menuId") : "";
        // Pairs with the unregister in onDestroy; without this, channelChannel never receives
        // ChannelChangeEvent.
        EventBus.getDefault().register(this);
        isLogined = IService.getService(IUserData.class).isLogined();
        ScanUtils.getInstance().init();
    }

    @Override
    protected void onPageInit() {
        super.onPageInit();
        // Starts the async load; no pages appear until its callback fills the adapter.
        requestTab();
        pager.addOnPageChangeListener(new NoPreloadViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                selectPosition = position;
                // Stops any video still playing on the page being left.
                JZVideoPlayer.releaseAllVideos();
                RippleApi.getInstance().setTabPosition(position);
                // 上报栏目切换
                navReport(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        channelControl.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Falls back to an empty id while no channels have loaded yet; otherwise
                // selectPosition indexes the fragment's list.
                String selectChannelId = channelItems != null ? channelItems.get(selectPosition).getPageId() : "";
                ChannelControlActivity.launch(getActivity(), selectChannelId,menuId);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

    private void navReport(int position) {
        // Only valid indexes report. With 5 items, size - 1 is 4, so positions 0 to 4 report and 5
        // is ignored.
        if (channelItems != null && channelItems.size() - 1 >= position) {
            //滑动之前停止之前的浏览记录上报
            IService.getService(IChannelReport.class).stop();

            //页面title类型为关注，不做操作
            ChannelItem channelItem = channelItems.get(position);

            // The previous report has already been stopped, so the followed tab ends reporting
            // without starting a new one.
            if ("关注".equals(channelItem.getName())) {
                return;
            }

            StatisticsInfo statisticsInfo = new StatisticsInfo();
            //docid:当前栏目的id
            statisticsInfo.docId = channelItem.getPageId();

            statisticsInfo.source = "dazzle";
            statisticsInfo.userId = IService.getService(IUserData.class).getUserId();
            statisticsInfo.docCompanyId = OnAirConsts.COMPANY_ID;
            statisticsInfo.docType = StatisticsInfo.getDocType(-6);
            statisticsInfo.title = channelItem.getName();
            statisticsInfo.type = StatisticsInfo.getDocType(-6);
            statisticsInfo.pageId = "NavList";
            statisticsInfo.docUserId = OnAirConsts.UGC_USER_ID;
            statisticsInfo.userName = "管理员";
            //向服务器发送浏览记录
            IService.getService(IChannelReport.class).start(statisticsInfo);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Logging in or out on another screen and coming back reloads the tabs once, and then
        // records the new state so later resumes do nothing.
        if (IService.getService(IUserData.class).isLogined() != isLogined) {
            requestTab();
            isLogined = IService.getService(IUserData.class).isLogined();
        }
    }

    // 获取首页导航数据
    private void requestTab() {
        TabConfig tabConfig = new TabConfig();
        tabConfig.requestTabs(menuId,new TabConfig.TabListener() {
            @Override
            public void success(String json,ArrayList<ChannelItem> channelItems) {
                jsonStr = json;
                // Emptying the list with destroy on makes the first notify remove the old page
                // fragments rather than hide them. getChannelItems also empties the adapter's
                // fragment cache.
                focusAdapter.getChannelItems().clear();
                focusAdapter.setDestroy(true);
                focusAdapter.notifyDataSetChanged();
                HomeFragment.this.channelItems = channelItems;
                // Refilled with destroy off, so pages that later leave the window are only hidden.
                focusAdapter.setChannelItems(channelItems);
                focusAdapter.setDestroy(false);
                focusAdapter.notifyDataSetChanged();
                pager.setCurrentItem(0);
                navReport(0);
            }
        });

    }

    @Override
    protected BasePagerAdapter getPagerAdapter() {
        // A new adapter is made each time the base class asks, and focusAdapter always points to
        // the latest one.
        focusAdapter = new HomePagerAdapter(getChildFragmentManager());
        return focusAdapter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops any video still playing when the fragment goes away.
        JZVideoPlayer.releaseAllVideos();
    }


    /**
     * 监听到跳转新闻页面的频道修改
     */
    @Subscribe
    public void channelChannel(ChannelChangeEvent event) {
        // An unchanged event with a position just selects that page, and one with position -1 does
        // nothing. A changed event with a non-empty list rebuilds the adapter from it, as
        // requestTab does. A changed event without a list reloads from the server.
        if (event != null) {
            if (!event.changed && event.position != -1) {//栏目不变，切换选中
                pager.setCurrentItem(event.position);
            } else if (event.changed) {//栏目有改动，需要修改模式
                if(event.channelItemList != null && event.channelItemList.size() > 0){
                    focusAdapter.getChannelItems().clear();
                    focusAdapter.setDestroy(true);
                    focusAdapter.notifyDataSetChanged();
                    channelItems = event.channelItemList;
                    focusAdapter.setChannelItems(channelItems);
                    focusAdapter.setDestroy(false);
                    focusAdapter.notifyDataSetChanged();
                    // Reported directly, as in requestTab, since the position may already be the
                    // current one.
                    pager.setCurrentItem(event.position);
                    navReport(event.position);
                }else{
                    requestTab();
                }
            }
        }
    }

    @Override
    public int getChennelControlVisible() {
        return View.VISIBLE;
    }

    @Override
    public void handleTabLocation() {
        // The tab strip wraps its content, fills the height and stops 50 dp from the right edge.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.rightMargin = DPUtils.dp2px(50);
        indecatorLayout.setLayoutParams(layoutParams);
        tab.setTabColors(getActivity().getResources().getColor(R.color.tab_normal_color), MainColorUtils.getMainTabColor(getActivity()));
    }

    @Override
    public void onPageShow() {
        super.onPageShow();
        // Skipped while pager is null; otherwise it restarts the channel-view report for the
        // current page, since navReport stops the previous report first.
        if (pager != null) {
            navReport(pager.getCurrentItem());
        }
    }
}
