/*
 * Builds a row of image cards laid out side by side, filled either from topic models or from live
 * models. setTopicData and setLiveData each clear the container and inflate one card per model.
 * Each card gets its margins, image and title, stores its model as its tag, and uses this view as
 * its click listener. onClick reads the tag back and picks a topic jump or a live launch by the
 * model's class. It then reports the click to analytics when the channel name passed to
 * setChannelName is "推荐". onClick reads src, channelName and position when the click happens, so
 * their setters must run before the user can click.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evterio.base.RippleApi;
import com.evterio.base.business.ImageSizeUtils;
import com.evterio.base.service.IService;
import com.evterio.base.service.imageloader.IImageBinder;
import com.evterio.base.service.sensorsdata.ISensors;
import com.evterio.base.utils.DPUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.base.utils.UrlUtils;
import com.evterio.base.utils.UtilsTools;
import com.evterio.news.R;
import com.evterio.news.model.LiveInfoModel;
import com.evterio.news.model.TopicInfoModel;
import com.evterio.news.page.htmlcontent.WebViewActivity;
import com.evterio.news.page.livedetail.LiveDetailActivity;
import com.evterio.news.page.livedetail.LiveImageDetailActivity;
import com.evterio.news.utils.JumpUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 横向多个图片--(专题和直播的推荐位)
 */
public class ItemHoriPicsView extends LinearLayout implements View.OnClickListener {

    /**
     * Holds one inflated card per model and is rebuilt from scratch on each call with a non-empty
     * list.
     */
    private LinearLayout horiPicsContent;
    private TextView typeName;
    /**
     * Keeps the last list passed in, even a null or empty one. onClick does not read these lists;
     * it gets each card's model from that card's tag.
     */
    private List<TopicInfoModel> topicInfoModels;
    private List<LiveInfoModel> liveInfoModels;
    /**
     * Passed only to topic jumps in onClick. Live launches do not use it.
     */
    private String src;//来源
    private String channelName;//频道名字
    /**
     * A single value for the whole row, so a click on any card reports this same position.
     */
    private int position;//位置

    public ItemHoriPicsView(Context context) {
        this(context, null);
    }

    public ItemHoriPicsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        // Inflating with this view as the root attaches the layout's children directly to this
        // view. That is why findViewById below can find the header and the container.
        inflate(context, R.layout.fehome_commonlist_item_horipics, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        horiPicsContent = (LinearLayout)findViewById(R.id.horiPicsContent);
        typeName = (TextView)findViewById(R.id.typeName);
    }

    public void setSrc(String src){
        this.src = src;
    }

    /**
     * A null or empty list returns without touching the view, so any earlier cards and header text
     * stay on screen. The cast below requires containerLayout's layout params to be
     * LinearLayout.LayoutParams; otherwise it throws a ClassCastException.
     */
    public void setTopicData(List<TopicInfoModel> infoModels){
        topicInfoModels = infoModels;
        if(topicInfoModels != null && topicInfoModels.size() > 0){
            typeName.setVisibility(VISIBLE);
            typeName.setText("专题推荐");
            // Clearing before the loop keeps a repeated call from appending a second copy of every
            // card.
            horiPicsContent.removeAllViews();
            int count = 0;
            for(TopicInfoModel infoModel : topicInfoModels){
                View root = View.inflate(getContext(), R.layout.fehome_commonlist_horipic_topicitem_layout, null);
                RelativeLayout containerLayout = root.findViewById(R.id.containerLayout);
                ImageView picView = root.findViewById(R.id.picView);
                TextView topicTitle = root.findViewById(R.id.topicTitle);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)containerLayout.getLayoutParams();
                // Only the first card gets a left margin, and every card gets a 16dp right margin.
                // With three cards the gaps are 16 | card | 16 | card | 16 | card | 16, so the
                // outer edges and the gaps between cards are all 16dp.
                if(count == 0){
                    params.leftMargin = DPUtils.dp2px(16);
                }
                else{
                    params.leftMargin = DPUtils.dp2px(0);
                }
                params.rightMargin = DPUtils.dp2px(16);
                containerLayout.setLayoutParams(params);
                // A GIF URL is bound unchanged through the GIF loader. Any other URL is first
                // passed through ImageSizeUtils.getLoadedImageSize with the argument 2 and then
                // bound as a still image. Both paths show default_img as the placeholder.
                if (UrlUtils.isGif(infoModel.getThumbnailUrl())) {
                    IService.getService(IImageBinder.class).bindGifFromNet(picView, infoModel.getThumbnailUrl(), R.drawable.default_img);
                } else {
                    IService.getService(IImageBinder.class).bind(picView,  ImageSizeUtils.getLoadedImageSize(infoModel.getThumbnailUrl(), 2), R.drawable.default_img);
                }
                topicTitle.setText(infoModel.getName());
                // onClick uses this tag to tell a topic card from a live card, so the tag must be
                // the model object itself.
                containerLayout.setTag(infoModel);
                horiPicsContent.addView(root);
                count++;
                // This single listener serves every card. The cards differ only by their tags.
                containerLayout.setOnClickListener(this);
            }
        }
    }

    /**
     * Follows the same clear, inflate, margin and tag steps as setTopicData, using the live card
     * layout. The image comes from getListImg and the title from getRoomName.
     */
    public void setLiveData(List<LiveInfoModel> infoModels){
        liveInfoModels = infoModels;
        if(liveInfoModels != null && liveInfoModels.size() > 0){
            typeName.setVisibility(VISIBLE);
            typeName.setText("直播推荐");
            horiPicsContent.removeAllViews();
            int count = 0;
            for(LiveInfoModel infoModel : liveInfoModels){
                View root = View.inflate(getContext(), R.layout.fehome_commonlist_horipic_live_item_layout, null);
                RelativeLayout containerLayout = root.findViewById(R.id.containerLayout);
                ImageView picView = root.findViewById(R.id.picView);
                TextView topicTitle = root.findViewById(R.id.liveTitle);
                TextView typeView = root.findViewById(R.id.type);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)containerLayout.getLayoutParams();
                if(count == 0){
                    params.leftMargin = DPUtils.dp2px(16);
                }
                else{
                    params.leftMargin = DPUtils.dp2px(0);
                }
                params.rightMargin = DPUtils.dp2px(16);
                containerLayout.setLayoutParams(params);
                if (UrlUtils.isGif(infoModel.getListImg())) {
                    IService.getService(IImageBinder.class).bindGifFromNet(picView, infoModel.getListImg(), R.drawable.default_img);
                } else {
                    IService.getService(IImageBinder.class).bind(picView,  ImageSizeUtils.getLoadedImageSize(infoModel.getListImg(), 2), R.drawable.default_img);
                }
                topicTitle.setText(infoModel.getRoomName());
                // getLiveStatus reads the clock once per card, so building a row of n cards makes
                // n status lookups even though the result is hidden.
                typeView.setText(getLiveStatus(infoModel.getStartTime(), infoModel.getEndTime()));
                typeView.setVisibility(GONE);//直播状态不显示
                containerLayout.setTag(infoModel);
                horiPicsContent.addView(root);
                count++;
                containerLayout.setOnClickListener(this);
            }
        }
    }

    /**
     * Checks the not-started case first and the finished case second. Whenever the first
     * comparison is true the second is never evaluated. When neither comparison is true, the live
     * label is returned.
     */
    private String getLiveStatus(String startTime, String endTime){
        String status;
        String currentTime = UtilsTools.getCurrentTime();
        if (UtilsTools.compareTwoTime(currentTime, startTime)) {
            status = RippleApi.getInstance().getContext().getResources().getString(R.string.base_live_not_start);
        }
        else if (UtilsTools.compareTwoTime(endTime, currentTime)) {
            status = RippleApi.getInstance().getContext().getResources().getString(R.string.base_live_complete);
        }
        else{
            status = RippleApi.getInstance().getContext().getResources().getString(R.string.base_live_live);
        }
        return status;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Clicks from a view with any other id skip the dispatch. They still reach the tracking
        // call at the end of the method.
        if(v.getId() == R.id.containerLayout){
            Object object = v.getTag();
            // Dispatches on the runtime class of the tag set by setTopicData or setLiveData.
            if(object instanceof TopicInfoModel){
                TopicInfoModel infoModel = (TopicInfoModel)object;
                JumpUtils.jumpTopic(v.getContext(), infoModel, src);
                // Calling equals on the literal means a null channelName simply fails the check
                // instead of throwing.
                if("推荐".equals(channelName)){
                    IService.getService(ISensors.class).clickRecommendColumn(infoModel.getName(), position);
                }
            }
            else if(object instanceof LiveInfoModel){
                LiveInfoModel live = (LiveInfoModel)object;
                // Only the three type strings below launch a screen. Any other type, including
                // null, opens nothing, but the analytics report that follows still runs.
                String type = live.getType();
                if ("stream".equals(type)) {
                    LiveDetailActivity.launch(v.getContext(), live.get_id());
                }
                else if ("H5".equals(type)) {
                    WebViewActivity.launch(v.getContext(), live.getH5url(), live.getRoomName());
                }
                else if ("imgText".equals(type)) {
                    LiveImageDetailActivity.launch(v.getContext(), live.get_id());
                }
                if("推荐".equals(channelName)){
                    // Live clicks report getDesc as the column name, while topic clicks report
                    // getName.
                    IService.getService(ISensors.class).clickRecommendColumn(live.getDesc(), position);
                }
            }
            else{
                // Reached only when a card's tag is neither model class.
                ToastUtils.show("未知类型");
            }
        }
        // Runs for every click that reaches this listener, whichever branch above was taken.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Both values are read only in onClick, for the analytics report.
     */
    public void setChannelName(String name, int pos){
        this.channelName = name;
        this.position = pos;
    }
}
