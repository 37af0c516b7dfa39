package com.amap.api.location;

/**
 * Stand-in for AMap's location listener (see AMapLocationClient here for why).
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation aMapLocation);
}
