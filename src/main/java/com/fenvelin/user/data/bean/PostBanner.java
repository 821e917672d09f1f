package com.fenvelin.user.data.bean;

/**
 * A banner of the wedding-school posts.
 */
public class PostBanner {

    private String id;
    private String title;
    private String picture;
    private String link;
}
