package com.amap.api.services.geocoder;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for AMap's GeocodeResult (not the real SDK): the matches of an address search. */
public class GeocodeResult {
    final List<GeocodeAddress> addresses = new ArrayList<>();

    public List<GeocodeAddress> getGeocodeAddressList() {
        return addresses;
    }
}
