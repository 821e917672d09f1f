/*
 * The request is built once, in the constructor, as cases on the collect API with the fixed
 * arguments 0 and 20.
 */
package com.fenvelin.user.ui;

import com.fenvelin.user.data.Server;
import com.fenvelin.user.data.bean.CaseCollect;
import com.fenvelin.user.data.request.ApiLoader;

import java.util.ArrayList;

/**
 * Loads the user's favorite cases.
 */
class CaseCollectLoader extends ApiLoader<ArrayList<CaseCollect>> {
    final CollectActivity activity;

    CaseCollectLoader(CollectActivity activity) {
        super(Server.collectApi.cases(0, 20));
        this.activity = activity;
    }
}
