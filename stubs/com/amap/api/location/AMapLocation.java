package com.amap.api.location;

import android.location.Location;

/** Stand-in for AMap's AMapLocation (not the real SDK): a device fix with an error code (0 = ok) and, when asked for, its address. */
public class AMapLocation extends Location {
    int errorCode;
    String errorInfo = "success";
    String address;
    String province;
    String city;
    String district;

    public AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getAddress() {
        return address;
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
