/*
 * Shows a list of web-link cards, each built from the H5LinkInfo of a Model as a thumbnail and a
 * name. RecyclerView reads getItemCount, inflates one layout per holder and binds each position.
 * Binding loads the thumbnail, sets the title and installs a click handler. That handler sends the
 * link either to the topic detail screen or to the web view screen. The model list is filled
 * through setModels or by adding to the list that getModels returns.
 */
package com.evterio.news.page.list.items.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.service.IService;
import com.evterio.base.service.imageloader.IImageBinder;
import com.evterio.base.utils.UrlUtils;
import com.evterio.base.utils.UtilsTools;
import com.evterio.news.R;
import com.evterio.news.model.H5LinkInfo;
import com.evterio.news.model.Model;
import com.evterio.news.page.htmlcontent.WebViewActivity;
import com.evterio.news.page.topic.TopicDetailActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class H5LinkAdapter extends RecyclerView.Adapter<H5LinkAdapter.SmallViewHolder> {

    /**
     * Null until it is set or first read; getItemCount reports 0 while it is null.
     */
    List<Model> models;

    /**
     * Creates an empty list on the first call so callers can add to it directly; anything added
     * goes into the same list the adapter counts and binds.
     */
    public List<Model> getModels() {
        if (models == null) {
            models = new ArrayList<>();
        }
        return models;
    }

    /**
     * The first list passed is stored by reference, and each later list is appended into it, so
     * the caller's first list grows too. The adapter posts no change notification here, so the
     * caller decides when the RecyclerView refreshes.
     */
    public void setModels(List<Model> models) {
        if (this.models == null) {
            this.models = models;
        } else {
            this.models.addAll(models);
        }
    }

    @Override
    public SmallViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.fehome_commonlist_h5_link_item, null);
        SmallViewHolder viewHolder = new SmallViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final SmallViewHolder viewHolder, int position) {
        final H5LinkInfo  h5LinkInfo = models.get(position).getH5LinkInfo();
        // GIF thumbnails go through the GIF loader and all others through the plain binder; both
        // calls pass default_img.
        if (UrlUtils.isGif(h5LinkInfo.getThumbnailUrl())) {
            IService.getService(IImageBinder.class).bindGifFromNet(viewHolder.bigPicImage, h5LinkInfo.getThumbnailUrl(),R.drawable.default_img);
        } else {
            IService.getService(IImageBinder.class).bind(viewHolder.bigPicImage, h5LinkInfo.getThumbnailUrl(), R.drawable.default_img);
        }

        viewHolder.itemTitle.setText(h5LinkInfo.getName());

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                String outerUrl = h5LinkInfo.getOuterUrl();
                // Example: an outer URL containing special/special.html opens the topic screen. It
                // passes the id that decodeUrlInfo returns for the "_id=" key, plus the card's
                // name and thumbnail. Any other URL, including an empty or null one, goes to the
                // web view unchanged.
                if (!TextUtils.isEmpty(outerUrl) && outerUrl.contains("special/special.html")) {
                    String id = UtilsTools.decodeUrlInfo(outerUrl, "_id=");
                    TopicDetailActivity.launch(v.getContext(), id , h5LinkInfo.getName(), "", h5LinkInfo.getThumbnailUrl(), true);
                } else {
                    WebViewActivity.launch(v.getContext(), outerUrl, h5LinkInfo.getName());
                }
                // Reports the click to the Sensors analytics SDK after the launch call.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return models != null ? models.size() : 0;
    }

    public class SmallViewHolder extends RecyclerView.ViewHolder {
        private ImageView bigPicImage;
        private TextView itemTitle;

        public SmallViewHolder(View itemView) {
            super(itemView);
            // The item layout must contain both ids; the views are looked up once per holder and
            // reused on every bind.
            bigPicImage = (ImageView) itemView.findViewById(R.id.bigPicImage);
            itemTitle = (TextView) itemView.findViewById(R.id.itemTitle);
        }
    }
}
