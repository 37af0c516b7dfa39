package com.evterio.base.ui.image;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * Crops the picture to the circle that fits its target size.
 */
public class GlideCircleTransform extends CircleCrop {
    public GlideCircleTransform(Context context) {
    }
}
