/*
 * Pages and titles come from tabModels by position. setTabModels replaces the list, and getCount
 * gives its size. getPage builds a new PlainFragment whose arguments copy the model's tabId,
 * title, itemId and type.
 */
package com.evterio.tvandradio;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.evterio.base.ui.fragment.BasePagerAdapter;
import com.evterio.base.ui.fragment.PlainFragment;
import com.evterio.tvandradio.model.TvTabModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per tab model, titled by it. No file describes the pages, so each is a plain page
 * showing its model's values.
 */
public class TvTabPagerAdapter extends BasePagerAdapter {
    private List<TvTabModel> tabModels = new ArrayList<>();

    public TvTabPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
    }

    public void setTabModels(List<TvTabModel> tabModels) {
        // The given list itself is kept rather than a copy, so later changes made by the caller
        // show through here.
        this.tabModels = tabModels;
    }

    /**
     * Each call makes a new page. position must lie in 0 to getCount() - 1, or List.get throws
     * IndexOutOfBoundsException.
     */
    @Override
    protected Fragment getPage(int position) {
        TvTabModel model = tabModels.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("tabId", model.getTabId());
        bundle.putString("title", model.getTitle());
        bundle.putString("itemId", model.getItemId());
        bundle.putInt("type", model.getType());
        PlainFragment fragment = new PlainFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabModels.get(position).getTitle();
    }

    @Override
    public int getCount() {
        return tabModels.size();
    }
}
