/*
 * Read-only message bean with getters for every field except msgId, so msgId is carried but never
 * read here. type and target together say what the message concerns, and title and text give its
 * wording.
 */
package com.fenvelin.user.data.bean;

/**
 * A message to the user; types 11-13 are about the diary entry target.
 */
public class EventMsg {

    private String msgId;
    private int type;
    private String target;
    private String avatar;
    private String nickName;
    private String title;
    private String text;

    public int getType() {
        return type;
    }

    public String getTarget() {
        return target;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
