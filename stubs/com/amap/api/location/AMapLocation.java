package com.amap.api.location;

import android.location.Address;

/**
 * Stand-in for AMap's location result (see AMapLocationClient here for why): an error code and,
 * when located (code 0), the address's province, city and district ("" where the address has
 * none).
 */
public class AMapLocation {
    private final int errorCode;
    private String province = "";
    private String city = "";
    private String district = "";

    AMapLocation(int errorCode) {
        this.errorCode = errorCode;
    }

    AMapLocation(Address address) {
        this(0);
        province = text(address.getAdminArea());
        city = text(address.getLocality());
        district = text(address.getSubLocality());
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
