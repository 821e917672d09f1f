package com.fenvelin.user.holder;

import com.amap.api.location.AMapLocation;
import com.fenvelin.user.data.bean.City;
import com.fenvelin.user.data.bean.Province;

/**
 * Told what a location picker's user picked: the current location, a city or a province. The
 * picker is given when the choice was made in a dialog, null otherwise.
 */
public interface LocationPickerListener {
    void onLocationPicked(PickerDialog dialog, AMapLocation location);

    void onCityPicked(PickerDialog dialog, City city);

    void onProvincePicked(PickerDialog dialog, Province province);
}
