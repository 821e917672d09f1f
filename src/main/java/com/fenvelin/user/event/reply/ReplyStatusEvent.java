package com.fenvelin.user.event.reply;

/**
 * The read state of card replies; 0 means all were read.
 */
public class ReplyStatusEvent {
    public int status;

    public ReplyStatusEvent(int status) {
        this.status = status;
    }
}
