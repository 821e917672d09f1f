/*
 * Declares Retrofit endpoints that fetch Qiniu upload tokens for a project name and an int type,
 * either one token in a DataResult or several in a ListResult.
 */
package com.fenvelin.user.data.api;

import com.fenvelin.user.data.bean.QiniuToken;
import com.fenvelin.user.data.result.DataResult;
import com.fenvelin.user.data.result.ListResult;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

/**
 * 七牛图片上传
 */
public interface QiniuApi {

    @GET("/fs/qiniu/uptoken4add")
    Observable<DataResult<QiniuToken>> token(@Query("projectname") String project, @Query("type") int type);

    /**
     * Asks for number tokens in one call, so several uploads can each use their own token.
     */
    @GET("/fs/qiniu/uptoken4batch")
    Observable<ListResult<QiniuToken>> batch(@Query("projectname") String project, @Query("type") int type, @Query("number") int number);

}
