package com.fenvelin.user.ui.card;

import com.fenvelin.user.data.request.ApiLoader;
import com.fenvelin.user.ui.card.bean.TempleteWrap;

import rx.Observable;

/**
 * Loads the picker's templates with their local state.
 */
class TempleteLoader extends ApiLoader<TempleteWrap> {

	final SelectTplActivity activity;

	TempleteLoader(SelectTplActivity activity, Observable observable) {
		super(observable);
		this.activity = activity;
	}
}
