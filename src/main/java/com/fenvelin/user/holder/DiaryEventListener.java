package com.fenvelin.user.holder;

import com.fenvelin.user.data.bean.DiaryEventInfo;

/**
 * Told when a diary card is tapped.
 */
public interface DiaryEventListener {

    void onEventClick(BestDiaryViewHolder holder, DiaryEventInfo eventInfo);
}
