/*
 * Renders one news-list row from an ArticleInfo: title, three thumbnails, view count, origin and
 * relative time. Tapping the row opens the article. setData must run before any click, because
 * onClick reads the article it stored. Read state is shared through ScanUtils: setData greys
 * titles already marked read, and onClick marks the article read and greys the title at once.
 * Pictures come from the article's images filtered by type, and the article thumbnail fills any
 * slots that list cannot cover.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.RippleApi;
import com.evterio.base.business.ImageSizeUtils;
import com.evterio.base.service.IService;
import com.evterio.base.service.imageloader.IImageBinder;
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
 * The row is its own click listener, so a tap anywhere on it reaches onClick.
 */
public class ItemSomePicsView extends LinearLayout implements View.OnClickListener {

    private TextView title;
    private ImageView pic1;
    private ImageView pic2;
    private ImageView pic3;
    private TextView viewCount;
    private TextView from;
    private TextView time;
    /**
     * Last article given to setData; onClick dereferences it, so binding must happen before the
     * row can be tapped.
     */
    private ArticleInfo data;


    public ItemSomePicsView(Context context) {
        this(context, null);
    }

    public ItemSomePicsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        this.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        // Inflates the row layout with this LinearLayout as the parent, so initView's findViewById
        // calls only work after this line.
        View.inflate(context, R.layout.fehome_commonlist_item_somepics, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        initView();
        setOnClickListener(this);
    }

    private LinearLayout imageLayout;

    private void initView() {
        title = findViewById(R.id.title);
        imageLayout = findViewById(R.id.imageLayout);
        viewCount = findViewById(R.id.viewCount);
        from = findViewById(R.id.from);
        time = findViewById(R.id.time);
        pic1 = findViewById(R.id.pic1);
        pic2 = findViewById(R.id.pic2);
        pic3 = findViewById(R.id.pic3);
    }

    public void setData(ArticleInfo articleInfo) {
        this.data = articleInfo;
        title.setText(articleInfo.getTitle());
        // The global font size is read on every bind, so a rebound row picks up a changed text
        // size.
        int fontSize = RippleApi.getInstance().getCurrentFontSize();
        title.setTextSize(fontSize);
        // The read flag is looked up by docid and written back into the model, so the model and
        // the title colour agree; read titles use the grey click colour.
        boolean isScan = ScanUtils.getInstance().isScan(articleInfo.getDocid());
        articleInfo.setScan(isScan);
        if (isScan){
            title.setTextColor(getContext().getResources().getColor(R.color.click_gray_color));
        }else {
            title.setTextColor(getContext().getResources().getColor(R.color.news_title_color));
        }
        time.setText(RelativeDateFormat.format(articleInfo.getPushTime()));
        // Concatenating with an empty string turns the numeric count into text, e.g. 120 becomes
        // "120".
        viewCount.setText("" + articleInfo.getViewCount());

        // Only articles whose content type is exactly "official" show the author; every other
        // type, including null, shows the source.
        if ("official".equals(articleInfo.getContentType())) {
            from.setText(articleInfo.getAuthor());
        } else {
            from.setText(articleInfo.getSource());
        }
        // pickThumbnail never returns null, so size alone picks the branch. Three or more typed
        // images fill the slots in order and ignore the rest. Two fill pic1 and pic2, with the
        // thumbnail in pic3. One fills pic1, with the thumbnail in pic2 and pic3. Zero puts the
        // thumbnail in all three.
        List<ArticleInfo.Image> imageList = pickThumbnail(articleInfo.getImages());
        if (imageList != null && imageList.size() >= 3) {
            imageLayout.setVisibility(VISIBLE);
            // Each slot is chosen per URL: GIFs go to the animated loader with the raw URL, and
            // other images go to bind with the URL passed through getLoadedImageSize with argument
            // 2; default_img is the placeholder in both cases.
            if (UrlUtils.isGif(imageList.get(0).getIurl())) {
                IService.getService(IImageBinder.class).bindGifFromNet(pic1, imageList.get(0).getIurl(), R.drawable.default_img);
            } else {
                IService.getService(IImageBinder.class).bind(pic1, ImageSizeUtils.getLoadedImageSize(imageList.get(0).getIurl(), 2), R.drawable.default_img);
            }
            if (UrlUtils.isGif(imageList.get(1).getIurl())) {
                IService.getService(IImageBinder.class).bindGifFromNet(pic2, imageList.get(1).getIurl(), R.drawable.default_img);
            } else {
                IService.getService(IImageBinder.class).bind(pic2, ImageSizeUtils.getLoadedImageSize(imageList.get(1).getIurl(), 2), R.drawable.default_img);
            }
            if (UrlUtils.isGif(imageList.get(2).getIurl())) {
                IService.getService(IImageBinder.class).bindGifFromNet(pic3, imageList.get(2).getIurl(), R.drawable.default_img);
            } else {
                IService.getService(IImageBinder.class).bind(pic3, ImageSizeUtils.getLoadedImageSize(imageList.get(2).getIurl(), 2), R.drawable.default_img);
            }
        }else if (imageList != null && imageList.size() == 2){
            if (UrlUtils.isGif(imageList.get(0).getIurl())) {
                IService.getService(IImageBinder.class).bindGifFromNet(pic1, imageList.get(0).getIurl(), R.drawable.default_img);
            } else {
                IService.getService(IImageBinder.class).bind(pic1, ImageSizeUtils.getLoadedImageSize(imageList.get(0).getIurl(), 2), R.drawable.default_img);
            }
            if (UrlUtils.isGif(imageList.get(1).getIurl())) {
                IService.getService(IImageBinder.class).bindGifFromNet(pic2, imageList.get(1).getIurl(), R.drawable.default_img);
            } else {
                IService.getService(IImageBinder.class).bind(pic2, ImageSizeUtils.getLoadedImageSize(imageList.get(1).getIurl(), 2), R.drawable.default_img);
            }
            if (UrlUtils.isGif(articleInfo.getThumbnail())) {
                IService.getService(IImageBinder.class).bindGifFromNet(pic3, articleInfo.getThumbnail(), R.drawable.default_img);
            } else {
                IService.getService(IImageBinder.class).bind(pic3, ImageSizeUtils.getLoadedImageSize(articleInfo.getThumbnail(), 2), R.drawable.default_img);
            }
        }else if (imageList != null && imageList.size() == 1){
            if (UrlUtils.isGif(imageList.get(0).getIurl())) {
                IService.getService(IImageBinder.class).bindGifFromNet(pic1, imageList.get(0).getIurl(), R.drawable.default_img);
            } else {
                IService.getService(IImageBinder.class).bind(pic1, ImageSizeUtils.getLoadedImageSize(imageList.get(0).getIurl(), 2), R.drawable.default_img);
            }
            if (UrlUtils.isGif(articleInfo.getThumbnail())) {
                IService.getService(IImageBinder.class).bindGifFromNet(pic2, articleInfo.getThumbnail(), R.drawable.default_img);
            } else {
                IService.getService(IImageBinder.class).bind(pic2, ImageSizeUtils.getLoadedImageSize(articleInfo.getThumbnail(), 2), R.drawable.default_img);
            }
            if (UrlUtils.isGif(articleInfo.getThumbnail())) {
                IService.getService(IImageBinder.class).bindGifFromNet(pic3, articleInfo.getThumbnail(), R.drawable.default_img);
            } else {
                IService.getService(IImageBinder.class).bind(pic3, ImageSizeUtils.getLoadedImageSize(articleInfo.getThumbnail(), 2), R.drawable.default_img);
            }
        } else {
            if (UrlUtils.isGif(articleInfo.getThumbnail())) {
                IService.getService(IImageBinder.class).bindGifFromNet(pic1, articleInfo.getThumbnail(), R.drawable.default_img);
            } else {
                IService.getService(IImageBinder.class).bind(pic1, ImageSizeUtils.getLoadedImageSize(articleInfo.getThumbnail(), 2), R.drawable.default_img);
            }
            if (UrlUtils.isGif(articleInfo.getThumbnail())) {
                IService.getService(IImageBinder.class).bindGifFromNet(pic2, articleInfo.getThumbnail(), R.drawable.default_img);
            } else {
                IService.getService(IImageBinder.class).bind(pic2, ImageSizeUtils.getLoadedImageSize(articleInfo.getThumbnail(), 2), R.drawable.default_img);
            }
            if (UrlUtils.isGif(articleInfo.getThumbnail())) {
                IService.getService(IImageBinder.class).bindGifFromNet(pic3, articleInfo.getThumbnail(), R.drawable.default_img);
            } else {
                IService.getService(IImageBinder.class).bind(pic3, ImageSizeUtils.getLoadedImageSize(articleInfo.getThumbnail(), 2), R.drawable.default_img);
            }
        }
    }


    /**
     * Keeps only images whose itype is the string "1", in their original order; null or empty
     * input gives an empty list. For example, types "1", "2", "1" keep the first and third images.
     */
    private List<ArticleInfo.Image> pickThumbnail(List<ArticleInfo.Image> images) {
        List<ArticleInfo.Image> imageList = new ArrayList<>();
        if (images != null && images.size() > 0) {
            for (ArticleInfo.Image image : images) {
                if ("1".equals(image.getItype())) {
                    imageList.add(image);
                }
            }
        }
        return imageList;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Routing order: a srclink containing "special/special.html" opens the topic screen with
        // the article's _id, title, an empty string and the thumbnail. An empty srclink opens the
        // native detail page by docid. Any other link opens in the web view with the title.
        String src = data.getSrclink();
        if (!TextUtils.isEmpty(src) && src.contains("special/special.html")) {
            UtilsTools.decodeUrlInfo(src, "_id=");
            TopicDetailActivity.launch(getContext(), data.get_id(), data.getTitle(), "", data.getThumbnail(), true);
        } else {
            if (TextUtils.isEmpty(src)) {
                JumpUtils.jumpDetailNew(getContext(), data.getDocid());
            } else {
                WebViewActivity.launch(getContext(), src, data.getTitle());
            }
        }
        // After navigating, the article is marked read in the model, on screen and in ScanUtils,
        // so the grey colour survives a later setData.
        data.setScan(true);
        title.setTextColor(getContext().getResources().getColor(R.color.click_gray_color));
        ScanUtils.getInstance().addScan(data.getDocid());
        // The analytics click event is reported last, after the navigation and read-state updates.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
