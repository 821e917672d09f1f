package com.fenvelin.user.event;

/**
 * Events of the search screen. The city package's CitySelectedEvent extends CitySelectedEvent
 * here, so a city picked anywhere also reaches the search screen.
 */
public class SearchEvents {

    public static class CitySelectedEvent {
        public String province;
        public String city;

        public CitySelectedEvent(String province, String city) {
            this.province = province;
            this.city = city;
        }
    }

    public static class RefreshEvent {
        public boolean refreshHot;
        public boolean refreshHistory;

        public RefreshEvent(boolean refreshHot, boolean refreshHistory) {
            this.refreshHot = refreshHot;
            this.refreshHistory = refreshHistory;
        }
    }
}
