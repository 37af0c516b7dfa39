/*
 * Hosts a TvTabFragment inside its own layout and passes the "type" argument through, so the child
 * shows TV or radio tabs.
 */
package com.evterio.news.page.watchtv;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evterio.news.R;
import com.evterio.tvandradio.TvTabFragment;

/**
 * The TV or radio channel page: hosts the TV tabs for the "type" argument (0 TV, 1 radio).
 */
@Route(path = "/news/WatchTvFragment")
public class WatchTvFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_fragment_watchtv_layout, container, false);
        // With no arguments, or no "type" key, type is 0.
        int type = getArguments() != null ? getArguments().getInt("type") : 0;
        getChildFragmentManager().beginTransaction()
                .add(R.id.watchTvContent, TvTabFragment.newInstance("", "", type)).commitAllowingStateLoss();
        return view;
    }
}
