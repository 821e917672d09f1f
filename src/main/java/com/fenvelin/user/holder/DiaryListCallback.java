package com.fenvelin.user.holder;

import com.fenvelin.user.data.bean.DiaryEventInfo;

import fenvelin.app.base.BaseStubView;

/**
 * Told of the taps on a diary row; action says what was tapped (ACTION_*).
 */
public interface DiaryListCallback {

    int ACTION_ITEM = 0;
    int ACTION_AVATAR = 1;
    int ACTION_LIKE = 2;
    int ACTION_COMMENT = 3;

    void onDiaryClicked(BaseStubView holder, DiaryEventInfo info, int action);
}
