package com.evterio.base.manager.location;

import com.amap.api.location.AMapLocation;

/**
 * Receives the one answer of LocationManager.getGDLocationInfo on the main thread.
 */
public interface GdLocationInfoListener {
    void onLocationSuccess(AMapLocation aMapLocation);

    void onLocationFail(int code);
}
