package com.fenvelin.user.data.bean;

import java.util.ArrayList;

/**
 * The likes and first comments of a diary entry.
 */
public class EventActs {

    private ArrayList<Like> likes;
    private ArrayList<EevntComment> comments;

    public ArrayList<Like> getLikes() {
        return likes;
    }

    public ArrayList<EevntComment> getComments() {
        return comments;
    }
}
