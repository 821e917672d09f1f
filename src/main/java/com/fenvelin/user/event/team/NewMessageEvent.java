package com.fenvelin.user.event.team;

/**
 * The number of unread wedding-team messages.
 */
public class NewMessageEvent {
    public int count;

    public NewMessageEvent(int count) {
        this.count = count;
    }
}
