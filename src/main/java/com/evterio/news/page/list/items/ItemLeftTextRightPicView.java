/*
 * Shows one article row with the title and metadata on the left and an optional thumbnail on the
 * right, and opens the article when the row is tapped. setData binds the title, read state, sizes,
 * image, view count, creator and relative time. The row's height and the thumbnail's width are
 * scaled from the app-wide font size. onClick picks a topic screen, the native article detail or a
 * web page from the article's source link. It then marks the article as read both in this view and
 * in ScanUtils, so a later setData keeps the read color. setChannelName supplies the channel and
 * position that onClick reports to analytics.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.RippleApi;
import com.evterio.base.business.ImageSizeUtils;
import com.evterio.base.service.IService;
import com.evterio.base.service.imageloader.IImageBinder;
import com.evterio.base.service.sensorsdata.ISensors;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.DPUtils;
import com.evterio.base.utils.RelativeDateFormat;
import com.evterio.base.utils.ScanUtils;
import com.evterio.base.utils.UrlUtils;
import com.evterio.base.utils.UtilsTools;
import com.evterio.news.R;
import com.evterio.news.model.ArticleInfo;
import com.evterio.news.page.htmlcontent.WebViewActivity;
import com.evterio.news.page.topic.TopicDetailActivity;
import com.evterio.news.utils.JumpUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ItemLeftTextRightPicView extends LinearLayout implements View.OnClickListener {

    private TextView title, viewCount, creator, time;
    private ImageView icon_pic;
    private FrameLayout imageLayout;
    private LinearLayout itemLayout;
    /**
     * onClick dereferences this field without a null check, so setData must have been called with
     * a non-null article before the row can be clicked.
     */
    private ArticleInfo data;
    private int position; // 坐标
    private String channelName;

    public ItemLeftTextRightPicView(Context context) {
        this(context, null);
    }

    public ItemLeftTextRightPicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        inflate(context, R.layout.fehome_commonlist_item_lefttextrightpic, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        title = (TextView)findViewById(R.id.title);
        viewCount = (TextView)findViewById(R.id.viewCount);
        creator = (TextView)findViewById(R.id.creator);
        time = (TextView)findViewById(R.id.time);
        icon_pic = (ImageView)findViewById(R.id.icon_pic);
        imageLayout = findViewById(R.id.imageLayout);
        itemLayout = findViewById(R.id.item_layout);
        // The whole row is the click target, not only the title or the image.
        setOnClickListener(this);
    }

    /**
     * The field is assigned before the null check, so a null article clears data while the views
     * keep showing the previous article. childPosition is the list position used to detect
     * recycling.
     */
    public void setData(ArticleInfo data, int childPosition){
        this.data = data;
        if (data != null) {
            // The tag holds the position this image was last bound for. For example, a tag of 3
            // and a childPosition of 5 means the view was recycled, so the old image is cleared
            // before the new one loads. A null tag means this is the first bind.
            Object item = icon_pic.getTag(R.id.news_image_tag);
            if (item != null && (Integer)item != childPosition){
                ImageBinder.clear(icon_pic);
            }
            title.setText(data.getTitle());
            // The int is passed to setTextSize(float), which reads the value in sp.
            int hasScanTextSize = RippleApi.getInstance().getCurrentFontSize();
            title.setTextSize(hasScanTextSize);
            // Read state is looked up by docid and copied onto the model before the color is
            // chosen.
            boolean isScan = ScanUtils.getInstance().isScan(data.getDocid());
            data.setScan(isScan);
            if(isScan){
                title.setTextColor(getContext().getResources().getColor(R.color.click_gray_color));
            }
            else{
                title.setTextColor(getContext().getResources().getColor(R.color.news_title_color));
            }
            LinearLayout.LayoutParams itemParams = (LayoutParams)itemLayout.getLayoutParams();
            int itemHeight;
            // Font sizes 15 and 17 give a 70dp row, and any other size gives 80dp.
            if(hasScanTextSize == 15 || hasScanTextSize == 17){
                itemHeight = DPUtils.dp2px(70);
            }
            else{
                itemHeight = DPUtils.dp2px(80);
            }
            itemParams.height = itemHeight;
            itemLayout.setLayoutParams(itemParams);

            LinearLayout.LayoutParams imageParams = (LayoutParams)imageLayout.getLayoutParams();
            // Keeps the image at a 110:70 ratio to the row height, using integer division. At 3x
            // density, 70dp is 210px and gives a width of 210*110/70 = 330px. 80dp is 240px and
            // gives 26400/70 = 377px, with the fraction dropped.
            int imageWidth = itemHeight * 110 / 70;
            imageParams.width = imageWidth;
            imageLayout.setLayoutParams(imageParams);

            // The width above is set even when the image frame is then hidden for a missing
            // thumbnail.
            if(TextUtils.isEmpty(data.getThumbnail())){
                imageLayout.setVisibility(View.GONE);
            }
            else{
                imageLayout.setVisibility(View.VISIBLE);
                if (UrlUtils.isGif(data.getThumbnail())) {
                    IService.getService(IImageBinder.class).bindGifFromNet(icon_pic, data.getThumbnail(), R.drawable.default_img);
                } else {
                    IService.getService(IImageBinder.class).bind(icon_pic,  ImageSizeUtils.getLoadedImageSize(data.getThumbnail(), 2), R.drawable.default_img);
                }
            }
            // Appending the empty string turns the numeric count into text.
            viewCount.setText(data.getViewCount() + "");
            // Only the content type "official" shows the author. Every other type, including null,
            // shows the source.
            if("official".equals(data.getContentType())) {
                creator.setText(data.getAuthor());
            }
            else{
                creator.setText(data.getSource());
            }
            // Falls back to the creation time when the push time is null or empty.
            String pushTime = TextUtils.isEmpty(data.getPushTime()) ? data.getCtime() : data.getPushTime();
            time.setText(RelativeDateFormat.format(pushTime));
            // Written after the bind so the next setData can compare against this position.
            icon_pic.setTag(R.id.news_image_tag, childPosition);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The order of the checks matters. The special-page test needs a non-empty link, and the
        // empty test sends the row to the native detail, so only a non-empty link without the
        // special path reaches the web view.
        String srcLink = data.getSrclink();
        if (!TextUtils.isEmpty(srcLink) && srcLink.contains("special/special.html")) {
            UtilsTools.decodeUrlInfo(srcLink, "_id=");
            String topicIcon = data.getThumbnail();
            String title = data.getTitle();
            // The topic screen is opened with the article's _id, title and thumbnail. The third
            // argument is an empty string and the flag is true.
            TopicDetailActivity.launch(getContext(), data.get_id(), title, "", topicIcon, true);
        }
        else if(TextUtils.isEmpty(srcLink)){
            JumpUtils.jumpDetailNew(getContext(), data.getDocid());
        }
        else{
            WebViewActivity.launch(getContext(), srcLink, data.getTitle());
        }
        // Marks the article read on the model, recolors the title at once without a rebind, and
        // records the docid so later binds also find it read.
        data.setScan(true);
        title.setTextColor(getContext().getResources().getColor(R.color.main_gray_color));
        ScanUtils.getInstance().addScan(data.getDocid());
        // The report goes out only for the channel named "推荐", with getSrcontent as the column
        // name and the position from setChannelName.
        if("推荐".equals(channelName)){
            IService.getService(ISensors.class).clickRecommendColumn(data.getSrcontent(), position);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setChannelName(String name, int pos){
        this.channelName = name;
        this.position = pos;
    }

    /**
     * setData never makes the time visible again, so once hidden it stays hidden across rebinds of
     * this view.
     */
    public void setHideTime() {
        time.setVisibility(GONE);
    }
}
