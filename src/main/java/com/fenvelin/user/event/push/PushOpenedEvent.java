package com.fenvelin.user.event.push;

/**
 * A notification was opened while the app was in the foreground; handled as its PushMessageEvent.
 */
public class PushOpenedEvent extends PushMessageEvent {

    public PushOpenedEvent(String extraMap) {
        super(extraMap);
    }
}
