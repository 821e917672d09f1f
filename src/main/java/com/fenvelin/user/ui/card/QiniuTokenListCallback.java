package com.fenvelin.user.ui.card;

import com.fenvelin.user.data.Server;
import com.fenvelin.user.data.bean.QiniuToken;
import com.fenvelin.user.data.request.ApiLoader;

/**
 * Fetches a batch of upload tokens of the e-card project.
 */
class QiniuTokenListCallback extends ApiLoader<QiniuToken> {

	final CardPageActivity activity;

	QiniuTokenListCallback(CardPageActivity activity) {
		super(Server.qiniuApi.batch("ecard", 0, 6));
		this.activity = activity;
	}
}
