/*
 * Holds one post banner's title, picture and link; id is kept too but has no getter, so only those
 * three are read through this class.
 */
package com.fenvelin.user.data.bean;

/**
 * A banner of the wedding-school posts.
 */
public class PostBanner {

    private String id;
    private String title;
    private String picture;
    private String link;

    public String getTitle() {
        return title;
    }

    public String getPicture() {
        return picture;
    }

    public String getLink() {
        return link;
    }
}
