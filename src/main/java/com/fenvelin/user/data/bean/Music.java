/*
 * Holds one background track's id, music_name and music_url; the class has getters only, so the
 * values are never changed through it.
 */
package com.fenvelin.user.data.bean;

/**
 * A background music of the e-cards.
 */
public class Music {

    private String id;
    private String music_name;
    private String music_url;

    public String getId() {
        return id;
    }

    public String getMusic_name() {
        return music_name;
    }

    public String getMusic_url() {
        return music_url;
    }
}
