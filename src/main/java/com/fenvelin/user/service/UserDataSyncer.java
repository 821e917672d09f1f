/*
 * Plugs the user-profile request into the shared DataSyncer: request builds the call, and toData
 * reduces the response to one User.
 */
package com.fenvelin.user.service;

import com.fenvelin.user.data.ApiClient;
import com.fenvelin.user.data.bean.User;
import com.fenvelin.user.data.response.ApiResponse;

import rx.Observable;

/**
 * Fetches the logged-in user's data from the server.
 */
class UserDataSyncer extends com.fenvelin.user.data.sync.DataSyncer<User, ApiResponse<User>> {
    final UserSyncService service;

    UserDataSyncer(UserSyncService service) {
        this.service = service;
    }

    @Override
    protected Observable<ApiResponse<User>> request() {
        return ApiClient.user.getUser();
    }

    @Override
    protected User toData(ApiResponse<User> response) {
        // Only the first element is used. A null or empty list gives null instead of failing on
        // get(0).
        return response.getData() == null || response.getData().isEmpty() ? null : response.getData().get(0);
    }
}
