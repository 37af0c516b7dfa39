/*
 * Supplies the home pager with one fragment per channel item. The fragment is picked by the item's
 * type or name and cached under its _id, or its page id when _id is empty. Pages are shown when
 * instantiated. When they leave the window they are hidden, unless destroy is on, in which case
 * the base adapter's destroyItem runs. getItemPosition always returns POSITION_NONE, so each
 * notifyDataSetChanged drops every page. HomeFragment's reload sequence (clear, destroy on,
 * notify, refill, destroy off, notify) depends on this to replace the old fragments.
 */
package com.evterio.news;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evterio.base.business.WordKeyTypeManger;
import com.evterio.base.business.model.ChannelItem;
import com.evterio.base.manager.sp.SpManager;
import com.evterio.base.ui.fragment.BasePagerAdapter;
import com.evterio.news.page.htmlcontent.WebViewFragment;
import com.evterio.news.page.list.CommonListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePagerAdapter extends BasePagerAdapter {
    /**
     * Null until first set or read; getChannelItems turns null into an empty list.
     */
    private List<ChannelItem> channelItems;
    /**
     * Cache of built pages. Items sharing a key share one fragment, and every getChannelItems call
     * empties the cache, so a reload builds fresh pages.
     */
    private Map<String, Fragment> fragmentMap;

    private FragmentManager fm;

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
        this.fm = fm;
        fragmentMap = new HashMap<>();
    }

    /**
     * Replaces the list only when none is held or the new one is empty; otherwise it appends.
     * After getChannelItems().clear(), passing 6 items leaves 6 in the held list. Without that
     * clear, the 6 would be added after the old items.
     */
    public void setChannelItems(List<ChannelItem> channelItems) {
        if (this.channelItems == null || channelItems.size() == 0) {
            this.channelItems = channelItems;
        } else {
            this.channelItems.addAll(channelItems);
        }
    }

    public List<ChannelItem> getChannelItems() {
        // Clears the cache as a side effect, so a caller resets both the list and the cache by
        // fetching and clearing the list.
        fragmentMap.clear();
        if (channelItems == null) {
            channelItems = new ArrayList<>();
        }
        return channelItems;
    }

    @Override
    protected Fragment getPage(int i) {
        // An index past the end, or no list at all, gives a blank fragment instead of throwing.
        if ((channelItems != null && i >= channelItems.size()) || channelItems == null) {
            return new Fragment();
        }
        ChannelItem item = channelItems.get(i);
        // Stores the page index on the item itself.
        item.setPosition(i);
        String key = item.get_id();
        if (TextUtils.isEmpty(key)) {
            key = item.getPageId();
        }
        // A cached fragment takes priority over all the type checks below.
        if (fragmentMap != null && item != null && fragmentMap.containsKey(key)) {
            return fragmentMap.get(key);
        } else if ("tv".equals(item.getType())) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 0);
            bundle.putBoolean("home", true);
            Fragment fragment = (Fragment)ARouter.getInstance().build("/news/WatchTvFragment").with(bundle).navigation();
            fragmentMap.put(key, fragment);
            return fragment;
        }  else if ("radio".equals(item.getType())) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            bundle.putBoolean("home", true);
            Fragment fragment = (Fragment)ARouter.getInstance().build("/news/WatchTvFragment").with(bundle).navigation();
            fragmentMap.put(key, fragment);
            return fragment;
        } else if("sitelink".equals(item.getType()) || "outerUrl".equals(item.getType())){
            String url = item.getOuterUrl();
            // All four markers must appear in the URL; if any is missing, the item gets a plain
            // WebViewFragment for its URL.
            if(!TextUtils.isEmpty(url) && (url.contains("companyId") && url.contains("productId") && url.contains("type=sjzx")&& url.contains("sourceId"))) {//判断是否是新时代中心的链接
                Uri uri = Uri.parse(url);
                String companyName = uri.getQueryParameter("companyName");
                String companyId = uri.getQueryParameter("companyId");
                String productId = uri.getQueryParameter("productId");
                // sourceId is stored in a static field and the other three query values are
                // committed to preferences, all before the route fragment is built.
                WordKeyTypeManger.PAGE_SOUCEID = uri.getQueryParameter("sourceId");

                SpManager.getInstance().setCommit("NEW_TIMES_CENTER_COMPANYID", companyId);
                SpManager.getInstance().setCommit("NEW_TIMES_CENTER_PRODUCTID", productId);
                SpManager.getInstance().setCommit("NEW_TIMES_CENTER_COMPANYNAME", companyName);


                Fragment fragment = (Fragment)ARouter.getInstance().build("/newtimes_center/NewTimesHomeFragment").navigation();
                fragmentMap.put(key, fragment);
                return fragment;
            }else {
                WebViewFragment webViewFragment = WebViewFragment.newInstance(item.getOuterUrl());
                fragmentMap.put(key, webViewFragment);
                return webViewFragment;
            }
        } else if ("circle".equals(item.getType())) {
            Bundle bundle = new Bundle();
            bundle.putString("CIRCLE_ID", item.getCircleId());
            Fragment circleFragment = (Fragment)ARouter.getInstance().build("/seedingmaster/SeedingMasterHomeFragment").with(bundle).navigation();
            fragmentMap.put(key, circleFragment);
            return circleFragment;
        } else if ("关注".equals(item.getName())) {
            Fragment fragment = (Fragment)ARouter.getInstance().build("/medianum/FocusFragment").navigation();
            fragmentMap.put(key, fragment);
            return fragment;
        } else {
            CommonListFragment commonListFragment = CommonListFragment.newInstance(item, i);
            fragmentMap.put(key, commonListFragment);
            return commonListFragment;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Expects position to be in range whenever a list is held.
        return channelItems != null && channelItems.get(position) != null ? channelItems.get(position).getName() : "";
    }

    @Override
    public int getCount() {
        return channelItems == null ? 0 : channelItems.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Shows the fragment on every instantiation, undoing any hide done earlier by destroyItem.
        fm.beginTransaction().show(fragment).commitAllowingStateLoss();
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes the pager treat every page as removed on each notify.
        return PagerAdapter.POSITION_NONE;
    }


    /**
     * False by default, so pages leaving the window are hidden rather than removed.
     */
    boolean destroy = false;
    public void setDestroy(boolean destroy) {
        this.destroy = destroy;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // With destroy off, the page leaving the window is only hidden and keeps its state.
        if (destroy) {
            super.destroyItem(container, position, object);
        } else {
            Fragment fragment = (Fragment) object;
            fm.beginTransaction().hide(fragment).commitAllowingStateLoss();
        }
    }

}
