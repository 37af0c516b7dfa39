package com.evterio.base.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.NoPreloadViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evterio.base.R;
import com.evterio.base.ui.TabStrip;

/**
 * A page of tabs over a pager: the tab strip `tab` (inside `indecatorLayout`) follows the pager's
 * adapter, `channelControl` sits beside it. Subclasses give the adapter, place the strip and say
 * whether the channel control shows; onPageInit runs once the views are ready.
 */
public abstract class BaseTabFragment extends BasePageFragment {
    protected TabStrip tab;
    protected FrameLayout indecatorLayout;
    protected View channelControl;
    protected NoPreloadViewPager pager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_fragment_tab_layout, container, false);
        tab = view.findViewById(R.id.tab);
        indecatorLayout = view.findViewById(R.id.indecatorLayout);
        channelControl = view.findViewById(R.id.channelControl);
        pager = view.findViewById(R.id.pager);
        pager.setAdapter(getPagerAdapter());
        tab.setViewPager(pager);
        channelControl.setVisibility(getChennelControlVisible());
        handleTabLocation();
        onPageInit();
        return view;
    }

    protected abstract BasePagerAdapter getPagerAdapter();

    protected void onPageInit() {
    }

    public abstract int getChennelControlVisible();

    public abstract void handleTabLocation();
}
