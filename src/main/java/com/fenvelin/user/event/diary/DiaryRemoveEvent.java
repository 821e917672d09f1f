package com.fenvelin.user.event.diary;

import com.fenvelin.user.data.bean.DiaryEvent;
import com.fenvelin.user.data.bean.DiaryEventInfo;

/**
 * A diary event was removed (data, and item for its event), or, from a push message, the number
 * of unread diary messages (count).
 */
public class DiaryRemoveEvent {
    public int count;
    public DiaryEventInfo data;
    public DiaryEvent item;

    public DiaryRemoveEvent(int count) {
        this.count = count;
    }

    public DiaryRemoveEvent(DiaryEventInfo data) {
        this.data = data;
        this.item = data.getEvent();
    }
}
