/*
 * Keeps the wedding card details in a WedInfo held in memory, backed by AppPreference under fixed
 * "card_" keys. The constructor fills that cache through reload. Each getter reads only the cache,
 * while each setter updates the cache and then saves the same value to the store, so the two stay
 * in step as long as changes go through this class.
 */
package com.fenvelin.user.ui.card;

import com.fenvelin.user.ui.card.bean.WedInfo;

import fenvelin.toolkit.AppPreference;

/**
 * sirName := Name of the bridegroom
 * ladyName := Name of the bride
 * weddate := Wedding Date
 * wedAddr := Wedding Address
 * mapAddr := Wedding Address on Map. may same as wedAddr
 * latitude := Address latitude
 * longitude := Address longitude
 */
public class CardPreference {
    final AppPreference preference;
    /**
     * This is the live cache that getWedInfo returns, so changes made on that object directly are
     * not saved to the store.
     */
    WedInfo wedInfo;

    public CardPreference(AppPreference preference) {
        this.preference = preference;
        this.wedInfo = new WedInfo();

        reload();
    }

    /**
     * Overwrites every cached field from the store, so values written by another CardPreference
     * instance become visible here only after this call.
     */
    public void reload() {
        String sirName =  preference.getString("card_sir_name");
        String ladyName =  preference.getString("card_lady_name");
        // The current time is passed as the default, so with no saved date the cache takes the
        // moment of loading, and that value is not saved back.
        Long weddate =  preference.getLong("card_weddate", Long.valueOf(System.currentTimeMillis()));
        String wedAddr =  preference.getString("card_wed_addr");
        String mapAddr =  preference.getString("card_map_addr");
        Double latitude =  preference.getDouble("card_map_lat");
        Double longitude =  preference.getDouble("card_map_lon");

        wedInfo.setSirName(sirName);
        wedInfo.setLadyName(ladyName);
        wedInfo.setWedAddr(wedAddr);
        wedInfo.setWeddate(weddate);
        wedInfo.setMapAddr(mapAddr);
        wedInfo.setLatitude(latitude);
        wedInfo.setLongitude(longitude);
    }

    public String getSirName() {
        return wedInfo.getSirName();
    }

    public String getLadyName() {
        return wedInfo.getLadyName();
    }

    public Long getWeddate() {
        return wedInfo.getWeddate();
    }

    public String getWedAddr() {
        return wedInfo.getWedAddr();
    }

    public String getMapAddr() {
        return wedInfo.getMapAddr();
    }

    public Double getLatitude() {
        return wedInfo.getLatitude();
    }

    public Double getLongitude() {
        return wedInfo.getLongitude();
    }

    /**
     * Each setter writes the cache first and then the store, using the same key that reload reads,
     * so a value set here is still there for a new instance.
     */
    public void setSirName(String sirName) {
        this.wedInfo.setSirName(sirName);
        preference.save("card_sir_name", sirName);
    }

    public void setLadyName(String ladyName) {
        this.wedInfo.setLadyName(ladyName);
        preference.save("card_lady_name", ladyName);
    }

    public void setWedAddr(String wedAddr) {
        this.wedInfo.setWedAddr(wedAddr);
        preference.save("card_wed_addr", wedAddr);
    }

    public void setMapAddr(String mapAddr) {
        this.wedInfo.setMapAddr(mapAddr);
        preference.save("card_map_addr", mapAddr);
    }

    public void setLatitude(Double latitude) {
        this.wedInfo.setLatitude(latitude);
        preference.save("card_map_lat", latitude);
    }

    public void setLongitude(Double longitude) {
        this.wedInfo.setLongitude(longitude);
        preference.save("card_map_lon", longitude);
    }

    public void setWeddate(Long weddate) {
        this.wedInfo.setWeddate(weddate);
        preference.save("card_weddate", weddate);
    }

    public WedInfo getWedInfo() {
        return wedInfo;
    }
}
