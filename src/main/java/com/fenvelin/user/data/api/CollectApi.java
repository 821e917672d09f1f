/*
 * Declares Retrofit endpoints for favourites: adding a case or a shop, a lookup by id, paged lists
 * of each kind, and deleting one entry.
 */
package com.fenvelin.user.data.api;

import com.fenvelin.user.data.bean.CaseCollect;
import com.fenvelin.user.data.bean.TeamCollect;
import com.fenvelin.user.data.result.DataResult;
import com.fenvelin.user.data.result.ListResult;
import com.fenvelin.user.data.result.Result;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

/**
 * 收藏接口
 */
public interface CollectApi {

    @GET("/v3/collect/case/add")
    Observable<DataResult<String>> collectCase(@Query("id") String id);

    @GET("/v3/collect/shop/add")
    Observable<DataResult<String>> collectTeam(@Query("id") String id);

    @GET("/v3/collect/find")
    Observable<DataResult<String>> find(@Query("id") String id);

    /**
     * Pages by the start and size query values, the same scheme that teams uses.
     */
    @GET("/v3/collect/case/list")
    Observable<ListResult<CaseCollect>> cases(@Query("start") int start, @Query("size") int size);

    @GET("/v3/collect/shop/list")
    Observable<ListResult<TeamCollect>> teams(@Query("start") int start, @Query("size") int size);

    /**
     * Deletes by collectId, not by the case or shop id that collectCase and collectTeam take.
     */
    @GET("/v3/collect/delete")
    Observable<Result<Void>> delete(@Query("collectId") String collectId);

}
