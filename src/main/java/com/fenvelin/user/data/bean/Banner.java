package com.fenvelin.user.data.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A home-tab entry (banner or module): its title, picture and the action it opens, a JSON text
 * {"type": ..., "data": ...} sent as "action" (the earlier screens' banners read a plain "link").
 */
public class Banner {

    private String id;
    private String name;
    private String picture;
    @SerializedName("action")
    private String link;

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public String getLink() {
        return link;
    }
}
