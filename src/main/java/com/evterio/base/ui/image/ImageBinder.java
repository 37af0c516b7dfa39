/*
 * Each call looks up the IImageBinder anew through IService.getService and passes its arguments on
 * unchanged, so whichever implementation is registered at call time does the work and nothing is
 * cached here.
 */
package com.evterio.base.ui.image;

import android.widget.ImageView;

import com.evterio.base.service.IService;
import com.evterio.base.service.imageloader.IImageBinder;

/**
 * Static shortcuts to the IImageBinder the app registered.
 */
public class ImageBinder {
    public static void bind(ImageView imageView, String url, int defaultImage) {
        IService.getService(IImageBinder.class).bind(imageView, url, defaultImage);
    }

    public static void clear(ImageView imageView) {
        IService.getService(IImageBinder.class).clear(imageView);
    }

    public static void bindGifFromNet(ImageView imageView, String url, int defaultImage) {
        IService.getService(IImageBinder.class).bindGifFromNet(imageView, url, defaultImage);
    }

    public static void bindCircleImage(ImageView imageView, String url, int defaultImage) {
        IService.getService(IImageBinder.class).bindCircleImage(imageView, url, defaultImage);
    }
}
