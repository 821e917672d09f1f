package com.fenvelin.user.event.push;

/**
 * A push payload (JSON text with type and targetId) for the tab screen to act on.
 */
public class PushMessageEvent {
    public String extraMap;

    public PushMessageEvent(String extraMap) {
        this.extraMap = extraMap;
    }
}
