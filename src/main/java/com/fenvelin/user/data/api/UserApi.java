/*
 * Declares Retrofit endpoints for accounts. They cover password login, codes requested for a
 * phone, registration, password reset, and token exchange plus login under the weixi, sina and qq
 * paths. They also bind a third-party account to a mobile number, edit privacy, and upload an
 * avatar.
 */
package com.fenvelin.user.data.api;

import com.fenvelin.user.data.bean.LoginInfo;
import com.fenvelin.user.data.bean.User;
import com.fenvelin.user.data.bean.WxToken;
import com.fenvelin.user.data.result.DataResult;
import com.fenvelin.user.data.result.Result;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Query;
import retrofit.mime.TypedFile;

import rx.Observable;

/**
 * 用户接口
 */
public interface UserApi {
    // 登陆注册
    @FormUrlEncoded
    @POST("/v1/user/login")
    Observable<DataResult<LoginInfo>> login(@Field("account") String account, @Field("password") String password);

    /**
     * Passes the int type through to the server. bindcode hits this same path with openid and kind
     * added.
     */
    @GET("/v1/user/authcode")
    Observable<DataResult<Void>> authcode(@Query("phone") String phone, @Query("type") int type);

    /**
     * Posts form-encoded data, so the phone, password and vcode travel in the request body rather
     * than the URL, as with login and resetpwd.
     */
    @FormUrlEncoded
    @POST("/v1/user/regist")
    Observable<DataResult<User>> regist(@Field("phone") String phone, @Field("password") String password, @Field("vcode") String vcode);

    @FormUrlEncoded
    @POST("/v1/user/resetpwd")
    Observable<DataResult<Void>> resetpwd(@Field("phone") String phone, @Field("password") String password, @Field("vcode") String vcode);

    /**
     * Returns a WxToken for the given code. loginwx then takes id and access as separate query
     * values.
     */
    @GET("/v3/weixi/access_token")
    Observable<DataResult<WxToken>> access_token(@Query("code") String code);

    @GET("/v3/weixi/login")
    Observable<DataResult<LoginInfo>> loginwx(@Query("id") String id, @Query("access") String access);

    @GET("/v3/sina/login")
    Observable<DataResult<LoginInfo>> loginwb(@Query("id") String id, @Query("access") String access);

    @GET("/v3/qq/login")
    Observable<DataResult<LoginInfo>> loginqq(@Query("id") String id, @Query("access") String access);

    @GET("/v1/user/editprivacy")
    Observable<Result<Void>> editprivacy(@Query("type") String type, @Query("value") String value);

    @GET("/v1/user/authcode")
    Observable<DataResult<Void>> bindcode(@Query("phone") String phone, @Query("type") int type, @Query("openid") String openid, @Query("kind") int kind);

    /**
     * Sends id, access, kind, mobile and code all as query values over GET, and answers with
     * LoginInfo like the login calls.
     */
    @GET("/v3/open/bind")
    Observable<DataResult<LoginInfo>> bind(@Query("id") String id, @Query("access") String access, @Query("kind") int kind, @Query("mobile") String mobile, @Query("code") String code);

    /**
     * Uploads a single multipart file under the part name file, and the DataResult holds a String.
     */
    @Multipart
    @POST("/v1/user/editavatar")
    Observable<DataResult<String>> editavatar(@Part("file") TypedFile file);

}
