package com.evterio.base.manager.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

/**
 * 高德定位: one location (with its address) per call. The answer, with its error code, goes to
 * onLocationSuccess; no answer at all to onLocationFail.
 */
public class LocationManager {

    public static void getGDLocationInfo(Context context, final GdLocationInfoListener listener) {
        final AMapLocationClient client = new AMapLocationClient(context);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // 单次定位: the client stops after its first answer
                client.onDestroy();
                if (aMapLocation != null) {
                    listener.onLocationSuccess(aMapLocation);
                } else {
                    listener.onLocationFail(-1);
                }
            }
        });
        client.startLocation();
    }
}
