/*
 * Shows the new-times channels as tabs. getPagerAdapter creates the HomePagerAdapter and keeps it
 * in a field, and onPageInit requests Api.getNewTimesTabs() and hands the returned channel list to
 * that adapter. The channel control is reported as View.GONE, and the tabs are coloured in
 * handleTabLocation.
 */
package com.evterio.news.page.newtimes;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evterio.base.business.MainColorUtils;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.ui.fragment.BasePagerAdapter;
import com.evterio.base.ui.fragment.BaseTabFragment;
import com.evterio.news.HomePagerAdapter;
import com.evterio.news.R;
import com.evterio.news.model.TabResult;
import com.evterio.news.network.Api;

import java.util.HashMap;

/**
 * 新时代中心: the channels of Api.getNewTimesTabs() (for the company and product that
 * HomePagerAdapter stored) in a pager of channel pages.
 */
@Route(path = "/newtimes_center/NewTimesHomeFragment")
public class NewTimesHomeFragment extends BaseTabFragment {
    private HomePagerAdapter adapter;

    @Override
    protected BasePagerAdapter getPagerAdapter() {
        adapter = new HomePagerAdapter(getChildFragmentManager());
        return adapter;
    }

    @Override
    protected void onPageInit() {
        super.onPageInit();
        // The callback writes into the adapter field, which only getPagerAdapter sets, so the
        // adapter must exist before a response arrives.
        DefaultHttpManager.getInstance().callForStringData(1, Api.getNewTimesTabs(), new HashMap<>(), new DefaultHttpCallback<TabResult>() {
            @Override
            public void handleResponse(TabResult result) {
                // A nonzero code or null data leaves the adapter's channels as they were, and an
                // error is only printed.
                if (result.getCode() == 0 && result.getData() != null) {
                    adapter.setChannelItems(result.getData());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onResponseError(Throwable e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public int getChennelControlVisible() {
        return View.GONE;
    }

    @Override
    public void handleTabLocation() {
        // Passes a fixed colour from resources, then the main tab colour that MainColorUtils gives
        // for the host activity.
        tab.setTabColors(getResources().getColor(R.color.tab_normal_color), MainColorUtils.getMainTabColor(getActivity()));
    }
}
