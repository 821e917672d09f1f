/*
 * Declares Retrofit endpoints for school posts: a banner list limited by rows, and a page of items
 * chosen by start and size, on the same path as HomeApi.posts.
 */
package com.fenvelin.user.data.api;

import com.fenvelin.user.data.bean.PostBanner;
import com.fenvelin.user.data.bean.PostItem;
import com.fenvelin.user.data.result.ListResult;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface PostApi {

    @GET("/v3/school/list")
    Observable<ListResult<PostBanner>> banners(@Query("rows") int rows);

    @GET("/v3/school/page")
    Observable<ListResult<PostItem>> items(@Query("start") int start, @Query("size") int size);

}
