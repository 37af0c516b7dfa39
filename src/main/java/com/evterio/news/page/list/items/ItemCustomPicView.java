/*
 * Shows one full-width clickable picture in a news list and opens its link in a web view when
 * tapped. setCustomPic stores the model and list position, clears a picture left by another
 * position and binds the image, as a GIF when the URL is one. onClick uses the stored model and
 * position, and also the channel name passed in through setChannelName, so both setters should run
 * before a tap.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.evterio.base.service.IService;
import com.evterio.base.service.imageloader.IImageBinder;
import com.evterio.base.service.sensorsdata.ISensors;
import com.evterio.base.utils.UrlUtils;
import com.evterio.news.R;
import com.evterio.news.model.CustomPicModel;
import com.evterio.news.page.htmlcontent.WebViewActivity;
import com.evterio.news.widget.ResizableImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ItemCustomPicView extends FrameLayout implements View.OnClickListener {

    /**
     * Model and position from the last setCustomPic call, read later by onClick.
     */
    private CustomPicModel model;
    private int position;

    private ResizableImageView customPic;

    public ItemCustomPicView(@NonNull Context context) {
        this(context, null);
    }

    public ItemCustomPicView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        View.inflate(context, R.layout.fehome_commonlist_item_custompic, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));

        customPic = (ResizableImageView)findViewById(R.id.customPic);

        setOnClickListener(this);
    }

    /**
     * A null model leaves the view as it was, but is still stored, so a later tap does nothing
     * apart from the analytics call.
     */
    public void setCustomPic(CustomPicModel picModel, int index) {
        this.model = picModel;
        this.position = index;
        if (picModel != null) {
            Object tag = customPic.getTag(R.id.news_image_tag);
            // A tag that differs from index means the view was recycled from another row, so the
            // old picture is cleared first.
            if (tag != null && (int) tag != index) {
                IImageBinder imageBinder = IService.getService(IImageBinder.class);
                imageBinder.clear(customPic);
            }

            IImageBinder imageBinder = IService.getService(IImageBinder.class);
            // Non-empty GIF URLs load as animations; all other URLs, empty ones included, go to
            // the plain bind.
            if (!TextUtils.isEmpty(model.getImgUrl()) && UrlUtils.isGif(model.getImgUrl())) {
                imageBinder.bindGifFromNet(customPic, picModel.getImgUrl(), R.drawable.default_img);
            } else {
                imageBinder.bind(customPic, picModel.getImgUrl(), R.drawable.default_img);
            }
            customPic.setTag(R.id.news_image_tag, index);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only a non-empty image link opens a page; the web view gets an empty title.
        if (model != null && !TextUtils.isEmpty(model.getImgLink())) {
            WebViewActivity.launch(v.getContext(), model.getImgLink(), "");
            // The recommend-column click with its position is reported only when the channel name
            // equals this literal; a null channel name never matches.
            if ("推荐".equals(channelName)) {
                ISensors sensors = IService.getService(ISensors.class);
                sensors.clickRecommendColumn(model.getImgLink(), position);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Set from outside through setChannelName and read only by onClick.
     */
    private String channelName;
    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
}
