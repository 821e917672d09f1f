package com.fenvelin.user.data.api;

import com.fenvelin.user.data.Server;
import com.fenvelin.user.data.bean.Templete;
import com.fenvelin.user.data.result.DataResult;
import com.fenvelin.user.data.result.ListResult;
import com.google.gson.JsonObject;

import rx.Observable;

/**
 * The app's settings from the server and the e-card templates.
 */
public final class Api {

    private Api() {
    }

    /** The app's settings (template groups among them). */
    public static Observable<DataResult<JsonObject>> observeConfig() {
        return Server.appApi.config();
    }

    public static final class CardApi {

        private CardApi() {
        }

        public static Observable<ListResult<Templete>> listTemplates() {
            return Server.cardApi.tpls();
        }
    }
}
