/*
 * Exposes the e-card, Qiniu token and app endpoints held on Server as RxJava Observables for the
 * e-card screens, and keeps no state of its own. Most methods return the endpoint's Observable
 * unchanged. getShareUrl, updateWelcomeWords, updateAvatar and updateMusic send a single-value
 * result through asList, which puts that value in a list of at most one item and copies code and
 * desc across with copy. getReplyMsgs copies the reply messages into a new ListResponse in the
 * same way.
 */
package com.fenvelin.user.data.api;

import com.fenvelin.user.data.Server;
import com.fenvelin.user.data.bean.Card;
import com.fenvelin.user.data.bean.CardInfo;
import com.fenvelin.user.data.bean.CardReply;
import com.fenvelin.user.data.bean.CardReplyMsgs;
import com.fenvelin.user.data.bean.QiniuToken;
import com.fenvelin.user.data.response.ApiResponse;
import com.fenvelin.user.data.response.ListResponse;
import com.fenvelin.user.data.result.DataResult;
import com.fenvelin.user.data.result.ListResult;
import com.fenvelin.user.data.result.Result;

import java.util.ArrayList;

import rx.Observable;

/**
 * The e-card calls of the current screens (Apis.service, CardApi.service), on the e-card
 * endpoints of CardApi and QiniuApi.
 */
public class CardService {

    public Observable<ListResult<CardInfo>> listCards(String userId, int type) {
        return Server.cardApi.cards();
    }

    public Observable<Result<Void>> deleteCard(String cardId) {
        return Server.cardApi.delete(cardId);
    }

    public Observable<DataResult<Card>> getCard(String cardId) {
        return Server.cardApi.card(cardId);
    }

    /** The card's page address, built by the server. */
    public Observable<ApiResponse<String>> getShareUrl(String cardId) {
        // The share URL becomes the only item of the response's list, or the list is empty when
        // the server returns no data.
        return asList(Server.cardApi.build(cardId), new ApiResponse<String>());
    }

    public Observable<DataResult<Card>> createCard(String tplId, String groomName, String brideName, String wdate, String hotel,
                                                   String addr, Double mapx, Double mapy, String coverBeImgId, String coverTplImgId,
                                                   String userImgId, int sx, int sy, int ex, int ey, int width, int height) {
        // The arguments are forwarded in the same order; updateCard sends the same set after the
        // card id.
        return Server.cardApi.addcard(tplId, groomName, brideName, wdate, hotel, addr, mapx, mapy, coverBeImgId, coverTplImgId,
                userImgId, sx, sy, ex, ey, width, height);
    }

    public Observable<DataResult<Card>> updateCard(String id, String tplId, String groomName, String brideName, String wdate,
                                                   String hotel, String addr, Double mapx, Double mapy, String coverBeImgId,
                                                   String coverTplImgId, String userImgId, int sx, int sy, int ex, int ey,
                                                   int width, int height) {
        return Server.cardApi.updatecard(id, tplId, groomName, brideName, wdate, hotel, addr, mapx, mapy, coverBeImgId,
                coverTplImgId, userImgId, sx, sy, ex, ey, width, height);
    }

    /** One upload token of the e-card project for an image of the given type. */
    public Observable<DataResult<QiniuToken>> getQiniuToken(int type) {
        // The project name is fixed to "ecard" here, so only the image type varies from call to
        // call.
        return Server.qiniuApi.token("ecard", type);
    }

    public Observable<ApiResponse<Void>> updateWelcomeWords(String cardId, String words) {
        return asList(Server.cardApi.setwords(cardId, words), new ApiResponse<Void>());
    }

    /** imageId: the uploaded avatar's image id. */
    public Observable<ApiResponse<Boolean>> updateAvatar(String imageId) {
        return asList(Server.cardApi.setavatar(imageId), new ApiResponse<Boolean>());
    }

    public Observable<ApiResponse<Void>> updateMusic(String cardId, String musicId) {
        return asList(Server.cardApi.setmusic(cardId, musicId), new ApiResponse<Void>());
    }

    public Observable<ListResponse<CardReplyMsgs>> getReplyMsgs(String userId) {
        // A new ListResponse is built for every emitted result; its data is the source's data as
        // is, with code and desc copied over.
        return Server.appApi.replyMsgs(userId).map(r -> copy(r, new ListResponse<CardReplyMsgs>(), r.getData()));
    }

    /** The guests' replies to the user's cards with one attendance (0 attend, 1 undecided, 2 absent). */
    public Observable<ListResult<CardReply>> getReplies(String userId, int attendStatus, int start, int size) {
        return Server.appApi.replies(userId, attendStatus, start, size);
    }

    /**
     * Generic over the wrapped item D and the list-shaped result R. The out argument is filled and
     * returned on every emission, so each caller here passes a fresh instance per call.
     */
    static <D, R extends Result<ArrayList<D>>> Observable<R> asList(Observable<? extends Result<D>> source, final R out) {
        return source.map(r -> {
            ArrayList<D> items = new ArrayList<>();
            // A null data gives an empty list rather than a list holding null: data "x" gives
            // ["x"], and no data gives [].
            if (r.getData() != null) {
                items.add(r.getData());
            }
            return copy(r, out, items);
        });
    }

    /**
     * Copies code and desc from a result of any data type, sets the given data, and returns to so
     * the call can end a map lambda.
     */
    static <D, R extends Result<D>> R copy(Result<?> from, R to, D data) {
        to.setCode(from.getCode());
        to.setDesc(from.getDesc());
        to.setData(data);
        return to;
    }
}
