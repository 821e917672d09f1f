package com.fenvelin.user.event.diary;

import com.fenvelin.user.data.bean.DiaryEventInfo;

/**
 * A diary event changed. Receivers read it as info or data; both hold the same value.
 */
public class DiaryUpdateEvent {
    public DiaryEventInfo info;
    public DiaryEventInfo data;

    public DiaryUpdateEvent(DiaryEventInfo info) {
        this.info = info;
        this.data = info;
    }
}
