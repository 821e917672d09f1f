/*
 * Holds a shop's details; only avator, shopName and msisdn have getters, so shopId and
 * vocationName are never read through this class.
 */
package com.fenvelin.user.data.bean;

/**
 * The shop of an order.
 */
public class ShopBean {

    private String shopId;
    private String shopName;
    private String avator;
    private String msisdn;
    private String vocationName;

    public String getAvator() {
        return avator;
    }

    public String getShopName() {
        return shopName;
    }

    public String getMsisdn() {
        return msisdn;
    }
}
