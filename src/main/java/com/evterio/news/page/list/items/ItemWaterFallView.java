/*
 * Hosts a two-column staggered RecyclerView of sub-models inside a list row. setData flattens the
 * sub-models of every Model in a list into one list for ItemWaterFallAdapter, and setModelData
 * passes the sub-models of a single Model. With clear set, both empty the adapter's models and
 * refresh before adding. setSrc picks the padding and, for any src except "3", attaches a spacing
 * decoration.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evterio.base.utils.DPUtils;
import com.evterio.news.R;
import com.evterio.news.model.Model;
import com.evterio.news.page.list.items.adapter.ItemWaterFallAdapter;

import java.util.ArrayList;
import java.util.List;

public class ItemWaterFallView extends LinearLayout {

    private RecyclerView mRecyclerView;
    private ItemWaterFallAdapter mAdapter;
    /**
     * Reusable buffer for setData; it is emptied at the start of every setData call before the new
     * sub-models are added.
     */
    private List<Model> modelList;
    private Context context;

    public ItemWaterFallView(Context context) {
        this(context, null);
    }

    public ItemWaterFallView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
        this.setLayoutParams(
                new LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        View.inflate(context, R.layout.fehome_commonlist_item_water_fall, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));

        mRecyclerView = findViewById(R.id.rv_item_water_fall);
        initView(context);
        modelList = new ArrayList<>();
    }

    private void initView(Context context) {

        // Two columns laid out vertically; the scroll listener below depends on this span count.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // findFirstCompletelyVisibleItemPositions fills one entry per span, so the array
                // length must match the two spans.
                int[] firstVisibleItem = new int[2];
                layoutManager.findFirstCompletelyVisibleItemPositions(firstVisibleItem);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The check runs only once scrolling has stopped, and only when position 1 is
                    // the first fully visible item in either column, that is, near the top of the
                    // list.
                    if (firstVisibleItem[0] == 1 || firstVisibleItem[1] == 1) {
                        //重新计算列
                        layoutManager.invalidateSpanAssignments();
                    }
                }

            }

        });
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setFocusable(false);
        mAdapter = new ItemWaterFallAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Created once and cached, so the remove and add calls in setSrc act on the same instance; the
     * interval from the first call stays fixed.
     */
    RecyclerView.ItemDecoration itemDecoration = null;

    public RecyclerView.ItemDecoration getItemDecoration(final int interval) {
        if (itemDecoration == null) {
            itemDecoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                    //获取view所在的列，左边为0，右边为1
                    int spanIndex = layoutParams.getSpanIndex();
                    if (spanIndex % 2 == 0) {
                        //左列item右侧留出间距
                        outRect.right = interval;

                    } else {
                        outRect.right = 0;
                    }

                    // Both columns get the same bottom gap, so the vertical spacing matches the
                    // left column's right-hand gap.
                    outRect.bottom = interval;
                }
            };
        }

        return itemDecoration;
    }

    /**
     * Example: two Models with 3 and 2 sub-models give modelList 5 entries, in list order. The
     * list must not be null, and each Model's getSubModels result is added whole.
     */
    public void setData(List<Model> list, boolean clear) {

        modelList.clear();
        mAdapter.setClear(clear);
        if (clear) {
            mAdapter.getModels().clear();
            mAdapter.notifyDataSetChanged();
        }
        for (int i = 0; i < list.size(); i++) {
            modelList.addAll(list.get(i).getSubModels());
        }
        mAdapter.setModels(modelList);
        // An empty result triggers a full refresh; otherwise only the last position is reported as
        // inserted.
        if (mAdapter.getModels().size() < 1) {
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.notifyItemInserted(mAdapter.getModels().size() - 1);
        }
    }

    /**
     * For "3", both sides get 12 dp padding and the top gets 16 dp, with no decoration. Otherwise
     * there is no side padding, the top gets 16 dp, and the 2 dp decoration is applied.
     */
    public void setSrc(String src) {
        int verticalMargin = DPUtils.dp2px(context, 16);
        int padding = DPUtils.dp2px(context, 12);
        if ("3".equals(src)) {
            mRecyclerView.setPadding(padding, verticalMargin, padding, 0);
        } else {
            mRecyclerView.setPadding(0, verticalMargin, 0, 0);
            // Removing before adding keeps exactly one decoration attached when setSrc is called
            // more than once.
            mRecyclerView.removeItemDecoration(getItemDecoration(DPUtils.dp2px(2f)));
            mRecyclerView.addItemDecoration(getItemDecoration(DPUtils.dp2px(2f)));
        }
    }


    /**
     * Unlike setData, the model's sub-models go to the adapter directly, and every call ends with
     * a full refresh.
     */
    public void setModelData(Model model, boolean clear) {
        mAdapter.setClear(clear);
        if (clear) {
            mAdapter.getModels().clear();
            mAdapter.notifyDataSetChanged();
        }
        mAdapter.setModels(model.getSubModels());
        mAdapter.notifyDataSetChanged();
    }

}
