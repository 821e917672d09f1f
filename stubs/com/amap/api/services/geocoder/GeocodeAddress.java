package com.amap.api.services.geocoder;

/** Stand-in for AMap's GeocodeAddress (not the real SDK): one match of an address search. */
public class GeocodeAddress {
    String formatAddress;

    public String getFormatAddress() {
        return formatAddress;
    }
}
