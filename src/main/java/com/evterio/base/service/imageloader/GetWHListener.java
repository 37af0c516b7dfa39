/*
 * Callback through which IImageBinder's getImageWH reports a width and height.
 */
package com.evterio.base.service.imageloader;

/**
 * 传宽高
 */
public interface GetWHListener {

    void getWHSuccess(int w, int h);

}
