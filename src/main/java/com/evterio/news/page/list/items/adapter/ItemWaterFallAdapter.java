/*
 * Lays out a waterfall list that mixes short-video cards and topic cards from one Model list.
 * getItemViewType maps each model's src to a view type. onCreateViewHolder builds the matching
 * custom card view, and onBindViewHolder casts the holder's item view back to that card and hands
 * it the data. The isClear flag is set from outside and is passed only to short-video cards, on
 * each bind.
 */
package com.evterio.news.page.list.items.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evterio.news.R;
import com.evterio.news.model.Model;
import com.evterio.news.page.list.items.WaterFallShortVideoViewHolder;
import com.evterio.news.page.list.items.WaterFallTopicViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ItemWaterFallAdapter extends RecyclerView.Adapter<ItemWaterFallAdapter.ViewHoler> {
    private List<Model> models;
    private boolean isClear;
    public List<Model> getModels() {
        if (models == null) {
            models = new ArrayList<>();
        }
        return models;
    }

    public void setModels(List<Model> models) {
        // Keeps the given list by reference, so the adapter and the caller share it.
        this.models = models;
    }

    public void setClear(boolean isClear){
        this.isClear = isClear;
    }

    @Override
    public ViewHoler onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        // Types 1 and 3 are custom View subclasses used directly as the item view. Any other type
        // falls back to an empty item layout.
        switch (viewType){
            case 1:
                view = new WaterFallShortVideoViewHolder(viewGroup.getContext());
                break;
            case 3: //专题
                view = new WaterFallTopicViewHolder(viewGroup.getContext());
                break;
            default:
                view = View.inflate(viewGroup.getContext(), R.layout.fehome_commonlist_item_none, null);
                break;
        }
        return new ViewHoler(view);
    }

    @Override
    public void onBindViewHolder(ViewHoler holer, int position) {
        Model itemInfo = models.get(position);
        // The casts below rely on onCreateViewHolder having built the view for this same type. A
        // type other than 1 or 3 binds nothing.
        int viewType = holer.getItemViewType();
        switch (viewType){
            case 1:
                WaterFallShortVideoViewHolder shortVideoViewHolder = (WaterFallShortVideoViewHolder)holer.itemView;
                shortVideoViewHolder.setData(itemInfo, models, position, isClear);
                break;
            case 3: //专题
                WaterFallTopicViewHolder topicViewHolder = (WaterFallTopicViewHolder)holer.itemView;
                topicViewHolder.setData(itemInfo, position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return models == null?0:models.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A src of "3" gives type 3, and every other src, including null, gives type 1. The
        // fallback layout can only come from the -1 returned while the list is null.
        if (models != null) {
            Model itemInfo = models.get(position);
            String src = itemInfo.getSrc();
            if ("3".equals(src)) {  //3专题
                return 3;
            } else {
                return 1;
            }
        }
        return -1;
    }

    public class ViewHoler extends RecyclerView.ViewHolder{

        public ViewHoler(View itemView) {
            super(itemView);
        }
    }
}
