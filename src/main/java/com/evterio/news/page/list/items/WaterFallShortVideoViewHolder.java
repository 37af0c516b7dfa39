/*
 * Binds one short-video item of the waterfall grid into a vertical LinearLayout. The constructor
 * inflates the shared item layout and keeps its picture and title views. setData fills those views
 * from the model's ArticleInfo and sets a tap to open the video detail screen with that item's doc
 * id.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.router.Router;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.news.R;
import com.evterio.news.model.ArticleInfo;
import com.evterio.news.model.Model;

import java.util.List;

/**
 * A short video in the waterfall grid: its picture and title; a tap opens the video.
 */
public class WaterFallShortVideoViewHolder extends LinearLayout {
    private final ImageView picture;
    private final TextView name;

    public WaterFallShortVideoViewHolder(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Inflates into this view itself, so picture and name are found among its own children.
        inflate(context, R.layout.news_waterfall_item, this);
        picture = findViewById(R.id.picture);
        name = findViewById(R.id.name);
    }

    public void setData(Model model, List<Model> models, int position, boolean isClear) {
        ArticleInfo video = model.getArticleInfo();
        ImageBinder.bind(picture, video.getThumbnail(), R.drawable.default_img);
        name.setText(video.getTitle());
        // The listener is replaced on each setData call, so a reused view opens the video it
        // currently shows.
        setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString(Router.DOC_ID, video.getDocid());
            Router.launchVideodetailActivity(v.getContext(), bundle, false);
        });
    }
}
