/*
 * Declares Retrofit endpoints for wedding diaries. They cover paged diary and event lists, event
 * details and activity, likes, comments and replies, privacy edits, message lists with read and
 * clear calls, and publishing a post with files. Paths mix /v1, /v3 and /v11 prefixes, so each
 * path must match the server version it targets.
 */
package com.fenvelin.user.data.api;

import com.fenvelin.user.data.bean.DiaryEvent;
import com.fenvelin.user.data.bean.DiaryEventInfo;
import com.fenvelin.user.data.bean.DiaryUser;
import com.fenvelin.user.data.bean.EevntComment;
import com.fenvelin.user.data.bean.EventActs;
import com.fenvelin.user.data.bean.EventMsg;
import com.fenvelin.user.data.bean.UnreadMsgInfo;
import com.fenvelin.user.data.result.DataResult;
import com.fenvelin.user.data.result.ListResult;
import com.fenvelin.user.data.result.Result;

import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Query;
import retrofit.mime.TypedFile;

import rx.Observable;

/**
 * 婚礼日记接口
 */
public interface DiaryApi {

    /**
     * Lists the events of one diary, identified by did, paged by start and size.
     */
    @GET("/v3/diary/event/list")
    Observable<ListResult<DiaryEvent>> events(@Query("did") String did, @Query("start") int start, @Query("size")int size);

    /**
     * Pages the diary list with start and size and adds an int type filter.
     */
    @GET("/v3/diary/list")
    Observable<ListResult<DiaryEventInfo>> list(@Query("start") int start, @Query("size")int size, @Query("type") int type);

    @GET("/v3/diary/event/view")
    Observable<DataResult<DiaryEventInfo>> eventinfo(@Query("eid") String eid);

    @GET("/v1/diary/event/acts")
    Observable<DataResult<EventActs>> eventActs(@Query("eid") String eid);

    @GET("/v3/diary/get")
    Observable<DataResult<DiaryUser>> userinfo(@Query("did") String did);

    @GET("/v1/diary/event/coms")
    Observable<ListResult<EevntComment>> comments(@Query("eid") String eid, @Query("start") int start, @Query("size")int size);

    @GET("/v1/diary/me/delevent")
    Observable<Result<Void>> delevent(@Query("eid") String eid);

    @GET("/v1/diary/me/editprivacy")
    Observable<Result<Void>> editprivacy(@Query("did") String did, @Query("type") String type, @Query("value")String value);

    /**
     * Sends the same eid and text as comment, plus a target query value.
     */
    @GET("/v1/diary/me/reply")
    Observable<Result<Void>> reply(@Query("eid") String eid, @Query("text")String text, @Query("target")String target);

    @GET("/v1/diary/me/comment")
    Observable<Result<Void>> comment(@Query("eid") String eid, @Query("text")String text);

    @GET("/v1/diary/me/like")
    Observable<Result<Void>> like(@Query("eid") String eid);

    /**
     * Passes msgtypes as one string, unchanged, alongside start and size paging.
     */
    @GET("/v1/msg/list")
    Observable<ListResult<EventMsg>> messages(@Query("msgtypes") String msgtypes, @Query("start") int start, @Query("size")int size);

    @GET("/v11/msg/unreads")
    Observable<ListResult<UnreadMsgInfo>> unreads();

    @GET("/v1/msg/read")
    Observable<Result<Void>> readMessage(@Query("mid") String mid);

    @GET("/v1/msg/clear")
    Observable<Result<Void>> clearMessage();

    @GET("/v3/diary/user")
    Observable<DataResult<DiaryUser>> getUserDiary(@Query("userid") String userid);

    /**
     * Sends a multipart request in which did, text and type each go as a separate part and the
     * files array goes under the part name file. The answer is only a bare Result.
     */
    @Multipart
    @POST("/v3/diary/me/publish")
    Observable<Result<Void>> publish(@Part("did") String did,

                                     @Part("text") String text,

                                     @Part("type") int type,

                                     @Part("file") TypedFile[] files);
}
