/*
 * Wraps the app API's hotSearch call in an ApiLoader whose result is a list of strings.
 */
package com.fenvelin.user.ui;

import com.fenvelin.user.data.Server;
import com.fenvelin.user.data.request.ApiLoader;

import java.util.ArrayList;

/**
 * Loads the hot search words.
 */
class HotSearchRequest extends ApiLoader<ArrayList<String>> {

    HotSearchRequest(SearchActivity activity) {
        super(Server.appApi.hotSearch());
    }
}
