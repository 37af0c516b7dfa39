/*
 * Glide bitmap transformation that rounds corners through TransformationUtils.roundedCorners. The
 * radius is converted from dp to pixels once in the constructor, and equals, hashCode and
 * updateDiskCacheKey all derive from ID and that pixel radius, so Glide treats instances with the
 * same radius as one transformation when caching.
 */
package com.evterio.base.ui.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.evterio.base.utils.DPUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Rounds the picture's corners by a radius given in dp.
 */
public class GlideRoundTransform extends BitmapTransformation {
    private static final String ID = "com.evterio.base.ui.image.GlideRoundTransform";

    /**
     * Pixels, not dp: 4dp at density 3 is 12px (4 × 3 + 0.5 = 12.5, truncated).
     */
    private final int radius;

    public GlideRoundTransform(Context context, int radius) {
        this.radius = DPUtils.dp2px(context, radius);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used; the bitmap is rounded at its own size.
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key is ID followed by the pixel radius, so altering ID makes earlier disk cache
        // entries miss.
        messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
    }
}
