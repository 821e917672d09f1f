/*
 * Declares the Retrofit endpoints for e-cards: listing and loading cards, creating and editing a
 * card cover, its pages, photos, music and welcome words, plus templates, the music list, unlock
 * and avatar. Each method returns an RxJava Observable around a DataResult, ListResult or Result
 * envelope, so no request is sent until a caller subscribes. The interface also holds one
 * CardService instance, shared because interface fields are static and final. The static
 * getMusicList helper converts the musics() envelope into a ListResponse.
 */
package com.fenvelin.user.data.api;

import com.fenvelin.user.data.Server;
import com.fenvelin.user.data.bean.AlbumImage;
import com.fenvelin.user.data.bean.Card;
import com.fenvelin.user.data.bean.CardInfo;
import com.fenvelin.user.data.bean.Music;
import com.fenvelin.user.data.bean.Templete;
import com.fenvelin.user.data.response.ListResponse;
import com.fenvelin.user.data.result.DataResult;
import com.fenvelin.user.data.result.ListResult;
import com.fenvelin.user.data.result.Result;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

import rx.Observable;

/**
 * 电子相册接口
 */
public interface CardApi {

    /** The current screens' e-card calls, on these endpoints. */
    CardService service = new CardService();

    /**
     * Maps the musics() result from Server.cardApi by handing CardService.copy the result, a fresh
     * ListResponse and the result's data list, and emits whatever copy returns. Being a static
     * interface method, it is called as CardApi.getMusicList(), not on an instance.
     */
    static Observable<ListResponse<Music>> getMusicList() {
        return Server.cardApi.musics().map(r -> CardService.copy(r, new ListResponse<Music>(), r.getData()));
    }

    /* 电子相册 */

    @GET("/ecard/list4cover")
    Observable<ListResult<CardInfo>> cards();

    /**
     * Sends the card id under the key id, while delete, setmusic and photos use ecardid, so each
     * endpoint's key name must match the server.
     */
    @GET("/ecard/find4all")
    Observable<DataResult<Card>> card(@Query("id") String cardId);

    /**
     * Returns a bare Result with no data, so callers can only check the envelope's outcome.
     */
    @GET("/ecard/del")
    Observable<Result<Void>> delete(@Query("ecardid") String id);

    @GET("/ecard/buildhtml")
    Observable<DataResult<String>> build(@Query("id") String id);

    /**
     * Takes the same form fields as addcard plus the card id. mapx and mapy are boxed Doubles, so
     * a caller can pass null, which Retrofit leaves out of the form. The int fields sx through
     * sheight are primitives and are always sent.
     */
    @FormUrlEncoded
    @POST("/ecard/upd4cover")
    Observable<DataResult<Card>> updatecard(@Field("id") String id,
                                            @Field("ecardtplid") String ecardtplid,
                                            @Field("groomname") String groomname,
                                            @Field("bridename") String bridename,
                                            @Field("wdate") String wdate,
                                            @Field("whotel") String whotel,
                                            @Field("waddr") String waddr,
                                            @Field("mapx") Double mapx,
                                            @Field("mapy") Double mapy,
                                            @Field("coverbeimgid") String coverbeimgid,
                                            @Field("covertplimgid") String covertplimgid,
                                            @Field("userimgid") String userimgid,
                                            @Field("sx") int sx,
                                            @Field("sy") int sy,
                                            @Field("ex") int ex,
                                            @Field("ey") int ey,
                                            @Field("swidth") int swidth,
                                            @Field("sheight") int sheight);

    /**
     * Unlike updatecard, this sends no id, and the DataResult carries the resulting Card.
     */
    @FormUrlEncoded
    @POST("/ecard/add4cover")
    Observable<DataResult<Card>> addcard(@Field("ecardtplid") String ecardtplid,
                                         @Field("groomname") String groomname,
                                         @Field("bridename") String bridename,
                                         @Field("wdate") String wdate,
                                         @Field("whotel") String whotel,
                                         @Field("waddr") String waddr,
                                         @Field("mapx") Double mapx,
                                         @Field("mapy") Double mapy,
                                         @Field("coverbeimgid") String coverbeimgid,
                                         @Field("covertplimgid") String covertplimgid,
                                         @Field("userimgid") String userimgid,
                                         @Field("sx") int sx,
                                         @Field("sy") int sy,
                                         @Field("ex") int ex,
                                         @Field("ey") int ey,
                                         @Field("swidth") int swidth,
                                         @Field("sheight") int sheight);

    @GET("/ecard/updmusic")
    Observable<DataResult<Void>> setmusic(@Query("ecardid") String ecardid, @Query("musicid") String musicid);

    /**
     * The welcome words travel in the URL query string, URL-encoded by Retrofit, so long text
     * makes a long request URL.
     */
    @GET("/ecard/updwelcomewords")
    Observable<DataResult<Void>> setwords(@Query("ecardid") String ecardid, @Query("welcomewords") String words);

    @GET("/ecardtpl/list")
    Observable<ListResult<Templete>> tpls();

    @GET("/ecardi/list")
    Observable<ListResult<AlbumImage>> photos(@Query("ecardid") String ecardid);

    /**
     * Passes all image ids as one imgids string, and the DataResult carries an Integer.
     */
    @GET("/ecardi/del")
    Observable<DataResult<Integer>> delphotos(@Query("ecardid") String ecardid, @Query("imgids") String imgids);

    @GET("/ecardi/add")
    Observable<DataResult<Void>> addphotos(@Query("ecardid") String ecardid, @Query("imgids") String imgids);

    /* 电子相册页 */

    @FormUrlEncoded
    @POST("/ecardp/add4all")
    Observable<DataResult<Card>> addpage(@Field("ecardid") String ecardid,
                                         @Field("beimgid") String beimgid,
                                         @Field("tplimgid") String tplimgid,
                                         @Field("swidth") int swidth,
                                         @Field("sheight") int sheight,
                                         @Field("epimgs") String epimgs);

    /**
     * Identifies the page by ecardpageid. Unlike addpage, it sends no ecardid or tplimgid, and
     * epimgs is again a single string.
     */
    @FormUrlEncoded
    @POST("/ecardp/upd4all")
    Observable<DataResult<Card>> updatepage(@Field("ecardpageid") String ecardpageid,
                                            @Field("beimgid") String beimgid,
                                            @Field("swidth") int swidth,
                                            @Field("sheight") int sheight,
                                            @Field("epimgs") String epimgs);

    /**
     * Like addpage and updatepage, this answers with a DataResult typed as Card.
     */
    @GET("/ecardp/del")
    Observable<DataResult<Card>> delpage(@Query("ecardpageid") String ecardpageid);

    /* 音乐 */

    @GET("/music/list")
    Observable<ListResult<Music>> musics();

    /* 全局 */

    @GET("/ecardu/unlock")
    Observable<DataResult<Boolean>> unlock();

    /**
     * Sends the image id as headimgid, and the DataResult holds a Boolean.
     */
    @GET("/ecardu/updheadimg")
    Observable<DataResult<Boolean>> setavatar(@Query("headimgid") String imgid);

}
