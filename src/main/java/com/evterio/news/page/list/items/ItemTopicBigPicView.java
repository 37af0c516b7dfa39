/*
 * Shows one topic as a large picture with its name, user name and relative update time. Tapping
 * the picture opens the topic through JumpUtils, passing the topic and the src string given to
 * setSrc. setTopicData records the list position as a tag on the image view. When a recycled view
 * is bound to a different position, its old image is cleared before the new one loads.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.service.IService;
import com.evterio.base.service.imageloader.IImageBinder;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.RelativeDateFormat;
import com.evterio.base.utils.UrlUtils;
import com.evterio.news.R;
import com.evterio.news.model.TopicInfoModel;
import com.evterio.news.utils.JumpUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ItemTopicBigPicView extends LinearLayout {

    private ImageView bigPicImage;
    private TextView itemTitle;
    private TextView viewCount;
    private TextView liveTime;
    private TopicInfoModel topicData;
    /**
     * Passed to JumpUtils.jumpTopic on click; it is null until setSrc is called.
     */
    private String src ;

    public ItemTopicBigPicView(Context context) {
        this(context, null);
    }

    public ItemTopicBigPicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        this.setLayoutParams(
                new LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        View.inflate(context, R.layout.fehome_commonlist_item_topic_bigpic, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));

        bigPicImage = findViewById(R.id.bigPicImage);
        itemTitle = findViewById(R.id.itemTitle);
        viewCount = findViewById(R.id.viewCount);
        liveTime = findViewById(R.id.time);
        // Only the picture is clickable, and topicData and src are read at click time, so the
        // latest bind decides where the tap leads.
        bigPicImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                JumpUtils.jumpTopic(view.getContext(),topicData,src);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

    /**
     * A null topic is stored but changes no views, so the row keeps whatever it showed before.
     */
    public void setTopicData(TopicInfoModel topic ,int pos){
        this.topicData = topic;
        if (topic != null){
            // On the first bind no tag exists, so nothing is cleared. If the view was last bound
            // at position 4 and is now bound at 7, the old image is cleared; rebinding position 4
            // skips the clear.
            Object scroller = bigPicImage.getTag(R.id.news_image_tag);
            if (scroller != null){
                int tag = (Integer) scroller;
                if (tag != pos){
                    ImageBinder.clear(bigPicImage);
                }
            }

            liveTime.setText(RelativeDateFormat.format(topic.getUtime()));
            // The TextView named viewCount shows the topic's user name here, not a count.
            viewCount.setText(topic.getUserName());
            /**
             * 判断是否是Gif
             */
            if (UrlUtils.isGif(topic.getThumbnailUrl())) {
                IService.getService(IImageBinder.class).bindGifFromNet(bigPicImage, topic.getThumbnailUrl(),R.drawable.default_img);
            }else {
                IService.getService(IImageBinder.class).bind(bigPicImage,topic.getThumbnailUrl(),R.drawable.default_img);
            }
            itemTitle.setText(topic.getName());
            // The tag is written after binding, so the next call compares against this position.
            bigPicImage.setTag(R.id.news_image_tag,pos);
        }
    }

    public void setSrc(String src){
        this.src = src;
    }
}
