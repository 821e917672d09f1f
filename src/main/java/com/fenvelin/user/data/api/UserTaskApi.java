/*
 * Declares two Retrofit task endpoints that each return a bare Result. update sends a task id and
 * a date string, and finish sends a tid under the /v12 prefix.
 */
package com.fenvelin.user.data.api;

import com.fenvelin.user.data.result.Result;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

/**
 * 用户任务接口
 */
public interface UserTaskApi {

    @GET("/v3/user/task/update")
    Observable<Result<Void>> update(@Query("taskId") String taskId, @Query("date") String date);

    /**
     * Uses the key tid rather than the taskId that update sends.
     */
    @GET("/v12/task/done")
    Observable<Result<Void>> finish(@Query("tid") String tid);

}
