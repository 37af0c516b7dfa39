/*
 * Binds one topic item of the waterfall grid, using the same item layout as the short-video item.
 * setData shows the TopicInfoModel's thumbnail and name and sends a tap through
 * JumpUtils.jumpTopic.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.ui.image.ImageBinder;
import com.evterio.news.R;
import com.evterio.news.model.Model;
import com.evterio.news.model.TopicInfoModel;
import com.evterio.news.utils.JumpUtils;

/**
 * A topic in the waterfall grid: its picture and name; a tap opens the topic.
 */
public class WaterFallTopicViewHolder extends LinearLayout {
    private final ImageView picture;
    private final TextView name;

    public WaterFallTopicViewHolder(Context context) {
        super(context);
        setOrientation(VERTICAL);
        inflate(context, R.layout.news_waterfall_item, this);
        picture = findViewById(R.id.picture);
        name = findViewById(R.id.name);
    }

    public void setData(Model model, int position) {
        TopicInfoModel topic = model.getTopicInfoModel();
        ImageBinder.bind(picture, topic.getThumbnailUrl(), R.drawable.default_img);
        name.setText(topic.getName());
        // Set anew on each setData call, so a reused view opens the topic it currently shows, and
        // the model's src is passed along.
        setOnClickListener(v -> JumpUtils.jumpTopic(v.getContext(), topic, model.getSrc()));
    }
}
