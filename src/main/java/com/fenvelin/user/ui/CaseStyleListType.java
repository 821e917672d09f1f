package com.fenvelin.user.ui;

import com.fenvelin.user.data.bean.CaseStyle;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The cached type of the case styles.
 */
class CaseStyleListType extends TypeToken<ArrayList<CaseStyle>> {

    CaseStyleListType(CaseFilterActivity activity) {
    }
}
