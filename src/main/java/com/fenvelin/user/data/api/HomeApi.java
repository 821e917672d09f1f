/*
 * Declares Retrofit endpoints for the home screen. They fetch banners by type, videos, diaries and
 * recommended cases limited by a row count, and paged school posts, and they send a plan order.
 */
package com.fenvelin.user.data.api;

import com.fenvelin.user.data.bean.DiaryEventInfo;
import com.fenvelin.user.data.bean.HomeBanner;
import com.fenvelin.user.data.bean.HomeCase;
import com.fenvelin.user.data.bean.PostItem;
import com.fenvelin.user.data.bean.Vedio;
import com.fenvelin.user.data.result.ListResult;
import com.fenvelin.user.data.result.Result;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

/**
 * 首页信息接口
 */
public interface HomeApi {

    @GET("/v1/index/banners")
    Observable<ListResult<HomeBanner>> banners(@Query("type") int type);

    @GET("/v3/video/list")
    Observable<ListResult<Vedio>> vedios();

    /**
     * Sends phone, name and date as query strings over GET and returns only a Result.
     */
    @GET("/v1/h5/orderplan")
    Observable<Result<Void>> orderplan(@Query("phone") String phone, @Query("name") String name, @Query("date") String date);

    @GET("/v3/wonderful/diary/list")
    Observable<ListResult<DiaryEventInfo>> diarys(@Query("rows") int rows);

    @GET("/v3/case/recd/list")
    Observable<ListResult<HomeCase>> cases(@Query("rows") int num);

    /**
     * Uses the same /v3/school/page path and start and size paging as PostApi.items.
     */
    @GET("/v3/school/page")
    Observable<ListResult<PostItem>> posts(@Query("start") int start, @Query("size") int size);
}
