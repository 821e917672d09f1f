package com.fenvelin.user.data.api;

import com.fenvelin.user.data.Server;
import com.fenvelin.user.data.bean.Banner;
import com.fenvelin.user.data.bean.Case;
import com.fenvelin.user.data.result.ListResult;

import rx.Observable;

/**
 * The home tab's data: its modules (entries shown like banners), banners and recommended cases.
 */
public final class IndexApi {

    private IndexApi() {
    }

    public static Observable<ListResult<Banner>> getModules() {
        return Server.appApi.modules();
    }

    public static Observable<ListResult<Banner>> getBanners(int type) {
        return Server.appApi.banners(type);
    }

    public static Observable<ListResult<Case>> getCases() {
        return Server.appApi.cases(10);
    }
}
