/*
 * Binds small picture cards from a list of Models, each with a cover image, a title and an
 * optional type label, all in one inflated layout. onBindViewHolder reads src and channelName from
 * the model and picks the matching nested info object. It then loads that object's cover, fills
 * the text and installs a click handler that opens a detail screen and reports analytics. Live
 * cards also compute a status label from their start and end times through getLiveStatus.
 */
package com.evterio.news.page.list.items.adapter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.RippleApi;
import com.evterio.base.business.ImageSizeUtils;
import com.evterio.base.router.Router;
import com.evterio.base.service.IService;
import com.evterio.base.service.imageloader.IImageBinder;
import com.evterio.base.service.sensorsdata.ISensors;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.ToastUtils;
import com.evterio.base.utils.UrlUtils;
import com.evterio.base.utils.UtilsTools;
import com.evterio.news.R;
import com.evterio.news.model.LiveInfoModel;
import com.evterio.news.model.MediaNumInfo;
import com.evterio.news.model.Model;
import com.evterio.news.model.TopicInfoModel;
import com.evterio.news.page.htmlcontent.WebViewActivity;
import com.evterio.news.page.livedetail.LiveDetailActivity;
import com.evterio.news.page.livedetail.LiveImageDetailActivity;
import com.evterio.news.utils.JumpUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Small picture cards for topics, live rooms and media accounts, chosen by each model's src. Any
 * other src value shows an empty card.
 */
public class SmallPicsAdapter extends RecyclerView.Adapter<SmallPicsAdapter.SmallViewHolder> {

    /**
     * Null until it is set or first read; getItemCount treats null as empty.
     */
    List<Model> models;

    public List<Model> getModels() {
        if (models == null) {
            models = new ArrayList<>();
        }
        return models;
    }

    /**
     * The first list is stored by reference, and later lists are appended into it, so pages
     * accumulate in the caller's first list. No change notification is posted here.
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
        View view = View.inflate(parent.getContext(), R.layout.fehome_commonlist_smallpics_item, null);
        SmallViewHolder viewHolder = new SmallViewHolder(view);
        return viewHolder;
    }

    /**
     * Every branch sets the image, title, type label and click listener, because holders are
     * reused and would otherwise show the previous card. position is captured by the click
     * handlers as its value at bind time.
     */
    @Override
    public void onBindViewHolder(final SmallViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        final Model itemInfo = models.get(position);
        final String src = itemInfo.getSrc();
        // channelName only decides which analytics events fire on click.
        final String channelName = itemInfo.getChannelName();
        // Both "3" and "4" use the topic card; src is forwarded unchanged to JumpUtils.jumpTopic.
        if ("3".equals(src) || "4".equals(src)) { //专题
            final TopicInfoModel topicInfoModel = itemInfo.getTopicInfoModel();
            //加载封面图
            if (!TextUtils.isEmpty(topicInfoModel.getThumbnailUrl()) && UrlUtils.isGif(topicInfoModel.getThumbnailUrl())) {
                // Only a non-empty URL that UrlUtils.isGif accepts is loaded as a GIF, unresized.
                // Every other URL, including an empty or null one, goes through getLoadedImageSize
                // with 2 and then the plain binder.
                IService.getService(IImageBinder.class).bindGifFromNet(viewHolder.bigPicImage,topicInfoModel.getThumbnailUrl(),R.drawable.default_img);
            } else {
                IService.getService(IImageBinder.class).bind(viewHolder.bigPicImage, ImageSizeUtils.getLoadedImageSize(topicInfoModel.getThumbnailUrl(), 2), R.drawable.default_img);
            }
            //加载专题文字
            viewHolder.tvType.setText("专题");
            // For topic cards the label's text is set above, but the label stays hidden.
            viewHolder.tvType.setVisibility(View.GONE);
            viewHolder.itemTitle.setText(topicInfoModel.getName());
            //点击查看详情
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    JumpUtils.jumpTopic(v.getContext(), topicInfoModel, src);
                    // Only in the channel named 推荐 (recommend) does a click also report the card
                    // name and its bind-time position.
                    if ("推荐".equals(channelName)) {
                        IService.getService(ISensors.class).clickRecommendColumn(topicInfoModel.getName(), position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if ("2".equals(src)) {//直播 2
            final LiveInfoModel liveInfoModel = itemInfo.getLiveInfoModel();
            //加载封面图
            if (!TextUtils.isEmpty(liveInfoModel.getListImg()) && UrlUtils.isGif(liveInfoModel.getListImg())) {
                // Live and media covers use the static ImageBinder helpers instead of the
                // IImageBinder service used for topics, with the same GIF test.
                ImageBinder.bindGifFromNet(viewHolder.bigPicImage,liveInfoModel.getListImg(),R.drawable.default_img);
            } else {
                ImageBinder.bind(viewHolder.bigPicImage, ImageSizeUtils.getLoadedImageSize(liveInfoModel.getListImg(), 2), R.drawable.default_img);
            }
            //加载直播文字
            viewHolder.itemTitle.setText(liveInfoModel.getRoomName());
            viewHolder.tvType.setVisibility(View.VISIBLE);
            // The status label is computed once at bind time, so it only changes when the card is
            // bound again.
            viewHolder.tvType.setText(getLiveStatus(liveInfoModel.getStartTime(), liveInfoModel.getEndTime()));
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The live type picks the screen. stream and imgText open their detail screens
                    // by id, and H5 opens the room's h5url in the web view. Any other type,
                    // including null, opens nothing but still reports the click.
                    String type = liveInfoModel.getType();
                    if ("stream".equals(type)) {
                        LiveDetailActivity.launch(v.getContext(), liveInfoModel.get_id());
                    } else if ("H5".equals(type)) {
                        WebViewActivity.launch(v.getContext(), liveInfoModel.getH5url(), liveInfoModel.getRoomName());
                    } else if ("imgText".equals(type)) {
                        LiveImageDetailActivity.launch(v.getContext(), liveInfoModel.get_id());
                    }
                    if ("推荐".equals(channelName)) {
                        // This recommend event sends the room's description, not its name.
                        IService.getService(ISensors.class).clickRecommendColumn(liveInfoModel.getDesc(), position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if ("5".equals(src)) {//媒体号 5
            MediaNumInfo mediaNumInfo = itemInfo.getMediaNumInfo();
            if (!TextUtils.isEmpty(mediaNumInfo.getThumbnail()) && UrlUtils.isGif(mediaNumInfo.getThumbnail())) {
                ImageBinder.bindGifFromNet(viewHolder.bigPicImage, mediaNumInfo.getThumbnail(),R.drawable.default_img);
            } else {
                ImageBinder.bind(viewHolder.bigPicImage, ImageSizeUtils.getLoadedImageSize(mediaNumInfo.getThumbnail(), 2), R.drawable.default_img);
            }

            //加载媒体号文字
            viewHolder.tvType.setVisibility(View.GONE);
            viewHolder.itemTitle.setText(mediaNumInfo.getNickname());
            final MediaNumInfo finalMediaNumInfo = mediaNumInfo;
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The media detail screen receives the account id and the fans id under these
                    // two keys.
                    Bundle userBundle = new Bundle();
                    userBundle.putString("MEDIA_NUM_ID", finalMediaNumInfo.get_id());
                    userBundle.putString("FANS_ID", finalMediaNumInfo.getFansId());
                    //跳转媒体号详情
                    Router.launchUserMediaNumDetailActivity(v.getContext(), userBundle);
                    if ("推荐".equals(channelName)) {
                        IService.getService(ISensors.class).clickRecommendColumn(finalMediaNumInfo.getNickname(), position);
                    } else if ("县区".equals(channelName)) {
                        IService.getService(ISensors.class).clickArea(finalMediaNumInfo.getNickname());
                        ToastUtils.show(finalMediaNumInfo.getNickname() + "");
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            // any other src: an empty card that opens nothing, whatever the holder showed before
            ImageBinder.clear(viewHolder.bigPicImage);
            viewHolder.itemTitle.setText("");
            viewHolder.tvType.setVisibility(View.GONE);
            viewHolder.itemView.setOnClickListener(null);
        }
    }

    /**
     * The checks run in order and the first that holds wins. compareTwoTime(now, begin) gives the
     * not-started string, then compareTwoTime(end, now) gives the completed string, and anything
     * else is live. The strings are read through the application context held by RippleApi, so no
     * view context is needed.
     */
    private String getLiveStatus(String beginDate,String endDate){
        String currentTime = UtilsTools.getCurrentTime();
        if(UtilsTools.compareTwoTime(currentTime,beginDate)){
            return RippleApi.getInstance().getContext().getResources().getString(R.string.base_live_not_start);
        }
        if(UtilsTools.compareTwoTime(endDate,currentTime)){
            return RippleApi.getInstance().getContext().getResources().getString(R.string.base_live_complete);
        }
        return RippleApi.getInstance().getContext().getResources().getString(R.string.base_live_live);
    }

    @Override
    public int getItemCount() {
        return models != null ? models.size() : 0;
    }

    public class SmallViewHolder extends RecyclerView.ViewHolder {
        private ImageView bigPicImage;
        private TextView itemTitle;
        /**
         * The type label; its visibility is set on every bind.
         */
        private TextView tvType;

        public SmallViewHolder(View itemView) {
            super(itemView);
            bigPicImage = (ImageView) itemView.findViewById(R.id.bigPicImage);
            itemTitle = (TextView) itemView.findViewById(R.id.itemTitle);
            tvType = (TextView) itemView.findViewById(R.id.type);
        }
    }
}
