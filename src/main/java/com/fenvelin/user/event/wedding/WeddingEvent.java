package com.fenvelin.user.event.wedding;

import com.fenvelin.user.data.bean.WeddingInfo;

/**
 * The wedding's data was loaded or changed.
 */
public class WeddingEvent {
    public WeddingInfo wedding;

    public WeddingEvent(WeddingInfo wedding) {
        this.wedding = wedding;
    }
}
