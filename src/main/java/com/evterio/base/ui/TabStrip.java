/*
 * Mirrors a NoPreloadViewPager as a scrolling row of TextView tabs: setViewPager stores the pager,
 * hooks the adapter's data changes to showTitles and page selection to select, then builds the
 * tabs once. select recolours the tabs and invalidates so dispatchDraw repaints the indicator
 * under the current item. dispatchDraw reads pager on every draw, so setViewPager has to run
 * before the strip is first drawn, and the pager must already have its adapter.
 */
package com.evterio.base.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.NoPreloadViewPager;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.utils.DPUtils;

/**
 * A row of tabs, one per page title of a pager's adapter, rebuilt when the adapter's data changes.
 * Tapping a tab moves the pager there; the selected tab has the selected colour and a line under
 * it, as wide as its text when the indicator is patched, else as the whole tab.
 */
public class TabStrip extends HorizontalScrollView {
    /**
     * Single child of the scroll view; child index equals page position, which select and
     * dispatchDraw rely on.
     */
    private final LinearLayout tabs;
    private final Paint indicator = new Paint();
    private NoPreloadViewPager pager;
    private int normalColor = Color.GRAY;
    private int selectedColor = Color.BLACK;
    /**
     * When true the indicator is inset by the tab's left padding at both ends, so it spans the
     * text area only.
     */
    private boolean indPatch;

    public TabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        // WRAP_CONTENT width lets the row grow wider than the strip so it can scroll.
        addView(tabs, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(NoPreloadViewPager pager) {
        this.pager = pager;
        pager.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                showTitles();
            }
        });
        pager.addOnPageChangeListener(new NoPreloadViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        showTitles();
    }

    public void setTabColors(int normal, int selected) {
        normalColor = normal;
        selectedColor = selected;
        // Before the tabs are built the loop in select finds no children, so colours can be set
        // before setViewPager.
        select();
    }

    public void setIsIndPatch(boolean indPatch) {
        this.indPatch = indPatch;
        invalidate();
    }

    private void showTitles() {
        // Cleared first so a rebuild after a data change leaves exactly adapter.getCount() tabs.
        tabs.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int padding = DPUtils.dp2px(getContext(), 12);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView title = new TextView(getContext());
            title.setText(adapter.getPageTitle(i));
            title.setGravity(Gravity.CENTER);
            title.setPadding(padding, 0, padding, 0);
            final int position = i;
            title.setOnClickListener(v -> pager.setCurrentItem(position));
            tabs.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        select();
    }

    private void select() {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(i == pager.getCurrentItem() ? selectedColor : normalColor);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // getChildAt gives null when the index has no tab, e.g. with an empty adapter, and then no
        // line is drawn.
        View selected = tabs.getChildAt(pager.getCurrentItem());
        if (selected != null) {
            // E.g. 12dp padding at density 2 is 24px, so a 100px-wide tab gets a 52px line.
            int inset = indPatch ? selected.getPaddingLeft() : 0;
            indicator.setColor(selectedColor);
            canvas.drawRect(selected.getLeft() + inset, getHeight() - DPUtils.dp2px(getContext(), 2),
                    selected.getRight() - inset, getHeight(), indicator);
        }
    }
}
