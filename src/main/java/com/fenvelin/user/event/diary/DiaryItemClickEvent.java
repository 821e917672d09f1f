package com.fenvelin.user.event.diary;

import com.fenvelin.user.data.bean.DiaryEvent;

/**
 * A diary event in a list was opened. Receivers read it as item or data; both hold the same value.
 */
public class DiaryItemClickEvent {
    public DiaryEvent item;
    public DiaryEvent data;

    public DiaryItemClickEvent(DiaryEvent item) {
        this.item = item;
        this.data = item;
    }
}
