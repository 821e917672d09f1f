package com.fenvelin.user.event.card;

/**
 * The number of new messages shown on the card tab.
 */
public class DiaryCountEvent {
    public int count;

    public DiaryCountEvent(int count) {
        this.count = count;
    }
}
