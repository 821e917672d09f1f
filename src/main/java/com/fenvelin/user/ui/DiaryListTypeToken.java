package com.fenvelin.user.ui;

import com.fenvelin.user.data.bean.DiaryEventInfo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The cached type of the discover tab's diary entries.
 */
class DiaryListTypeToken extends TypeToken<ArrayList<DiaryEventInfo>> {

    DiaryListTypeToken(DescFragment fragment) {
    }
}
