package com.fenvelin.user.data.bean;

/**
 * A banner of the earlier home tab.
 */
public class HomeBanner {

    private String picture;
    private String link;

    public String getPicture() {
        return picture;
    }

    public String getLink() {
        return link;
    }
}
