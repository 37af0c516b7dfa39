/*
 * Loads images into views with Glide and reports image sizes, behind the IImageBinder interface.
 * Nearly every method first runs isValidContextForGlide and then continues only in the main
 * process, so calls from a dead Activity or from another process do nothing at all; bindLocalFile,
 * loadImageBlurTransformation, resumeRequests and clear skip both checks, and the five-argument
 * getImageWH skips them when a size is given. Placeholders come from RippleApi's shared default
 * image when one is set, else from the passed drawable resource. Results either go into the view
 * through Glide or reach SimpleTarget callbacks that set bitmaps or report sizes to listeners.
 */
package com.evterio.akenuo.service.imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.evterio.akenuo.GlideApp;
import com.evterio.base.RippleApi;
import com.evterio.base.service.imageloader.GetWHListener;
import com.evterio.base.service.imageloader.IImageBinder;
import com.evterio.base.service.imageloader.UpdateImageViewWH;
import com.evterio.base.ui.image.GlideCircleTransform;
import com.evterio.base.ui.image.GlideRoundTransform;
import com.evterio.base.utils.BlurBitmap;
import com.evterio.base.utils.DPUtils;
import com.evterio.base.utils.HandlerUtils;
import com.evterio.base.utils.ProcessUtils;
import com.evterio.base.utils.WorkThreadPool;

import org.jetbrains.annotations.NotNull;

public class ImageBinder implements IImageBinder {
    /**
     * Returns false for a null context and, on API 17 and later, for an Activity that is destroyed
     * or finishing; any other context passes, including an Activity below API 17. Glide.with
     * throws for a destroyed Activity, so each guarded method returns early on false.
     */
    public static boolean isValidContextForGlide(final Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            // Activity.isDestroyed exists only from API 17, so older devices skip the whole check,
            // isFinishing included.
            if (Build.VERSION.SDK_INT >= 17) {
                return !(activity.isDestroyed() || activity.isFinishing());
            }
        }
        return true;
    }

    /**
     * Loads url straight into the view; Glide sizes the request to the view and replaces any
     * earlier load on the same view.
     */
    @Override
    public void bind(ImageView imageView, String url, @DrawableRes int whichDrawable) {
        if (!isValidContextForGlide(imageView.getContext())) {
            return;
        }

        // Outside the main process nothing is loaded and the view keeps whatever it showed before.
        if (ProcessUtils.isMainProcess()) {
            RequestOptions requestOptions = new RequestOptions();
            // The shared default image from RippleApi takes priority, and whichDrawable is used
            // only when none is stored; the other bind methods repeat this choice.
            if (RippleApi.getInstance().getBaseDefaultImg() == null) {
                requestOptions.placeholder(whichDrawable);
            } else {
                requestOptions.placeholder(RippleApi.getInstance().getBaseDefaultImg());
            }

            // RESOURCE keeps the decoded, transformed result in the disk cache rather than the raw
            // download.
            requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);

            GlideApp.with(imageView.getContext())
                    .load(url)
                    .apply(requestOptions)
                    .into(imageView);
        }
    }


    /**
     * Loads url as a center-cropped Drawable without showing it anywhere and, on success only,
     * hands it to RippleApi.saveBaseDefaultImgDrawable; a failed load leaves RippleApi untouched.
     */
    @Override
    public void loadGetDrawable(final Context mContext, String url) {
        if (!isValidContextForGlide(mContext)) {
            return;
        }

        if (ProcessUtils.isMainProcess()) {
            RequestOptions requestOptions = new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            GlideApp.with(mContext).load(url).apply(requestOptions).into(new SimpleTarget<Drawable>(){
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    RippleApi.getInstance().saveBaseDefaultImgDrawable(resource);
                }
            });
        }
    }

    /**
     * Loads a center-cropped Bitmap into a custom target so that oversized results can be shrunk
     * before display; because the target is not the view itself, Glide does not cancel this load
     * when the view is reused or bound again.
     */
    @Override
    public void bindToTarget(final ImageView imageView, String url, @DrawableRes int whichDrawable) {
        if (!isValidContextForGlide(imageView.getContext())) {
            return;
        }

        if (ProcessUtils.isMainProcess()) {
            RequestOptions requestOptions = new RequestOptions();
            if (RippleApi.getInstance().getBaseDefaultImg() == null) {
                requestOptions.placeholder(whichDrawable);
            } else {
                requestOptions.placeholder(RippleApi.getInstance().getBaseDefaultImg());
            }

            requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            requestOptions.centerCrop();

            GlideApp.with(imageView.getContext())
                    .asBitmap()
                    .load(url)
                    .apply(requestOptions)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // If either side exceeds the screen, both sides are halved once: on a
                            // 1080x1920 screen a 2160x1440 bitmap becomes 1080x720, while a
                            // 4320-wide one becomes 2160 wide and is still wider than the screen.
                            if (resource.getWidth() > DPUtils.getScreenWidth(imageView.getContext()) ||
                                    resource.getHeight() > DPUtils.getScreenHeight(imageView.getContext())) {
                                Matrix matrix = new Matrix();
                                matrix.postScale(0.5f, 0.5f);

                                // With the scale matrix and filter set to true, createBitmap
                                // returns a filtered, scaled copy, and that copy is what the view
                                // shows.
                                Bitmap createBitmap = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(),
                                        resource.getHeight(), matrix, true);

                                imageView.setImageBitmap(createBitmap);
                            } else {
                                imageView.setImageBitmap(resource);
                            }
                        }
                    });
        }
    }

    /**
     * Decodes a GIF packaged as a drawable resource; here whichDrawable is the GIF itself and
     * defaultId is the fallback placeholder.
     */
    @Override
    public void bindLocalGif(ImageView imageView, @DrawableRes int whichDrawable, @DrawableRes int defaultId) {
        if (!isValidContextForGlide(imageView.getContext())) {
            return;
        }

        if (ProcessUtils.isMainProcess()) {
            RequestOptions requestOptions = new RequestOptions();
            if (RippleApi.getInstance().getBaseDefaultImg() == null) {
                requestOptions.placeholder(defaultId);
            } else {
                requestOptions.placeholder(RippleApi.getInstance().getBaseDefaultImg());
            }
            requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);

            GlideApp.with(imageView.getContext())
                    .asGif()
                    .load(whichDrawable)
                    .apply(requestOptions)
                    .into(imageView);
        }
    }

    @Override
    public void bindRoundImage(ImageView imageView, String url, @DrawableRes int whichDrawable, int round) {
        if (!isValidContextForGlide(imageView.getContext())) {
            return;
        }

        if (ProcessUtils.isMainProcess()) {
            RequestOptions requestOptions = new RequestOptions();
            if (RippleApi.getInstance().getBaseDefaultImg() == null) {
                requestOptions.placeholder(whichDrawable);
            } else {
                requestOptions.placeholder(RippleApi.getInstance().getBaseDefaultImg());
            }
            requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            // The round value is passed to GlideRoundTransform unchanged, so its unit is whatever
            // that class expects.
            requestOptions.transform(new GlideRoundTransform(imageView.getContext(), round));

            GlideApp.with(imageView.getContext())
                    .load(url)
                    .apply(requestOptions)
                    .into(imageView);
        }
    }

    @Override
    public void bindCircleImage(ImageView imageView, String url, @DrawableRes int whichDrawable) {
        if (!isValidContextForGlide(imageView.getContext())) {
            return;
        }

        if (ProcessUtils.isMainProcess()) {
            RequestOptions requestOptions = new RequestOptions();
            if (RippleApi.getInstance().getBaseDefaultImg() == null) {
                requestOptions.placeholder(whichDrawable);
            } else {
                requestOptions.placeholder(RippleApi.getInstance().getBaseDefaultImg());
            }

            // DATA caches the original downloaded bytes instead of the circle-cropped result, so
            // the crop is applied again whenever the image is decoded from the cache.
            requestOptions.diskCacheStrategy(DiskCacheStrategy.DATA);
            requestOptions.transform(new GlideCircleTransform(imageView.getContext()));

            GlideApp.with(imageView.getContext())
                    .load(url)
                    .apply(requestOptions)
                    .into(imageView);
        }
    }

    @Override
    public void bindThumbFromVideo(ImageView imageView, String url, @DrawableRes int whichDrawable) {
        if (!isValidContextForGlide(imageView.getContext())) {
            return;
        }

        if (ProcessUtils.isMainProcess()) {
            RequestOptions requestOptions = new RequestOptions();
            if (RippleApi.getInstance().getBaseDefaultImg() == null) {
                requestOptions.placeholder(whichDrawable);
            } else {
                requestOptions.placeholder(RippleApi.getInstance().getBaseDefaultImg());
            }
            requestOptions.diskCacheStrategy(DiskCacheStrategy.DATA);

            // thumbnail(1.0f) runs a second request for the same url at the full target size, and
            // that result is shown if it arrives before the main request.
            GlideApp.with(imageView.getContext())
                    .load(url)
                    .apply(requestOptions)
                    .thumbnail(1.0f)
                    .into(imageView);
        }
    }

    @Override
    public void bindGifFromNet(ImageView imageView, String url, @DrawableRes int whichDrawable) {
        if (!isValidContextForGlide(imageView.getContext())) {
            return;
        }

        if (ProcessUtils.isMainProcess()) {
            RequestOptions requestOptions = new RequestOptions();
            if (RippleApi.getInstance().getBaseDefaultImg() == null) {
                requestOptions.placeholder(whichDrawable);
            } else {
                requestOptions.placeholder(RippleApi.getInstance().getBaseDefaultImg());
            }

            requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);

            // asGif makes a url that does not decode as a GIF fail, rather than fall back to a
            // still image.
            GlideApp.with(imageView.getContext())
                    .asGif()
                    .load(url)
                    .apply(requestOptions)
                    .listener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                            Log.e("ImageBinder", "--- failed:" + e.getMessage());
                            // Returning false from both callbacks lets Glide carry on as if no
                            // listener were attached, so the listener only adds log output.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                            Log.e("ImageBinder", "--- ready:" + resource);
                            return false;
                        }
                    })
                    .into(imageView);
        }
    }

    @Override
    public void bindRoundGifFromNet(ImageView imageView, String url, @DrawableRes int whichDrawable) {
        if (!isValidContextForGlide(imageView.getContext())) {
            return;
        }

        if (ProcessUtils.isMainProcess()) {
            RequestOptions requestOptions = new RequestOptions();
            if (RippleApi.getInstance().getBaseDefaultImg() == null) {
                requestOptions.placeholder(whichDrawable);
            } else {
                requestOptions.placeholder(RippleApi.getInstance().getBaseDefaultImg());
            }

            requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);

            // centerCrop is applied to each decoded GIF frame; unlike bindGifFromNet, no listener
            // is attached.
            requestOptions.centerCrop();

            GlideApp.with(imageView.getContext())
                    .asGif()
                    .load(url)
                    .apply(requestOptions)
                    .into(imageView);

        }
    }

    /**
     * Pauses only the application-context request manager; loads started with an Activity context,
     * as the bind methods do through imageView.getContext(), go through that Activity's own
     * manager and keep running.
     */
    @Override
    public void pauseRequests(Context context) {
        if (!isValidContextForGlide(context)) {
            return;
        }

        if (ProcessUtils.isMainProcess()) {
            GlideApp.with(context.getApplicationContext()).pauseRequests();
        }
    }

    @Override
    public void resumeRequests(Context context) {
        // the application context's request manager, the one pauseRequests paused
        GlideApp.with(context.getApplicationContext()).resumeRequests();
    }

    /**
     * Cancels the load Glide tracks for this view and releases its resource. Loads into a
     * SimpleTarget, as in bindToTarget, are not tied to the view and are not cleared here.
     */
    @Override
    public void clear(ImageView imageView) {
        GlideApp.with(imageView.getContext()).clear(imageView);
    }

    @Override
    public void bindLocalFile(ImageView imageView, String filePath, @DrawableRes int whichDrawable) {
        RequestOptions requestOptions = new RequestOptions();
        if (RippleApi.getInstance().getBaseDefaultImg() == null) {
            requestOptions.placeholder(whichDrawable);
        } else {
            requestOptions.placeholder(RippleApi.getInstance().getBaseDefaultImg());
        }
        requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        GlideApp.with(imageView.getContext())
                .load("file://" + filePath)
                .apply(requestOptions)
                .into(imageView);
    }

    @Override
    public void bindToImageViewWH(ImageView imageView, String url, UpdateImageViewWH updateImageViewWH) {
        if (!isValidContextForGlide(imageView.getContext())) {
            return;
        }

        if (ProcessUtils.isMainProcess()) {
            RequestOptions requestOptions = new RequestOptions();

            requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);

            GlideApp.with(imageView.getContext())
                    .asBitmap()
                    .load(url)
                    .apply(requestOptions)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                            // The sizing box comes from the screen width alone: on a 1080-px-wide
                            // screen minWidth is 720 and maxHeight is 540.
                            float minWidth = (DPUtils.getScreenWidth(imageView.getContext()) * 2) / 3;
                            float maxHeight = DPUtils.getScreenWidth(imageView.getContext()) / 2;

                            float realWidth;
                            float realHeight;
                            int jugde = 1;   //1 根据真实宽度  2 根据比例

                            // The width-to-height ratio is computed in float; the 1.0f factor
                            // avoids integer division, so 600x1200 gives 0.5 rather than 0.
                            float realWh = resource.getWidth() / (resource.getHeight() * 1.0f);

                            if (realWh < 0) {
                                jugde = 1;
                                realWidth = maxHeight / 3;
                                realHeight = maxHeight;
                            } else if (0 <= realWh && realWh <= 1) {
                                jugde = 2;
                                realHeight = maxHeight;
                                realWidth = realHeight * realWh;
                            } else if (1 <= realWh && realWh <= 3) {
                                jugde = 2;
                                realWidth = maxHeight;
                                realHeight = realWidth / realWh;
                            } else if (realWh > 3) {
                                jugde = 1;
                                realWidth = minWidth;
                                realHeight = realWidth / 3;
                            } else {
                                jugde = 1;
                                realHeight = resource.getHeight();
                                realWidth = resource.getWidth();
                            }

                            // The int casts truncate the sizes. The listener is called only after
                            // a successful load and never on failure, on an invalid context or
                            // outside the main process.
                            updateImageViewWH.updateSuccessWH((int) realWidth, (int) realHeight, jugde);

                        }
                    });
        }
    }

    /**
     * Runs without the context or process checks and sets a blurred copy of the loaded bitmap on
     * the view; dontAnimate turns off Glide's transition, and the second centerCrop has the same
     * effect as the first.
     */
    @Override
    public void loadImageBlurTransformation(final ImageView imageView, String url, @DrawableRes int whichDrawable) {
        RequestOptions requestOptions = new RequestOptions();
        if (RippleApi.getInstance().getBaseDefaultImg() == null) {
            requestOptions.placeholder(whichDrawable);
        } else {
            requestOptions.placeholder(RippleApi.getInstance().getBaseDefaultImg());
        }

        requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        requestOptions.centerCrop().dontAnimate().centerCrop();

        GlideApp.with(imageView.getContext())
                .asBitmap()
                .load(url)
                .apply(requestOptions)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                        // Blur off the main thread, then post the result back to the view
                        WorkThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                final Bitmap newBitmap = BlurBitmap.blur(imageView.getContext(), resource);

                                // Nothing cancels this chain, so if the view is reused before the
                                // blur finishes, the posted Runnable still sets the blurred bitmap
                                // on it.
                                HandlerUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        imageView.setImageBitmap(newBitmap);
                                    }
                                });

                            }
                        });
                    }
                });
    }

    /**
     * Reports the decoded bitmap's width and height to getWHListener; a SimpleTarget made without
     * a size asks Glide for the original size, so these are the image's own pixel dimensions.
     * Nothing is reported on failure, on an invalid context or outside the main process.
     */
    @Override
    public void getImageWH(View imageView, String url, @NotNull GetWHListener getWHListener) {
        if (!isValidContextForGlide(imageView.getContext())) {
            return;
        }

        if (ProcessUtils.isMainProcess()) {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);

            GlideApp.with(imageView.getContext())
                    .asBitmap()
                    .load(url)
                    .apply(requestOptions)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            getWHListener.getWHSuccess(resource.getWidth(), resource.getHeight());
                        }
                    });
        }
    }

    @Override
    public void getImageWH(View imageView, String url, int width, int height, @NotNull GetWHListener getWHListener) {
        // The image is loaded only when both given sizes are 0, as in the three-argument overload;
        // any other pair, even 0x300, is passed straight back to the listener at once, without the
        // context or process checks.
        if (width == 0 && height == 0) {
            if (!isValidContextForGlide(imageView.getContext())) {
                return;
            }

            if (ProcessUtils.isMainProcess()) {
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);

                GlideApp.with(imageView.getContext())
                        .asBitmap()
                        .load(url)
                        .apply(requestOptions)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                getWHListener.getWHSuccess(resource.getWidth(), resource.getHeight());
                            }
                        });
            }
        } else {
            getWHListener.getWHSuccess(width, height);
        }
    }
}
