/*
 * Checks the fragment that ARouter returns for /news/WatchTvFragment: show passes the type in a
 * Bundle, adds the fragment to a bare FragmentActivity and runs the main looper so its child
 * TvTabFragment exists. shownPage expects that TvTabFragment to hold exactly one page fragment and
 * returns its arguments, which carry the page's title and type. The test reads the tab strip's two
 * labels, taps the second one and checks that the pager selects page 1 and that its fragment then
 * stands alone.
 */
package com.evterio.news.page.watchtv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.NoPreloadViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evterio.base.R;
import com.evterio.tvandradio.TvTabFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WatchTvFragmentTest {
    private TvTabFragment show(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        // navigation() on a fragment route returns the fragment instance, with the bundle as its
        // arguments.
        Fragment watchTv = (Fragment) ARouter.getInstance().build("/news/WatchTvFragment").with(bundle).navigation();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, watchTv).commitNow();
        // Runs work posted to the main looper, such as adding the child fragment, before the child
        // manager is read.
        shadowOf(Looper.getMainLooper()).idle();
        return (TvTabFragment) watchTv.getChildFragmentManager().getFragments().get(0);
    }

    private Bundle shownPage(TvTabFragment tvTab) {
        List<Fragment> pages = tvTab.getChildFragmentManager().getFragments();
        // Only the current page is expected among the child fragments, both before and after
        // switching tabs.
        assertEquals(1, pages.size());
        return pages.get(0).getArguments();
    }

    @Test
    public void tvAndRadioShowTheTwoTabsAndTheStripMovesThePager() {
        TvTabFragment tv = show(0);
        // The view with id tab holds the tab labels inside its first child.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) tv.getView().findViewById(R.id.tab)).getChildAt(0);
        assertEquals(2, tabs.getChildCount());
        assertEquals("节目单", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("换台", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals("节目单", shownPage(tv).getString("title"));
        assertEquals(0, shownPage(tv).getInt("type"));

        // Records each position passed to onPageSelected; after the tap exactly one selection,
        // page 1, is expected.
        List<Integer> selected = new ArrayList<>();
        ((NoPreloadViewPager) tv.getView().findViewById(R.id.pager)).addOnPageChangeListener(new NoPreloadViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selected.add(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[1]", selected.toString());
        assertEquals("换台", shownPage(tv).getString("title"));

        // Type 1 reaches the first page's arguments in the same way.
        assertEquals(1, shownPage(show(1)).getInt("type"));
    }
}
