/*
 * Holds one post's id, title, subtitle and cover as read-only values with getters only and no
 * checks.
 */
package com.fenvelin.user.data.bean;

/**
 * A wedding-school post.
 */
public class PostItem {

    private String id;
    private String title;
    private String subtitle;
    private String cover;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getCover() {
        return cover;
    }
}
