/*
 * Shows a pager with two tabs, "节目单" and "换台", built from the arguments that newInstance stores.
 * getPagerAdapter creates the adapter and keeps it in a field, and onPageInit then fills that same
 * adapter, so the base class has to call getPagerAdapter before onPageInit. The tab strip is
 * centred at a fixed height, and the channel control is hidden.
 */
package com.evterio.tvandradio;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.evterio.base.ui.fragment.BasePagerAdapter;
import com.evterio.base.ui.fragment.BaseTabFragment;
import com.evterio.base.utils.DPUtils;
import com.evterio.tvandradio.model.TvTabModel;

import java.util.ArrayList;
import java.util.List;

public class TvTabFragment extends BaseTabFragment {

    private TvTabPagerAdapter pagerAdapter;

    /**
     * Stores tabId, itemId and showType under the keys "tabId", "itemId" and "type", which
     * onPageInit reads back.
     */
    public static TvTabFragment newInstance(String tabId,String itemId,int showType) {
        TvTabFragment fragment = new TvTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tabId", tabId);
        bundle.putString("itemId", itemId);
        bundle.putInt("type", showType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BasePagerAdapter getPagerAdapter() {
        pagerAdapter = new TvTabPagerAdapter(getChildFragmentManager(),getActivity());
        return pagerAdapter;
    }

    @Override
    protected void onPageInit() {
        super.onPageInit();
        // Without arguments, type stays 0 and both ids stay empty. With arguments but a missing
        // key, the Bundle gives 0 for type and null for the strings.
        int type = 0;
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        String tabId = "";
        if (getArguments() != null) {
            tabId = getArguments().getString("tabId");
        }
        String itemId = "";
        if (getArguments() != null) {
            itemId = getArguments().getString("itemId");
        }
        String title = "节目单";
        List<TvTabModel> tabModels = new ArrayList<>();
        // Both tab models share the same tab id, item id and type, and differ only by title.
        tabModels.add(new TvTabModel(tabId,title,itemId,type));
        tabModels.add(new TvTabModel(tabId,"换台",itemId,type));
        pagerAdapter.setTabModels(tabModels);
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void handleTabLocation() {
        // The strip wraps its tabs in width, is fixed at 40 dp high and is centred horizontally in
        // its FrameLayout parent.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.height = DPUtils.dp2px(40);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        indecatorLayout.setLayoutParams(layoutParams);
        tab.setIsIndPatch(true);
    }

    /**
     * GONE keeps the channel control hidden on this tab page.
     */
    @Override
    public int getChennelControlVisible() {
        return View.GONE;
    }
}
