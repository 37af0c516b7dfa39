/*
 * Shows one live entry as a large picture with the room name, start time, a status badge and a
 * participant count. setLiveData binds these fields. The count comes from the model's view count
 * plus an optional pvBase, and setType decides whether the model's pvShow setting is consulted. A
 * tap on the picture opens the stream, H5 or image-text live screen by type, and adds a page view
 * only for H5. One second after the tap it shows the count raised by one. getLiveStatus returns
 * the status text and also sets the badge's background to match.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.RippleApi;
import com.evterio.base.service.IService;
import com.evterio.base.service.imageloader.IImageBinder;
import com.evterio.base.service.interact.IInteract;
import com.evterio.base.service.interact.PvCallback;
import com.evterio.base.service.interact.PvInfo;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.RelativeDateFormat;
import com.evterio.base.utils.UrlUtils;
import com.evterio.base.utils.UtilsTools;
import com.evterio.news.R;
import com.evterio.news.model.LiveInfoModel;
import com.evterio.news.page.htmlcontent.WebViewActivity;
import com.evterio.news.page.livedetail.LiveDetailActivity;
import com.evterio.news.page.livedetail.LiveImageDetailActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ItemLiveBigPicView extends LinearLayout {
    private ImageView bigPicImage;
    private TextView itemTitle;
    private TextView liveStatus;
    private TextView viewCount;
    private TextView liveTime;
    private String src;
    /**
     * The click handler reads this field without a null check, so setLiveData must be called with
     * a non-null model before the picture can be tapped.
     */
    private LiveInfoModel liveData;
    /**
     * The shown participant count, set on each bind.
     */
    private int countNum = 0;
    /**
     * Selects the counting rule in setLiveData. The value "list" always adds pvBase when one is
     * present; any other value, including the empty default, adds it only when pvShow is "yes".
     */
    private String list = "";

    public ItemLiveBigPicView(Context context) {
        this(context, null);
    }

    public ItemLiveBigPicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        inflate(context, R.layout.fehome_commonlist_item_live_bigpic, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        bigPicImage = (ImageView)findViewById(R.id.bigPicImage);
        itemTitle = (TextView)findViewById(R.id.itemTitle);
        liveStatus = (TextView)findViewById(R.id.liveStatus);
        viewCount = (TextView) findViewById(R.id.viewCount);
        liveTime = findViewById(R.id.time);

        // Only the picture is clickable. A type outside the three below opens nothing, but it
        // still gets the delayed count increment and the tracking call.
        bigPicImage.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                String type = liveData.getType();

                if ("stream".equals(type)) {
                    LiveDetailActivity.launch(v.getContext(), liveData.get_id());
                }
                else if ("H5".equals(type)) {
                    WebViewActivity.launch(v.getContext(), liveData.getH5url(), liveData.getRoomName());
                    queryPv(liveData.get_id(), liveData.getRoomName());//h5类型需要在这里+pv
                }
                else if ("imgText".equals(type)) {
                    LiveImageDetailActivity.launch(v.getContext(), liveData.get_id());
                }
                // The increment is local. The next setLiveData replaces it.
                viewCount.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // countNum is read when the runnable fires, so it adds one to whatever
                        // value the view holds at that moment, not the value it held at the time
                        // of the tap.
                        countNum++;
                       viewCount.setText(countNum +"人参与");
                    }
                },1000);//延时1s 自增显示人数

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Sends a page-view record with the live id, the room name and the type "videoLivePv" through
     * the IInteract service.
     */
    private void queryPv(String id, String roomName){
        PvInfo pvInfo = new PvInfo();
        pvInfo.id = id;
        pvInfo.name = roomName;
        pvInfo.type = "videoLivePv";
        IService.getService(IInteract.class).addPv(pvInfo, new PvCallback() {
            @Override
            public void onSuccess(int pvNum) {

            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    public void setSrc(String src){
        this.src = src;
    }

    /**
     * A null model clears liveData but leaves the views showing the previous entry. childPosition
     * is compared with the image tag to detect recycling.
     */
    public void setLiveData(LiveInfoModel infoModel, int childPosition){
        liveData = infoModel;
        if(liveData != null) {

            // A stored position that differs from childPosition means the view was recycled, so
            // the old image is cleared first. This method never writes the tag itself.
            Object item = bigPicImage.getTag(R.id.news_image_tag);
            if (item != null && (Integer)item != childPosition){
                ImageBinder.clear(bigPicImage);
            }
            // The badge is made visible here and hidden again below only when the status text
            // comes back empty.
            liveStatus.setVisibility(VISIBLE);

            if (UrlUtils.isGif(infoModel.getListImg())) {
                IService.getService(IImageBinder.class).bindGifFromNet(bigPicImage, infoModel.getListImg(), R.drawable.default_img);
            } else {
                // Unlike the other list items, the list image URL is bound here unchanged, with no
                // size conversion.
                IService.getService(IImageBinder.class).bind(bigPicImage, infoModel.getListImg(), R.drawable.default_img);
            }
            itemTitle.setText(infoModel.getRoomName());
            int fontSize = RippleApi.getInstance().getCurrentFontSize();
            itemTitle.setTextSize(fontSize);
            // Shows the start time as an absolute date and time, not a relative one.
            liveTime.setText(RelativeDateFormat.formatYYMMddHHmm(infoModel.getStartTime()));

            LiveInfoModel.ViewSetBean viewSet = infoModel.getViewSet();
            // The raw view count is the starting value. The branches below only add pvBase on top
            // of it.
            countNum = infoModel.getViewCount();
            if ("list".equals(list)) {
                // A null viewSet or an empty pvBase here shows the raw view count.
                if (viewSet != null && !TextUtils.isEmpty(viewSet.getPvBase())) {
                    // For example, a view count of 120 with a pvBase of "500" shows 620. A pvBase
                    // that is not a decimal integer makes Integer.valueOf throw a
                    // NumberFormatException.
                    countNum = infoModel.getViewCount() + Integer.valueOf(viewSet.getPvBase());
                }
            } else {
                // Outside list mode, pvBase counts only when pvShow is exactly "yes". A null
                // viewSet or any other pvShow value shows the raw view count.
                if (viewSet != null && "yes".equals(viewSet.getPvShow())) {
                    // pvShow "yes" with an empty pvBase shows the raw view count.
                    if (!TextUtils.isEmpty(viewSet.getPvBase())) {
                        countNum = infoModel.getViewCount() + Integer.valueOf(viewSet.getPvBase());
                    }
                } else {
                    countNum = infoModel.getViewCount();
                }
            }
            viewCount.setText(countNum + "人参与");

            // The call also sets the badge background, so the badge's color and text always come
            // from the same status check.
            String status = getLiveStatus(infoModel.getStartTime(), infoModel.getEndTime());
            if (!TextUtils.isEmpty(status)) {
                liveStatus.setVisibility(View.VISIBLE);
                liveStatus.setText(status);
            } else {
                liveStatus.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Tests not-started first and finished second, and the first match wins. Each branch sets the
     * badge's background drawable as well as choosing the text. When neither comparison is true,
     * the ongoing label and background are used.
     */
    private String getLiveStatus(String startTime, String endTime){
        String status;
        String currentTime = UtilsTools.getCurrentTime();
        if (UtilsTools.compareTwoTime(currentTime, startTime)) {
            status = RippleApi.getInstance().getContext().getString(R.string.base_live_not_start);
            liveStatus.setBackgroundResource(R.drawable.fehome_item_live_before_status_bg);
        }
        else if (UtilsTools.compareTwoTime(endTime, currentTime)) {
            status = RippleApi.getInstance().getContext().getString(R.string.base_live_complete);
            liveStatus.setBackgroundResource(R.drawable.fehome_item_live_over_status_bg);
        }
        else{
            status = RippleApi.getInstance().getContext().getString(R.string.base_live_live);
            liveStatus.setBackgroundResource(R.drawable.fehome_item_live_ongoing_status_bg);
        }
        return status;
    }

    /**
     * Must be called before setLiveData to affect the count, because the rule is applied only
     * while binding.
     */
    public void setType(String list) {
        this.list = list;
    }
}
