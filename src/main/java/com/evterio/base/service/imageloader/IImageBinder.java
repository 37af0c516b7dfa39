/*
 * Contract for loading images into ImageViews from network URLs, local files, resource ids, GIFs
 * and video thumbnails, and for pausing and resuming requests per Context. Each bind method takes
 * a default image resource id as an int. Size queries hand the width and height to a GetWHListener
 * whose parameter is marked NotNull, and bindToImageViewWH reports through UpdateImageViewWH.
 */
package com.evterio.base.service.imageloader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import org.jetbrains.annotations.NotNull;

/**
 * 图片加载接口
 */
public interface IImageBinder {

    void bindCircleImage(ImageView imageView, String url, int defaultImage);

    void bindLocalFile(ImageView imageView, String filepath, int defaultImage);

    void bindLocalGif(ImageView imageView, int resouceId, int defaultImage);

    void bindGifFromNet(ImageView imageView, String url, int defaultImage);

    void bindRoundGifFromNet(ImageView imageView, String url, int defaultImage);

    void bindThumbFromVideo(ImageView imageView, String url, int defaultImage);

    void bind(ImageView imageView, String url, int defaultImage);

    void bindRoundImage(ImageView imageView, String url, int defaultImage, int cornerRadius);

    /**
     * Overload that takes explicit width and height next to the view and URL; the listener must
     * not be null.
     */
    void getImageWH(View imageView, String url, int width, int height, @NotNull GetWHListener getWHListener);

    void getImageWH(View imageView, String url, @NotNull GetWHListener getWHListener);

    void clear(ImageView imageView);

    void bindToTarget(ImageView imageView, String url, int defaultImage);

    void bindToImageViewWH(ImageView view, String url, UpdateImageViewWH updateImageViewWH);

    void pauseRequests(Context context);

    void resumeRequests(Context context);

    void loadGetDrawable(Context context, String url);

    void loadImageBlurTransformation(ImageView imageView, String url, int defImg);
}
