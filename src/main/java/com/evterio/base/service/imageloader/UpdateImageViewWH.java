/*
 * Callback that receives a width, a height and an int named resource from bindToImageViewWH.
 */
package com.evterio.base.service.imageloader;

/**
 * 传宽高
 */
public interface UpdateImageViewWH {

    void updateSuccessWH(int w, int h, int resource);

}
