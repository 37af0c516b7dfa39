package android.support.v4.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A view pager that builds no page but the one it shows (ViewPager always keeps a neighbour on
 * each side). It holds one page at a time through the PagerAdapter protocol: the page left is
 * destroyed before the next is instantiated. Pages change through setCurrentItem (the tab strip
 * calls it); there is no swiping.
 */
public class NoPreloadViewPager extends FrameLayout {
    private PagerAdapter adapter;
    private int currentItem;
    private Object current;
    private final List<OnPageChangeListener> listeners = new ArrayList<>();

    public NoPreloadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        // Told before the adapter's other observers (the tab strip), as ViewPager is.
        adapter.setViewPagerObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                if (current == null || adapter.getItemPosition(current) != PagerAdapter.POSITION_UNCHANGED) {
                    int item = Math.max(0, Math.min(currentItem, adapter.getCount() - 1));
                    boolean moved = item != currentItem;
                    show(item);
                    if (moved) {
                        dispatchSelected(item);
                    }
                }
            }
        });
        show(0);
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        if (item == currentItem || item < 0 || item >= adapter.getCount()) {
            return;
        }
        show(item);
        dispatchSelected(item);
    }

    private void dispatchSelected(int item) {
        for (OnPageChangeListener listener : listeners) {
            listener.onPageSelected(item);
        }
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    private void show(int item) {
        adapter.startUpdate(this);
        if (current != null) {
            adapter.destroyItem(this, currentItem, current);
            current = null;
        }
        currentItem = item;
        if (item < adapter.getCount()) {
            current = adapter.instantiateItem(this, item);
            adapter.setPrimaryItem(this, item, current);
        }
        adapter.finishUpdate(this);
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
