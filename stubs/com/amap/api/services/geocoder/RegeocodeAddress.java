package com.amap.api.services.geocoder;

/** Stand-in for AMap's RegeocodeAddress (not the real SDK): the address found for a point (fields null when none was found). */
public class RegeocodeAddress {
    String formatAddress;
    String city;

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getCity() {
        return city;
    }
}
