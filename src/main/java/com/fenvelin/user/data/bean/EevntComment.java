/*
 * Plain comment bean with no Parcelable support. Every field but commentId has a setter, so an
 * instance can be filled field by field. eventId and targetId have setters but no getters, so they
 * are only written here. reply carries the answered user's nickname for display, while targetId is
 * a separate id field set on its own.
 */
package com.fenvelin.user.data.bean;

import java.util.Date;

/**
 * A comment on a diary entry; reply is the nickname of the user it answers.
 */
public class EevntComment {

    /**
     * commentId has no setter, so its value can only come from how the instance is first built.
     */
    private String commentId;
    private String eventId;
    private String userId;
    private String nickName;
    private String avatar;
    private String text;
    private Date ctime;
    private String reply;
    private String targetId;

    public String getCommentId() {
        return commentId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserId() {
        return userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getText() {
        return text;
    }

    public Date getCtime() {
        return ctime;
    }

    public String getReply() {
        return reply;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCtime(Date ctime) {
        this.ctime = ctime;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setText(String text) {
        this.text = text;
    }
}
