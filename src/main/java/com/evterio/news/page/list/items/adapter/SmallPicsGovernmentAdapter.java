/*
 * Binds small cards from a list of Models, each showing a cover, a title and an optional status
 * label from one layout. onBindViewHolder branches on src to the topic, live or media-account info
 * object and loads its cover, mostly through bindCircleImage. It fills the text and sets a click
 * handler that opens the matching screen. That handler reports the recommend event when the
 * channel is 推荐 and, on every click, a government event tagged with the card kind. getLiveStatus
 * supplies fixed labels for live cards, and each holder tints its label background with the main
 * color when it is created.
 */
package com.evterio.news.page.list.items.adapter;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.business.ImageSizeUtils;
import com.evterio.base.business.MainColorUtils;
import com.evterio.base.router.Router;
import com.evterio.base.service.IService;
import com.evterio.base.service.imageloader.IImageBinder;
import com.evterio.base.service.sensorsdata.ISensors;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.UtilsTools;
import com.evterio.news.R;
import com.evterio.news.model.LiveInfoModel;
import com.evterio.news.model.MediaNumInfo;
import com.evterio.news.model.Model;
import com.evterio.news.model.TopicInfoModel;
import com.evterio.news.page.htmlcontent.WebViewActivity;
import com.evterio.news.page.livedetail.LiveDetailActivity;
import com.evterio.news.page.livedetail.LiveImageDetailActivity;
import com.evterio.news.page.topic.TopicDetailActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 政务
 */
public class SmallPicsGovernmentAdapter extends RecyclerView.Adapter<SmallPicsGovernmentAdapter.SmallViewHolder> {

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
     * The first list is stored by reference and later lists are appended into it, so the caller's
     * first list grows as pages arrive; no change notification is posted here.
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
        View view = View.inflate(parent.getContext(), R.layout.fehome_commonlist_smallpics_government_item, null);
        SmallViewHolder viewHolder = new SmallViewHolder(view);
        return viewHolder;
    }

    /**
     * Each branch resets the image, title, label and listener of the reused holder. position is
     * captured at bind time for the recommend event.
     */
    @Override
    public void onBindViewHolder(final SmallViewHolder viewHolder, final int position) {
        final Model itemInfo = models.get(position);
        final String src = itemInfo.getSrc();
        final String channelName = itemInfo.getChannelName();

        // Only src "3" is a topic in this adapter. "2" is live, "5" is a media account, and any
        // other value shows an empty card.
        if ("3".equals(src)) {  //专题
            final TopicInfoModel topicInfoModel = itemInfo.getTopicInfoModel();
            //加载封面图
            if (!TextUtils.isEmpty(topicInfoModel.getThumbnailUrl()) && (topicInfoModel.getThumbnailUrl().endsWith(".gif") || topicInfoModel.getThumbnailUrl().endsWith(".GIF"))) {
                //以URL结尾为.gif.GIF做为判断条件
                IService.getService(IImageBinder.class).bindGifFromNet(viewHolder.bigPicImage,topicInfoModel.getThumbnailUrl(),R.drawable.default_img);
            } else {
                // GIF detection here is a plain suffix test: "a.gif" and "a.GIF" load as GIFs.
                // "a.Gif", a URL with a query after .gif, and an empty or null URL all go through
                // getLoadedImageSize with 2 and bindCircleImage.
                IService.getService(IImageBinder.class).bindCircleImage(viewHolder.bigPicImage, ImageSizeUtils.getLoadedImageSize(topicInfoModel.getThumbnailUrl(), 2), R.drawable.default_img);
            }
            //加载专题文字
            viewHolder.itemTitle.setText(topicInfoModel.getName());
            viewHolder.type.setVisibility(View.GONE);
            //点击查看详情
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    //专题类型：外链、URL
                    String outerUrl = topicInfoModel.getOuterUrl();
                    // An empty or null outer URL opens the in-app topic screen with the id, name,
                    // remark and thumbnail. Otherwise the outer URL opens in the web view with the
                    // topic name as its title. Inside this branch src is always "3", so the last
                    // argument is always true.
                    if (TextUtils.isEmpty(outerUrl)) {
                        TopicDetailActivity.launch(v.getContext(),
                                topicInfoModel.get_id(),
                                topicInfoModel.getName(),
                                topicInfoModel.getRemark(),
                                topicInfoModel.getThumbnailUrl(), "3".equals(src));
                    } else {
                        WebViewActivity.launch(v.getContext(), outerUrl, topicInfoModel.getName());
                    }
                    if ("推荐".equals(channelName)) {
                        IService.getService(ISensors.class).clickRecommendColumn(topicInfoModel.getName(), position);
                    }
                    // Every topic, live and media click in this adapter also sends a government
                    // event tagged with the card kind: 专题 topic, 直播 live, 媒体号 media account.
                    IService.getService(ISensors.class).clickGovernment("专题");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if ("2".equals(src)) {//直播
            final LiveInfoModel liveInfoModel = itemInfo.getLiveInfoModel();
            //加载封面图
            if (!TextUtils.isEmpty(liveInfoModel.getListImg()) && (liveInfoModel.getListImg().endsWith(".gif") || liveInfoModel.getListImg().endsWith(".GIF"))) {
                // Live covers use the static ImageBinder helpers, while topic and media covers use
                // the IImageBinder service; the suffix test is the same for all three.
                ImageBinder.bindGifFromNet(viewHolder.bigPicImage,liveInfoModel.getListImg(),R.drawable.default_img);
            } else {
                ImageBinder.bindCircleImage(viewHolder.bigPicImage, ImageSizeUtils.getLoadedImageSize(liveInfoModel.getListImg(), 2), R.drawable.default_img);
            }
            //加载直播文字
            viewHolder.itemTitle.setText(liveInfoModel.getRoomName());
            viewHolder.type.setVisibility(View.VISIBLE);
            // The label text is fixed at bind time and only refreshes when the card is bound
            // again.
            viewHolder.type.setText(getLiveStatus(liveInfoModel.getStartTime(), liveInfoModel.getEndTime()));
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // stream and imgText open their detail screens by id, and H5 loads h5url in
                    // the web view. Any other type opens nothing, yet the analytics below still
                    // run.
                    String type = liveInfoModel.getType();
                    if ("stream".equals(type)) {
                        LiveDetailActivity.launch(v.getContext(), liveInfoModel.get_id());
                    } else if ("H5".equals(type)) {
                        WebViewActivity.launch(v.getContext(), liveInfoModel.getH5url(), liveInfoModel.getRoomName());
                    } else if ("imgText".equals(type)) {
                        LiveImageDetailActivity.launch(v.getContext(), liveInfoModel.get_id());
                    }
                    if ("推荐".equals(channelName)) {
                        // The recommend event for live cards sends the room's description, not its
                        // name.
                        IService.getService(ISensors.class).clickRecommendColumn(liveInfoModel.getDesc(), position);
                    }
                    IService.getService(ISensors.class).clickGovernment("直播");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if ("5".equals(src)) {//媒体号
            final MediaNumInfo mediaNumInfo = itemInfo.getMediaNumInfo();
            //加载封面图
            if (!TextUtils.isEmpty(mediaNumInfo.getThumbnail()) && (mediaNumInfo.getThumbnail().endsWith(".gif") || mediaNumInfo.getThumbnail().endsWith(".GIF"))) {
                IService.getService(IImageBinder.class).bindGifFromNet(viewHolder.bigPicImage,mediaNumInfo.getThumbnail(),R.drawable.default_img);
            } else {
                IService.getService(IImageBinder.class).bindCircleImage(viewHolder.bigPicImage, ImageSizeUtils.getLoadedImageSize(mediaNumInfo.getThumbnail(), 2), R.drawable.default_img);
            }

            //加载媒体号文字
            viewHolder.itemTitle.setText(mediaNumInfo.getNickname());
            viewHolder.type.setVisibility(View.GONE);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Bundle userBundle = new Bundle();
                    // The media detail screen reads the account id and the fans id from these two
                    // keys.
                    userBundle.putString("MEDIA_NUM_ID", mediaNumInfo.get_id());
                    userBundle.putString("FANS_ID", mediaNumInfo.getFansId());
                    //跳转媒体号详情
                    Router.launchUserMediaNumDetailActivity(v.getContext(), userBundle);
                    if ("推荐".equals(channelName)) {
                        IService.getService(ISensors.class).clickRecommendColumn(mediaNumInfo.getNickname(), position);
                    }
                    IService.getService(ISensors.class).clickGovernment("媒体号");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            // any other src: an empty card that opens nothing, whatever the holder showed before
            ImageBinder.clear(viewHolder.bigPicImage);
            viewHolder.itemTitle.setText("");
            viewHolder.type.setVisibility(View.GONE);
            viewHolder.itemView.setOnClickListener(null);
        }
    }

    /**
     * The first check that holds wins. It returns 预告 (upcoming) when compareTwoTime(now, begin)
     * holds, otherwise 回看 (replay) when compareTwoTime(end, now) holds, and otherwise 直播中 (live
     * now).
     */
    private String getLiveStatus(String beginDate, String endDate) {
        String currentTime = UtilsTools.getCurrentTime();
        if (UtilsTools.compareTwoTime(currentTime, beginDate)) {
            return "预告";
        }
        if (UtilsTools.compareTwoTime(endDate, currentTime)) {
            return "回看";
        }
        return "直播中";
    }

    @Override
    public int getItemCount() {
        return models != null ? models.size() : 0;
    }

    public class SmallViewHolder extends RecyclerView.ViewHolder {
        private ImageView bigPicImage;
        private TextView itemTitle;
        private TextView type;
        private View emptyView;

        public SmallViewHolder(View itemView) {
            super(itemView);
            bigPicImage = (ImageView) itemView.findViewById(R.id.bigPicImage);
            itemTitle = (TextView) itemView.findViewById(R.id.itemTitle);
            type = (TextView) itemView.findViewById(R.id.type);
            emptyView = itemView.findViewById(R.id.emptyView);
            //主色调
            type.getBackground().setColorFilter(MainColorUtils.getMainColor(itemView.getContext()), PorterDuff.Mode.SRC_IN);
        }
    }
}
