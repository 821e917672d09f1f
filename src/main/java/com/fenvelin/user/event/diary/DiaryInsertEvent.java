package com.fenvelin.user.event.diary;

import com.fenvelin.user.data.bean.DiaryEventInfo;

/**
 * A diary event was published. Receivers read it as info or data; both hold the same value.
 */
public class DiaryInsertEvent {
    public DiaryEventInfo info;
    public DiaryEventInfo data;

    public DiaryInsertEvent(DiaryEventInfo info) {
        this.info = info;
        this.data = info;
    }
}
