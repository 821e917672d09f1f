/*
 * Holds one favourite's collectionId, shopName and avator; shopId is kept too but has no getter.
 */
package com.fenvelin.user.data.bean;

/**
 * A shop in the user's favorites.
 */
public class TeamCollect {

    private String collectionId;
    private String shopId;
    private String shopName;
    private String avator;

    public String getCollectionId() {
        return collectionId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getAvator() {
        return avator;
    }
}
