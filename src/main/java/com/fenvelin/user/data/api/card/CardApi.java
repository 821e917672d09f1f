/*
 * Static helpers for the e-card editor's pages and album that return the server's Observables
 * unchanged. getCardPage reads through the app endpoint, while page creation, page update and the
 * album calls go through the card endpoint.
 */
package com.fenvelin.user.data.api.card;

import com.fenvelin.user.data.Server;
import com.fenvelin.user.data.bean.AlbumImage;
import com.fenvelin.user.data.bean.Card;
import com.fenvelin.user.data.bean.CardPage;
import com.fenvelin.user.data.result.DataResult;
import com.fenvelin.user.data.result.ListResult;

import rx.Observable;

/**
 * The page and album calls of the e-card editor, on the e-card endpoints.
 */
public final class CardApi {

    /**
     * Private so the class is used only through its static methods.
     */
    private CardApi() {
    }

    public static Observable<DataResult<CardPage>> getCardPage(String pageId) {
        return Server.appApi.cardPage(pageId);
    }

    public static Observable<DataResult<Card>> updateCardPage(String pageId, String beImgId, int width, int height, String epimgs) {
        return Server.cardApi.updatepage(pageId, beImgId, width, height, epimgs);
    }

    public static Observable<DataResult<Card>> createCardPage(String cardId, String beImgId, String tplImgId, int width, int height,
                                                              String epimgs) {
        // Unlike updateCardPage, this names the owning card and a template image id instead of an
        // existing page id.
        return Server.cardApi.addpage(cardId, beImgId, tplImgId, width, height, epimgs);
    }

    /** imgIds: comma separated. */
    public static Observable<DataResult<Void>> saveAlbumImages(String cardId, String imgIds) {
        return Server.cardApi.addphotos(cardId, imgIds);
    }

    /** imgIds: comma separated. */
    public static Observable<DataResult<Void>> submitAlbumImages(String cardId, String imgIds) {
        // Sends the same addphotos request as saveAlbumImages.
        return Server.cardApi.addphotos(cardId, imgIds);
    }

    public static Observable<ListResult<AlbumImage>> requestAlbumImages(String cardId) {
        return Server.cardApi.photos(cardId);
    }
}
