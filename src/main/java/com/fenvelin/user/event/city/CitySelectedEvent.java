package com.fenvelin.user.event.city;

import com.fenvelin.user.event.SearchEvents;

/**
 * A city was picked. forceRefresh asks receivers to reload even when the province is unchanged.
 */
public class CitySelectedEvent extends SearchEvents.CitySelectedEvent {

    public boolean forceRefresh;

    public CitySelectedEvent(String province, String city) {
        super(province, city);
    }
}
