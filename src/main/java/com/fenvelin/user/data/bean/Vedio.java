package com.fenvelin.user.data.bean;

/**
 * A video of the preparation tab.
 */
public class Vedio {

    private String cover;
    private String url;

    public String getCover() {
        return cover;
    }

    public String getUrl() {
        return url;
    }
}
