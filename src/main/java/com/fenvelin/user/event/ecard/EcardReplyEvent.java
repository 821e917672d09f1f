package com.fenvelin.user.event.ecard;

/**
 * The number of unread replies to the user's cards.
 */
public class EcardReplyEvent {
    public int count;

    public EcardReplyEvent(int count) {
        this.count = count;
    }
}
