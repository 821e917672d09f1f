package com.fenvelin.user.data.bean;

/**
 * A home-tab entry (banner or module): its title, picture and link.
 */
public class Banner {

    private String id;
    private String name;
    private String picture;
    private String link;

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }
}
