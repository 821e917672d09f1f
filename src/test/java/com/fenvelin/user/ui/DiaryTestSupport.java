package com.fenvelin.user.ui;

import com.fenvelin.user.data.ApiClient;
import com.fenvelin.user.data.bean.DiaryEvent;
import com.fenvelin.user.data.bean.DiaryEventInfo;
import com.fenvelin.user.data.bean.LoginInfo;

/**
 * What the diary tests share: entries published through the app's own API, and read back.
 */
final class DiaryTestSupport {

    private DiaryTestSupport() {
    }

    /** An experience entry (type 1, no pictures) in the signed-in user's diary. */
    static DiaryEvent publish(LoginInfo user, String text) {
        return ApiClient.service.publishDiary(user.getDiary().getDiaryId(), text, 1, null, null, null, null, null, null)
                .toBlocking().first().getData().get(0);
    }

    static DiaryEventInfo eventInfo(String eventId) {
        return ApiClient.api.getEventById(eventId).toBlocking().first().getData().get(0);
    }
}
