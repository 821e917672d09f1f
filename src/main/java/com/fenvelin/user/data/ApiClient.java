/*
 * Turns the backend replies of Server's Retrofit interfaces into the envelope classes the screens
 * consume. wrap copies code, desc and data into a freshly made envelope. list does the same but
 * puts the single data object into an ArrayList. A few methods return the Retrofit Observable
 * unchanged. The nested groups hold no state. Several static fields are only second names for the
 * same instance, so either name reaches the same methods.
 */
package com.fenvelin.user.data;

import com.fenvelin.user.data.bean.Cart;
import com.fenvelin.user.data.bean.CaseStyle;
import com.fenvelin.user.data.bean.DiaryEvent;
import com.fenvelin.user.data.bean.DiaryEventInfo;
import com.fenvelin.user.data.bean.DiaryUser;
import com.fenvelin.user.data.bean.EevntComment;
import com.fenvelin.user.data.bean.LoginInfo;
import com.fenvelin.user.data.bean.PreparData;
import com.fenvelin.user.data.bean.Service;
import com.fenvelin.user.data.bean.TeamInfo;
import com.fenvelin.user.data.bean.User;
import com.fenvelin.user.data.response.ApiPage;
import com.fenvelin.user.data.response.ApiResponse;
import com.fenvelin.user.data.response.ApiResult;
import com.fenvelin.user.data.response.Resp;
import com.fenvelin.user.data.result.ListResult;
import com.fenvelin.user.data.result.Result;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Func0;

/**
 * The current screens' entry to the backend. Each call goes to the same endpoint as the earlier
 * screens' Server interfaces (or to AppApi where those have none) and hands the reply over in the
 * envelope its caller expects.
 */
public final class ApiClient {

    public static final Api api = new Api();
    public static final Auth auth = new Auth();
    public static final Users user = new Users();
    public static final Diaries diary = new Diaries();
    /**
     * Same object as diary, not a second instance.
     */
    public static final Diaries diaryApi = diary;
    public static final Events service = new Events();
    public static final Tasks task = new Tasks();
    public static final TaskApi taskApi = new TaskApi();
    public static final Orders order = new Orders();
    /**
     * Same object as order.
     */
    public static final Orders orderService = order;
    public static final Shops teamApi = new Shops();
    /**
     * serviceApi, caseStyleApi, cartApi and promotionService all point at the one Shops instance
     * made for teamApi.
     */
    public static final Shops serviceApi = teamApi;
    public static final Shops caseStyleApi = teamApi;
    public static final Shops cartApi = teamApi;
    public static final Shops promotionService = teamApi;

    /**
     * No instances; only the static fields are used.
     */
    private ApiClient() {
    }

    /** The same reply in another envelope class. */
    static <D, R extends Result<D>> Observable<R> wrap(Observable<? extends Result<D>> source, final Func0<R> envelope) {
        // envelope.call() runs once per reply, so every reply gets its own envelope object rather
        // than sharing one.
        return source.map(r -> {
            R out = envelope.call();
            // code and desc are copied unchanged, so the target's success test judges the same
            // code the server sent.
            out.setCode(r.getCode());
            out.setDesc(r.getDesc());
            out.setData(r.getData());
            return out;
        });
    }

    /** The same reply with its one object as a list (empty when there is none). */
    static <D, R extends Result<ArrayList<D>>> Observable<R> list(Observable<? extends Result<D>> source, final Func0<R> envelope) {
        // Used where the caller's envelope expects a list but the endpoint returns one object.
        return source.map(r -> {
            R out = envelope.call();
            out.setCode(r.getCode());
            out.setDesc(r.getDesc());
            ArrayList<D> items = new ArrayList<>();
            // Null data gives an empty list rather than a list holding null. For example, coins
            // data 5 becomes [5] and null becomes []. With Void data, which Server's Gson always
            // reads as null, the list is always empty.
            if (r.getData() != null) {
                items.add(r.getData());
            }
            out.setData(items);
            return out;
        });
    }

    /**
     * Login, registration, diary events, comments, cover, coins and wedding booking, all in
     * ApiResult, ApiPage or ApiResponse envelopes.
     */
    public static final class Api {

        public Observable<ApiResult<LoginInfo>> login(String account, String password) {
            return wrap(Server.userApi.login(account, password), ApiResult::new);
        }

        public Observable<ApiResult<LoginInfo>> loginWithPhone(String phone, String password) {
            // A phone number and an account name are sent the same way, through login.
            return login(phone, password);
        }

        public Observable<ApiResult<LoginInfo>> loginWithAccount(String account, String password) {
            return login(account, password);
        }

        public Observable<ApiResult<Void>> sendCode(String phone) {
            // Always type 0, the registration code.
            return wrap(Server.userApi.authcode(phone, 0), ApiResult::new);
        }

        public Observable<ApiResult<User>> register(String phone, String password, String code) {
            return wrap(Server.userApi.regist(phone, password, code), ApiResult::new);
        }

        public Observable<ApiPage<EevntComment>> getComments(String eventId, int start, int size) {
            // start and size are passed through unchanged as the paging window.
            return wrap(Server.diaryApi.comments(eventId, start, size), ApiPage::new);
        }

        public Observable<ApiResponse<DiaryEventInfo>> getEvent(String eventId) {
            // A single event comes back as a list of at most one item.
            return list(Server.diaryApi.eventinfo(eventId), ApiResponse::new);
        }

        public Observable<ApiResponse<DiaryEventInfo>> getEventById(String eventId) {
            return getEvent(eventId);
        }

        public Observable<ApiResult<Void>> deleteEvent(String eventId) {
            return wrap(Server.diaryApi.delevent(eventId), ApiResult::new);
        }

        public Observable<ApiResult<Void>> addComment(String eventId, String text) {
            return wrap(Server.diaryApi.comment(eventId, text), ApiResult::new);
        }

        public Observable<ApiResult<Void>> replyComment(String eventId, String text, String commentId) {
            return wrap(Server.diaryApi.reply(eventId, text, commentId), ApiResult::new);
        }

        public Observable<ApiResult<Void>> likeEvent(String eventId) {
            return wrap(Server.diaryApi.like(eventId), ApiResult::new);
        }

        public Observable<ApiResponse<DiaryUser>> getUserDiary(String userId) {
            return list(Server.diaryApi.getUserDiary(userId), ApiResponse::new);
        }

        public Observable<ApiResponse<DiaryUser>> getDiary(String diaryId) {
            return list(Server.diaryApi.userinfo(diaryId), ApiResponse::new);
        }

        public Observable<ApiResult<Void>> setDiaryCover(String diaryId, String pictureId) {
            // Goes to AppApi's setcover, which takes a picture id rather than an uploaded file.
            return wrap(Server.appApi.setcover(diaryId, pictureId), ApiResult::new);
        }

        public Observable<ApiResponse<Integer>> getCoins() {
            // The coin count comes back as a one-item list.
            return list(Server.appApi.coins(), ApiResponse::new);
        }

        public Observable<ApiResult<Void>> submitWeddingInfo(String name, String phone, String date) {
            // orderplan takes the phone before the name, so these two arguments are swapped
            // relative to this method's parameters.
            return wrap(Server.homeApi.orderplan(phone, name, date), ApiResult::new);
        }
    }

    /**
     * Passcodes, registration with a source, password reset and third-party binding.
     */
    public static final class Auth {

        /** type 0 register, 1 reset password. */
        public Observable<ApiResponse<Void>> sendPasscode(String phone, int type) {
            return list(Server.userApi.authcode(phone, type), ApiResponse::new);
        }

        /** type 2: binding a third-party account (openid, kind) to the phone. */
        public Observable<ApiResponse<Void>> sendPasscode(String phone, int type, String openid, int kind) {
            // The bound account's openid and kind go with the phone to bindcode.
            return list(Server.userApi.bindcode(phone, type, openid, kind), ApiResponse::new);
        }

        public Observable<ApiResult<User>> register(String phone, String password, String code, String from) {
            // Unlike Api.register, this posts to /v1/user/regist and also sends the from field.
            return wrap(Server.appApi.regist(phone, password, code, from), ApiResult::new);
        }

        public Observable<ApiResult<Void>> resetPassword(String phone, String password, String code) {
            return wrap(Server.userApi.resetpwd(phone, password, code), ApiResult::new);
        }

        public Observable<ApiResult<LoginInfo>> verifyIdentity(String openid, String accessToken, int kind, String phone,
                                                              String passcode, String unionId) {
            // Binds the third-party account to the phone and returns the log-in that results.
            return wrap(Server.appApi.bind(openid, accessToken, kind, phone, passcode, unionId), ApiResult::new);
        }
    }

    public static final class Users {

        public Observable<Resp<Void>> updateField(String type, String value) {
            // type names the profile field to change and value is its new content. The reply comes
            // back as Resp.
            return wrap(Server.userApi.editprivacy(type, value), Resp::new);
        }

        /** The signed-in user's profile, as the user sync reads it. */
        public Observable<ApiResponse<User>> getUser() {
            // No id is sent: the user is identified by the token the request interceptor adds.
            return list(Server.appApi.userinfo(), ApiResponse::new);
        }
    }

    public static final class Diaries {

        public Observable<Resp<Void>> updateDiary(String diaryId, String type, String value) {
            // Same type/value pattern as Users.updateField, scoped to one diary.
            return wrap(Server.diaryApi.editprivacy(diaryId, type, value), Resp::new);
        }

        /** The first page of everyone's diary events. */
        public Observable<ListResult<DiaryEventInfo>> listDiaries(int size) {
            // Returned without re-wrapping. start is fixed at 0, so only the first page is
            // fetched. The third argument is passed as -1.
            return Server.diaryApi.list(0, size, -1);
        }
    }

    public static final class Events {

        /** Events the user has messages about, newest first. */
        public Observable<ApiResponse<DiaryEventInfo>> getEvents() {
            // A null lastId asks for the first page.
            return getEventsFor(null);
        }

        /** The next page, after the event lastId. */
        public Observable<ApiResponse<DiaryEventInfo>> getEventsFor(String lastId) {
            // msgEvents already yields a list, so a plain wrap is enough and list is not needed.
            return wrap(Server.appApi.msgEvents(lastId), ApiResponse::new);
        }

        /** pictures: the uploaded pictures' ids, comma separated. */
        public Observable<ApiResponse<DiaryEvent>> publishDiary(String diaryId, String text, int type, String lat, String lng,
                                                                String province, String city, String district, String pictures) {
            // lng is sent as the form field "lon". The created event comes back as a one-item
            // list.
            return list(Server.appApi.publish(diaryId, text, type, lat, lng, province, city, district, pictures), ApiResponse::new);
        }

        public Observable<ApiResult<PreparData>> preparData() {
            return wrap(Server.appApi.preparData(), ApiResult::new);
        }

        /**
         * The envelope is the model package's ApiResponse, a different class from the imported
         * response.ApiResponse, so it is written fully qualified.
         */
        public Observable<com.fenvelin.user.data.model.ApiResponse<Object>> submitCase(String caseId, String province, String city,
                String address, String weddingDate, String contact, String remark) {
            return wrap(Server.appApi.submitCase(caseId, province, city, address, weddingDate, contact, remark),
                    com.fenvelin.user.data.model.ApiResponse::new);
        }
    }

    public static final class Tasks {

        /** status 0 done, 1 not done. */
        public Observable<Resp<Void>> updateStatus(String taskId, int status) {
            // The server reply is copied into a Resp envelope.
            return wrap(Server.appApi.taskStatus(taskId, status), Resp::new);
        }
    }

    public static final class TaskApi {

        /** date: "yyyy-MM-dd HH:mm:ss". */
        public Observable<com.fenvelin.user.data.net.ApiResult<Void>> updateEndDate(String taskId, String date) {
            // date goes to userTaskApi.update as given; no formatting is done here.
            return wrap(Server.userTaskApi.update(taskId, date), com.fenvelin.user.data.net.ApiResult::new);
        }

        /** status 0 done, 1 not done. */
        public Observable<com.fenvelin.user.data.net.ApiResult<Void>> updateStatus(String taskId, int status) {
            // Same endpoint as Tasks.updateStatus, with a different envelope class.
            return wrap(Server.appApi.taskStatus(taskId, status), com.fenvelin.user.data.net.ApiResult::new);
        }
    }

    public static final class Orders {

        /** mode 0 pay, 1 pay by POS code; the data is the payment's code. */
        public Observable<ApiResult<String>> payOrder(String token, int orderId, int type, int mode) {
            // The caller supplies the token explicitly, alongside the common parameters the
            // interceptor adds.
            return wrap(Server.appApi.payOrder(token, orderId, type, mode), ApiResult::new);
        }

        public Observable<ApiResult<JsonObject>> getOrderInfo() {
            // The order info stays a raw JsonObject; no bean is mapped.
            return wrap(Server.appApi.orderInfo(), ApiResult::new);
        }

        public Observable<ApiResult<Void>> submitOrderInfo(String keys, String address, String hotel, String startTime, String endTime,
                                                           String contactName1, String contactName2, String contactPhone1,
                                                           String contactPhone2, String memo) {
            return wrap(Server.appApi.submitOrderInfo(keys, address, hotel, startTime, endTime, contactName1, contactName2,
                    contactPhone1, contactPhone2, memo), ApiResult::new);
        }
    }

    /**
     * Teams, services, case styles, cart and short links, shared by five field names.
     */
    public static final class Shops {

        public Observable<ApiResult<TeamInfo>> getTeam(String teamId) {
            return wrap(Server.appApi.team(teamId), ApiResult::new);
        }

        public Observable<ListResult<Service>> getServices(int type) {
            // Returned as Retrofit's ListResult, with no re-wrapping.
            return Server.appApi.services(type);
        }

        public Observable<ListResult<CaseStyle>> buildRequest() {
            // Despite its name, this just returns the case-style list call as is.
            return Server.appApi.caseStyles();
        }

        public Observable<ApiResult<Cart>> detail(String groupId) {
            // groupId selects the cart group whose detail is fetched.
            return wrap(Server.appApi.cartDetail(groupId), ApiResult::new);
        }

        public Observable<ApiResult<String>> getShortUrl(String url) {
            return wrap(Server.appApi.shortUrl(url), ApiResult::new);
        }
    }
}
