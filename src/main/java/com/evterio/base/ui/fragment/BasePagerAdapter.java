package com.evterio.base.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pager adapter over fragments: a page is the fragment getPage gives for its position, added to
 * the pager when it is not added yet; destroying a page removes its fragment for real.
 */
public abstract class BasePagerAdapter extends PagerAdapter {
    private final FragmentManager fm;

    public BasePagerAdapter(FragmentManager fm) {
        this.fm = fm;
    }

    protected abstract Fragment getPage(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = getPage(position);
        if (!fragment.isAdded()) {
            fm.beginTransaction().add(container.getId(), fragment).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fm.beginTransaction().remove((Fragment) object).commitNowAllowingStateLoss();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
