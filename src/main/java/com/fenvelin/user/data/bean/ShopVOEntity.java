/*
 * Mutable holder for five shop strings (avator, msisdn, shopId, shopName and vocationName), each
 * with a plain setter and getter. Order keeps one of these as its shopVO.
 */
package com.fenvelin.user.data.bean;

public class ShopVOEntity {
    private String avator;
    private String msisdn;
    private String shopId;
    private String shopName;
    private String vocationName;

    /**
     * Setters store the value as given, null included. Every field stays null until it is set.
     */
    public void setAvator(String avator) {
        this.avator = avator;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setVocationName(String vocationName) {
        this.vocationName = vocationName;
    }

    public String getAvator() {
        return avator;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getVocationName() {
        return vocationName;
    }
}
