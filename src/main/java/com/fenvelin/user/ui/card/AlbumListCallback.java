/*
 * Builds the album request for the activity's cardId inside the constructor. That means cardId
 * must already be set when this loader is created.
 */
package com.fenvelin.user.ui.card;

import com.fenvelin.user.data.api.card.CardApi;
import com.fenvelin.user.data.bean.AlbumImage;
import com.fenvelin.user.data.request.ApiLoader;

/**
 * Loads the card's album.
 */
class AlbumListCallback extends ApiLoader<AlbumImage> {

	final AlbumActivity activity;

	AlbumListCallback(AlbumActivity activity) {
		super(CardApi.requestAlbumImages(activity.cardId));
		this.activity = activity;
	}
}
