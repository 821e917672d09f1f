package com.fenvelin.user.ui;

import com.fenvelin.user.data.bean.Case;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The cached type of the home cases.
 */
class CaseListTypeToken extends TypeToken<ArrayList<Case>> {

    CaseListTypeToken(IndexFragment fragment) {
    }
}
