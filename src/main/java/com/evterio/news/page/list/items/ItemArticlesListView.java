/*
 * Renders one article row in a news list and opens the article when the row is tapped. setData
 * filters the article's images down to thumbnails and picks between two inflated layouts: a text
 * row with at most one picture on the right, or a row with three pictures under the title. Titles
 * of articles already recorded in ScanUtils are grey; others use the normal title colour. onClick
 * reads the article stored by the last setData call, opens it in one of three ways, records it as
 * read and turns the visible title grey at once.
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

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as its own click listener, so a tap anywhere on the row reaches onClick.
 */
public class ItemArticlesListView extends FrameLayout implements View.OnClickListener {

    /**
     * Article bound by the latest setData call; onClick dereferences it, so setData must run
     * before the row can be tapped.
     */
    private ArticleInfo data;

    /**
     * Only one of these two containers is visible at a time: the first for zero to two thumbnails,
     * the second for three or more.
     */
    private LinearLayout leftTextRightPicLayout;
    private LinearLayout somePicsLayout;

    /**
     * Views of the text-with-right-picture layout; icon_pic also carries the bound list position
     * as a tag, used to spot recycled rows.
     */
    private TextView title;
    private TextView viewCount;
    private TextView creator;
    private TextView time;
    private ImageView icon_pic;
    private ImageView coners;
    private ImageView icon_video;
    private FrameLayout imageLayout;

    /**
     * Views of the multi-picture layout; pic1 to pic3 receive the first three thumbnails in list
     * order.
     */
    private TextView title1;
    private LinearLayout imageLayout1;
    private TextView viewCount1;
    private TextView from;
    private TextView time1;
    private ImageView pic1;
    private ImageView pic2;
    private ImageView pic3;

    public ItemArticlesListView(Context context) {
        this(context, null);
    }

    public ItemArticlesListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Full width and content height, so the row fits a vertical list.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Inflates the layout into this FrameLayout, so every findViewById below searches that
        // inflated tree.
        View.inflate(context, R.layout.fehome_commonlist_item_articleslistview, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));

        leftTextRightPicLayout = (LinearLayout) findViewById(R.id.leftTextRightPicLayout);
        somePicsLayout = (LinearLayout) findViewById(R.id.somePicsLayout);

        title = (TextView) findViewById(R.id.title);
        viewCount = (TextView) findViewById(R.id.viewCount);
        creator = (TextView) findViewById(R.id.creator);
        time = (TextView) findViewById(R.id.time);
        icon_pic = (ImageView) findViewById(R.id.icon_pic);
        coners = (ImageView) findViewById(R.id.coners);
        icon_video = (ImageView) findViewById(R.id.icon_video);
        imageLayout = (FrameLayout) findViewById(R.id.imageLayout);

        title1 = (TextView) findViewById(R.id.title1);
        imageLayout1 = (LinearLayout) findViewById(R.id.imageLayout1);
        viewCount1 = (TextView) findViewById(R.id.viewCount1);
        from = (TextView) findViewById(R.id.from);
        time1 = (TextView) findViewById(R.id.time1);

        pic1 = (ImageView) findViewById(R.id.pic1);
        pic2 = (ImageView) findViewById(R.id.pic2);
        pic3 = (ImageView) findViewById(R.id.pic3);

        setOnClickListener(this);
    }


    /**
     * Returns a new list holding only images whose itype is "1", in their original order; a null
     * or empty input gives an empty list, never null, so callers can call isEmpty and size
     * directly.
     */
    private List<ArticleInfo.Image> pickThumbnail(List<ArticleInfo.Image> images) {
        List<ArticleInfo.Image> data = new ArrayList<ArticleInfo.Image>();
        if (images != null && images.size() > 0) {
            for (ArticleInfo.Image image : images) {
                if ("1".equals(image.getItype())) {
                    data.add(image);
                }
            }
        }

        return data;
    }

    /**
     * Chooses the layout from the thumbnail count: none gives the text row with the picture
     * hidden, one or two give the text row with the first thumbnail, three or more give the
     * three-picture row. position is the list index and is kept in a tag so a recycled view can
     * drop a picture loaded for another row.
     */
    public void setData(ArticleInfo data, int position) {
        this.data = data;
        List<ArticleInfo.Image> images = pickThumbnail(data.getImages());
        // No thumbnails: show only title, source and time, with the picture frame hidden.
        if (images.isEmpty()) {
            leftTextRightPicLayout.setVisibility(View.VISIBLE);
            imageLayout.setVisibility(View.GONE);
            somePicsLayout.setVisibility(View.GONE);
            if (data != null) {
                Object tag = icon_pic.getTag(R.id.news_image_tag);
                // A tag that differs from position means this view last showed another row, so its
                // old picture is cleared before any new one loads.
                if (tag != null && (int) tag != position) {
                    ImageBinder.clear(icon_pic);
                }

                title.setText(data.getTitle());
                // The title size follows the app-wide font setting, and the same value sets the
                // row height below.
                int currentFontSize = RippleApi.getInstance().getCurrentFontSize();
                title.setTextSize(currentFontSize);
                // The read state is written back into the model, so the model matches what the
                // title colour shows.
                boolean isScan = ScanUtils.getInstance().isScan(data.getDocid());
                data.setScan(isScan);
                if (isScan) {
                    title.setTextColor(getContext().getResources().getColor(R.color.click_gray_color));
                } else {
                    title.setTextColor(getContext().getResources().getColor(R.color.news_title_color));
                }
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) leftTextRightPicLayout.getLayoutParams();
                // Font sizes 15 and 17 give a 70dp row and every other size gives 80dp, so larger
                // text has room.
                int leftTextRightPicHeight = currentFontSize == 15 || currentFontSize == 17 ? DPUtils.dp2px(70.0f) : DPUtils.dp2px(80.0f);
                layoutParams.height = leftTextRightPicHeight;
                leftTextRightPicLayout.setLayoutParams(layoutParams);

                imageLayout.setVisibility(GONE);
                // Official content credits the author; all other content credits the source.
                if ("official".equals(data.getContentType())) {
                    creator.setText(data.getAuthor());
                } else {
                    creator.setText(data.getSource());
                }
                // Prefers the push time and falls back to the creation time when the push time is
                // empty; RelativeDateFormat turns it into relative text.
                time.setText(RelativeDateFormat.format(TextUtils.isEmpty(data.getPushTime()) ? data.getCtime() : data.getPushTime()));
                // Records which position now owns icon_pic, for the recycling check on the next
                // bind.
                icon_pic.setTag(R.id.news_image_tag, position);
            }
        } else {
            // One or two thumbnails: only the first is shown, on the right of the text.
            if (images.size() < 3) {
                leftTextRightPicLayout.setVisibility(VISIBLE);
                somePicsLayout.setVisibility(GONE);
                if (data != null) {
                    Object tag = icon_pic.getTag(R.id.news_image_tag);
                    if (tag != null && (int) tag != position) {
                        ImageBinder.clear(icon_pic);
                    }

                    title.setText(data.getTitle());
                    int currentFontSize = RippleApi.getInstance().getCurrentFontSize();
                    title.setTextSize(currentFontSize);
                    boolean isScan = ScanUtils.getInstance().isScan(data.getDocid());
                    data.setScan(isScan);
                    if (isScan) {
                        title.setTextColor(getContext().getResources().getColor(R.color.click_gray_color));
                    } else {
                        title.setTextColor(getContext().getResources().getColor(R.color.news_title_color));
                    }
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) leftTextRightPicLayout.getLayoutParams();
                    int leftTextRightPicHeight = currentFontSize == 15 || currentFontSize == 17 ? DPUtils.dp2px(70.0f) : DPUtils.dp2px(80.0f);
                    layoutParams.height = leftTextRightPicHeight;
                    leftTextRightPicLayout.setLayoutParams(layoutParams);

                    LinearLayout.LayoutParams imageLayoutParams = (LinearLayout.LayoutParams) imageLayout.getLayoutParams();
                    // Keeps the picture at a 110:70 width-to-height ratio of the row height; for
                    // example a 240px row gives 110 * 240 / 70 = 377px after integer division.
                    imageLayoutParams.width = 110 * leftTextRightPicHeight / 70;
                    imageLayout.setLayoutParams(imageLayoutParams);

                    // Starts empty, so a null first image or missing URL hides the picture frame
                    // instead of loading nothing.
                    String thumbnailUrl = "";
                    if (images.size() > 0 && images.get(0) != null) {
                        thumbnailUrl = images.get(0).getIurl();
                    }

                    if (TextUtils.isEmpty(thumbnailUrl)) {
                        imageLayout.setVisibility(GONE);
                    } else {
                        imageLayout.setVisibility(VISIBLE);
                        // GIF URLs are loaded as animations from the network; others are bound at
                        // a size chosen by ImageSizeUtils. Both use default_img as the
                        // placeholder.
                        if (UrlUtils.isGif(thumbnailUrl)) {
                            IService.getService(IImageBinder.class).bindGifFromNet(icon_pic, thumbnailUrl, R.drawable.default_img);
                        } else {
                            IService.getService(IImageBinder.class).bind(icon_pic, ImageSizeUtils.getLoadedImageSize(thumbnailUrl, 2), R.drawable.default_img);
                        }
                    }
                    if ("official".equals(data.getContentType())) {
                        creator.setText(data.getAuthor());
                    } else {
                        creator.setText(data.getSource());
                    }
                    time.setText(RelativeDateFormat.format(TextUtils.isEmpty(data.getPushTime()) ? data.getCtime() : data.getPushTime()));
                    icon_pic.setTag(R.id.news_image_tag, position);
                }
            } else {
                // Three or more thumbnails: switch to the three-picture layout, which has its own
                // title, time, view count and source views.
                leftTextRightPicLayout.setVisibility(GONE);
                somePicsLayout.setVisibility(VISIBLE);

                title1.setText(data.getTitle());

                int currentFontSize = RippleApi.getInstance().getCurrentFontSize();
                title1.setTextSize(currentFontSize);

                boolean isScan = ScanUtils.getInstance().isScan(data.getDocid());
                data.setScan(isScan);
                if (isScan) {
                    title1.setTextColor(getContext().getResources().getColor(R.color.click_gray_color));
                } else {
                    title1.setTextColor(getContext().getResources().getColor(R.color.news_title_color));
                }

                time1.setText(RelativeDateFormat.format(TextUtils.isEmpty(data.getPushTime()) ? data.getCtime() : data.getPushTime()));
                // The count is concatenated with an empty string so setText receives text and not
                // an int resource id.
                viewCount1.setText(data.getViewCount() + "");
                from.setText(data.getAuthor());
                // Same author-or-source rule as the text row.
                if ("official".equals(data.getContentType())) {
                    from.setText(data.getAuthor());
                } else {
                    from.setText(data.getSource());
                }
                // Only the first three thumbnails are bound, to pic1, pic2 and pic3 in order; any
                // further images are ignored.
                if (images != null && images.size() >= 3) {
                    imageLayout.setVisibility(View.VISIBLE);
                    if (UrlUtils.isGif(images.get(0).getIurl())) {
                        IService.getService(IImageBinder.class).bindGifFromNet(pic1, images.get(0).getIurl(), R.drawable.default_img);
                    } else {
                        IService.getService(IImageBinder.class).bind(pic1, ImageSizeUtils.getLoadedImageSize(images.get(0).getIurl(), 2), R.drawable.default_img);
                    }
                    if (UrlUtils.isGif(images.get(1).getIurl())) {
                        IService.getService(IImageBinder.class).bindGifFromNet(pic2, images.get(1).getIurl(), R.drawable.default_img);
                    } else {
                        IService.getService(IImageBinder.class).bind(pic2, ImageSizeUtils.getLoadedImageSize(images.get(1).getIurl(), 2), R.drawable.default_img);
                    }
                    if (UrlUtils.isGif(images.get(2).getIurl())) {
                        IService.getService(IImageBinder.class).bindGifFromNet(pic3, images.get(2).getIurl(), R.drawable.default_img);
                    } else {
                        IService.getService(IImageBinder.class).bind(pic3, ImageSizeUtils.getLoadedImageSize(images.get(2).getIurl(), 2), R.drawable.default_img);
                    }
                } else if (images != null && images.size() == 2) {
                    if (UrlUtils.isGif(images.get(0).getIurl())) {
                        IService.getService(IImageBinder.class).bindGifFromNet(pic1, images.get(0).getIurl(), R.drawable.default_img);
                    } else {
                        IService.getService(IImageBinder.class).bind(pic1, ImageSizeUtils.getLoadedImageSize(images.get(0).getIurl(), 2), R.drawable.default_img);
                    }
                    if (UrlUtils.isGif(images.get(1).getIurl())) {
                        IService.getService(IImageBinder.class).bindGifFromNet(pic2, images.get(1).getIurl(), R.drawable.default_img);
                    } else {
                        IService.getService(IImageBinder.class).bind(pic2, ImageSizeUtils.getLoadedImageSize(images.get(1).getIurl(), 2), R.drawable.default_img);
                    }
                    if (UrlUtils.isGif(data.getThumbnail())) {
                        IService.getService(IImageBinder.class).bindGifFromNet(pic3, data.getThumbnail(), R.drawable.default_img);
                    } else {
                        IService.getService(IImageBinder.class).bind(pic3, ImageSizeUtils.getLoadedImageSize(images.get(0).getIurl(), 2), R.drawable.default_img);
                    }
                } else if (images != null && images.size() == 1) {
                    if (UrlUtils.isGif(images.get(0).getIurl())) {
                        IService.getService(IImageBinder.class).bindGifFromNet(pic1, images.get(0).getIurl(), R.drawable.default_img);
                    } else {
                        IService.getService(IImageBinder.class).bind(pic1, ImageSizeUtils.getLoadedImageSize(images.get(0).getIurl(), 2), R.drawable.default_img);
                    }
                    if (UrlUtils.isGif(data.getThumbnail())) {
                        IService.getService(IImageBinder.class).bindGifFromNet(pic2, data.getThumbnail(), R.drawable.default_img);
                    } else {
                        IService.getService(IImageBinder.class).bind(pic2, ImageSizeUtils.getLoadedImageSize(images.get(0).getIurl(), 2), R.drawable.default_img);
                    }
                    if (UrlUtils.isGif(data.getThumbnail())) {
                        IService.getService(IImageBinder.class).bindGifFromNet(pic3, data.getThumbnail(), R.drawable.default_img);
                    } else {
                        IService.getService(IImageBinder.class).bind(pic3, ImageSizeUtils.getLoadedImageSize(images.get(0).getIurl(), 2), R.drawable.default_img);
                    }
                } else {
                    if (UrlUtils.isGif(data.getThumbnail())) {
                        IService.getService(IImageBinder.class).bindGifFromNet(pic1, data.getThumbnail(), R.drawable.default_img);
                    } else {
                        IService.getService(IImageBinder.class).bind(pic1, ImageSizeUtils.getLoadedImageSize(data.getThumbnail(), 2), R.drawable.default_img);
                    }
                    if (UrlUtils.isGif(data.getThumbnail())) {
                        IService.getService(IImageBinder.class).bindGifFromNet(pic2, data.getThumbnail(), R.drawable.default_img);
                    } else {
                        IService.getService(IImageBinder.class).bind(pic2, ImageSizeUtils.getLoadedImageSize(data.getThumbnail(), 2), R.drawable.default_img);
                    }
                    if (UrlUtils.isGif(data.getThumbnail())) {
                        IService.getService(IImageBinder.class).bindGifFromNet(pic3, data.getThumbnail(), R.drawable.default_img);
                    } else {
                        IService.getService(IImageBinder.class).bind(pic3, ImageSizeUtils.getLoadedImageSize(data.getThumbnail(), 2), R.drawable.default_img);
                    }
                }
            }
        }
    }


    /**
     * Routes by srclink: a link containing the special topic page opens the topic screen, an empty
     * link opens the native detail page by docid, and any other link opens it in a web view. The
     * row is then marked read both in the model and in ScanUtils, so later binds also show it
     * grey.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        //链接不为空并且包含有special/special.html，才按照专题处理进行跳转
        String srclink = data.getSrclink();
        // Both conditions are needed: the emptiness check also guards contains against a null
        // link.
        if (!TextUtils.isEmpty(srclink) && srclink.contains("special/special.html")) {
            UtilsTools.decodeUrlInfo(srclink, "_id=");
            TopicDetailActivity.launch(getContext(), data.get_id(), data.getTitle(), "", data.getThumbnail(), true);
        } else if (TextUtils.isEmpty(srclink)) {
            JumpUtils.jumpDetailNew(getContext(), data.getDocid());
        } else {
            WebViewActivity.launch(getContext(), srclink, data.getTitle());
        }
        // The visible title is the one turned grey: title1 when the multi-picture layout shows,
        // title otherwise.
        data.setScan(true);
        (somePicsLayout.getVisibility() == VISIBLE ? title1 : title).setTextColor(getContext().getResources().getColor(R.color.click_gray_color));
        ScanUtils.getInstance().addScan(data.getDocid());
        // Passes the click to the Sensors Data SDK's click tracking; the method also carries that
        // SDK's instrumentation annotation.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
