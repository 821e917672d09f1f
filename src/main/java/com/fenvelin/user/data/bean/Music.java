package com.fenvelin.user.data.bean;

/**
 * A background music of the e-cards.
 */
public class Music {

    private String id;
    private String music_name;
    private String music_url;

    public String getMusic_name() {
        return music_name;
    }
}
