/*
 * Declares, as a Retrofit interface, the backend calls of the current screens: each method fixes
 * an HTTP method, a path and how its arguments are encoded. Server builds it once as appApi on the
 * shared adapter. Replies are decoded by Server's Gson into DataResult (one object), ListResult (a
 * list) or Result<Void> (no data). Most paths sit under /v3, a few under /v1, /ecard and /ecardp.
 * The session token is not declared here; the interceptor appends it.
 */
package com.fenvelin.user.data.api;

import com.fenvelin.user.data.bean.Banner;
import com.fenvelin.user.data.bean.Card;
import com.fenvelin.user.data.bean.CardPage;
import com.fenvelin.user.data.bean.CardReply;
import com.fenvelin.user.data.bean.CardReplyMsgs;
import com.fenvelin.user.data.bean.Cart;
import com.fenvelin.user.data.bean.Case;
import com.fenvelin.user.data.bean.CaseStyle;
import com.fenvelin.user.data.bean.DiaryEvent;
import com.fenvelin.user.data.bean.DiaryEventInfo;
import com.fenvelin.user.data.bean.HotelOrder;
import com.fenvelin.user.data.bean.OrderBean;
import com.fenvelin.user.data.bean.PreparData;
import com.fenvelin.user.data.bean.Service;
import com.fenvelin.user.data.bean.TeamInfo;
import com.fenvelin.user.data.bean.TeamPace;
import com.fenvelin.user.data.bean.TeamTask;
import com.fenvelin.user.data.bean.User;
import com.fenvelin.user.data.bean.UserInfo;
import com.fenvelin.user.data.bean.WedTask;
import com.fenvelin.user.data.bean.WeddingInfo;
import com.fenvelin.user.data.result.DataResult;
import com.fenvelin.user.data.result.ListResult;
import com.fenvelin.user.data.result.Result;
import com.google.gson.JsonObject;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.Part;
import retrofit.http.POST;
import retrofit.http.Query;
import retrofit.mime.TypedFile;
import rx.Observable;

/**
 * The calls of the current screens that the first interfaces lack (coins, cover by picture id,
 * publishing with uploaded pictures, preparation data, bookings, teams, services, styles, cart,
 * payment, order info, short links, reply counts, one card page, app config, home modules).
 */
public interface AppApi {

    /**
     * The data is a bare integer, which ApiClient.getCoins turns into a one-item list.
     */
    @GET("/v3/user/coins")
    Observable<DataResult<Integer>> coins();

    /**
     * No user id is sent; the interceptor's token decides whose profile is returned.
     */
    @GET("/v3/user/info")
    Observable<DataResult<User>> userinfo();

    /** A diary picture uploaded ahead of publishing: the answer holds its "id" and "fileName". */
    @Multipart
    @POST("/v3/picture/upload")
    Observable<DataResult<JsonObject>> uploadPicture(@Part("file") TypedFile file);

    /**
     * The query names are did for the diary and pid for the picture.
     */
    @GET("/v3/diary/me/setcover")
    Observable<Result<Void>> setcover(@Query("did") String did, @Query("pid") String pictureId);

    /**
     * A null lastId is left out of the URL by Retrofit, which asks for the first page.
     */
    @GET("/v3/msg/events")
    Observable<ListResult<DiaryEventInfo>> msgEvents(@Query("lastId") String lastId);

    @FormUrlEncoded
    @POST("/v3/diary/me/publishids")
    Observable<DataResult<DiaryEvent>> publish(@Field("did") String did, @Field("text") String text, @Field("type") int type,
                                               @Field("lat") String lat, @Field("lon") String lon, @Field("province") String province,
                                               @Field("city") String city, @Field("district") String district, @Field("pictures") String pictures);

    /**
     * Takes no parameters; the reply is decoded into a PreparData bean.
     */
    @GET("/v3/prepar/data")
    Observable<DataResult<PreparData>> preparData();

    /**
     * Every field is a string. The reply data is left untyped as Object.
     */
    @FormUrlEncoded
    @POST("/v3/case/submit")
    Observable<DataResult<Object>> submitCase(@Field("caseId") String caseId, @Field("province") String province, @Field("city") String city,
                                              @Field("address") String address, @Field("weddingDate") String weddingDate,
                                              @Field("contact") String contact, @Field("remark") String remark);

    /**
     * A GET that changes state: status 0 marks the task done and 1 not done. Result<Void> means
     * data is always null.
     */
    @GET("/v3/user/task/status")
    Observable<Result<Void>> taskStatus(@Query("taskId") String taskId, @Query("status") int status);

    /** The user's wedding: its service order and date. */
    @GET("/v3/wed/info")
    Observable<DataResult<WeddingInfo>> wedding();

    /** The planner assigned to the user's wedding. */
    @GET("/v3/wed/planner")
    Observable<DataResult<UserInfo>> planner();

    /**
     * Tasks are looked up by the user's service order id, not by team.
     */
    @GET("/v3/wed/tasks")
    Observable<ListResult<WedTask>> serviceTasks(@Query("userServiceId") String userServiceId);

    /** Each team's progress on the wedding's tasks. */
    @GET("/v3/wed/paces")
    Observable<ListResult<TeamPace>> teamPaces(@Query("userServiceId") String userServiceId);

    /**
     * One team by its id, where teams lists every team on the wedding.
     */
    @GET("/v3/team/get")
    Observable<DataResult<TeamInfo>> team(@Query("teamId") String teamId);

    /** The teams serving the signed-in user's wedding. */
    @GET("/v3/team/list")
    Observable<ListResult<TeamInfo>> teams();

    /** One team's tasks for the signed-in user's wedding (status TASK_NORMAL, TASK_DELAY or TASK_COMPLETE). */
    @GET("/v3/team/tasks")
    Observable<ListResult<TeamTask>> teamTasks(@Query("teamId") String teamId);

    /**
     * type selects which service list is returned.
     */
    @GET("/v3/service/list")
    Observable<ListResult<Service>> services(@Query("type") int type);

    /**
     * Takes no parameters; the styles come back as a list.
     */
    @GET("/v3/case/styles")
    Observable<ListResult<CaseStyle>> caseStyles();

    /**
     * The detail of one cart group, where carts lists them all.
     */
    @GET("/v3/cart/detail")
    Observable<DataResult<Cart>> cartDetail(@Query("groupId") String groupId);

    /**
     * The signed-in user's carts, with no paging.
     */
    @GET("/v3/cart/list")
    Observable<ListResult<Cart>> carts();

    /** The user's latest hotel order with its service orders (null data when there is none). */
    @GET("/v3/order/hotel")
    Observable<DataResult<HotelOrder>> hotelOrder();

    /**
     * orderId is a string here but an int in payOrder.
     */
    @GET("/v3/order/get")
    Observable<DataResult<OrderBean>> order(@Query("orderId") String orderId);

    /**
     * The token is an explicit query parameter, besides the common ones the interceptor adds. The
     * data is a string code.
     */
    @GET("/v3/order/pay")
    Observable<DataResult<String>> payOrder(@Query("token") String token, @Query("orderId") int orderId,
                                            @Query("type") int type, @Query("mode") int mode);

    /**
     * Returned as a raw JsonObject, so readers pick fields by name.
     */
    @GET("/v3/order/info")
    Observable<DataResult<JsonObject>> orderInfo();

    /**
     * A form POST of the order's ten text fields.
     */
    @FormUrlEncoded
    @POST("/v3/order/info/submit")
    Observable<Result<Void>> submitOrderInfo(@Field("keys") String keys, @Field("address") String address, @Field("hotel") String hotel,
                                             @Field("startTime") String startTime, @Field("endTime") String endTime,
                                             @Field("contactName1") String contactName1, @Field("contactName2") String contactName2,
                                             @Field("contactPhone1") String contactPhone1, @Field("contactPhone2") String contactPhone2,
                                             @Field("memo") String memo);

    /**
     * start and size page through the hotel orders.
     */
    @GET("/v3/order/hotel/list")
    Observable<ListResult<HotelOrder>> hotelOrders(@Query("start") int start, @Query("size") int size);

    /**
     * status is a string filter, combined with start/size paging.
     */
    @GET("/v3/order/service/list")
    Observable<ListResult<OrderBean>> orderBeans(@Query("status") String status, @Query("start") int start, @Query("size") int size);

    /**
     * The hot search terms come back as plain strings.
     */
    @GET("/v3/search/hot")
    Observable<ListResult<String>> hotSearch();

    /**
     * The long URL goes as a query value, which Retrofit URL-encodes.
     */
    @GET("/v3/promotion/shorturl")
    Observable<DataResult<String>> shortUrl(@Query("url") String url);

    /**
     * The query name is lowercase userid, as on the other /ecard call.
     */
    @GET("/ecard/replymsgs")
    Observable<ListResult<CardReplyMsgs>> replyMsgs(@Query("userid") String userId);

    /**
     * attendstatus filters the replies; start and size page through them.
     */
    @GET("/ecard/replys")
    Observable<ListResult<CardReply>> replies(@Query("userid") String userId, @Query("attendstatus") int attendStatus,
                                              @Query("start") int start, @Query("size") int size);

    /**
     * Under /ecardp, not /ecard; the page is chosen by ecardpageid.
     */
    @GET("/ecardp/find")
    Observable<DataResult<CardPage>> cardPage(@Query("ecardpageid") String pageId);

    /**
     * The settings come back as a raw JsonObject; Api.observeConfig returns this call.
     */
    @GET("/v3/app/config")
    Observable<DataResult<JsonObject>> config();

    /**
     * Served under /v1 rather than /v3, like banners.
     */
    @GET("/v1/index/modules")
    Observable<ListResult<Banner>> modules();

    /**
     * type selects which banner set is returned.
     */
    @GET("/v1/index/banners")
    Observable<ListResult<Banner>> banners(@Query("type") int type);

    /**
     * rows limits how many cases come back.
     */
    @GET("/v3/case/recd/list")
    Observable<ListResult<Case>> cases(@Query("rows") int rows);

    /**
     * The verification code goes as the vcode field, and from records where the registration came
     * from.
     */
    @FormUrlEncoded
    @POST("/v1/user/regist")
    Observable<DataResult<User>> regist(@Field("phone") String phone, @Field("password") String password,
                                        @Field("vcode") String vcode, @Field("from") String from);

    /**
     * LoginInfo is written fully qualified because it is not imported here. Binding is a GET whose
     * query names are id, access, kind, mobile, code and unionid.
     */
    @GET("/v3/open/bind")
    Observable<DataResult<com.fenvelin.user.data.bean.LoginInfo>> bind(@Query("id") String id, @Query("access") String access,
                                                                        @Query("kind") int kind, @Query("mobile") String mobile,
                                                                        @Query("code") String code, @Query("unionid") String unionId);
}
