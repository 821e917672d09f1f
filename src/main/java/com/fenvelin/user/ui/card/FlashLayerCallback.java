package com.fenvelin.user.ui.card;

import fenvelin.flashcard.ImageLayer;
import fenvelin.imagekit.selector.SelectorActivity;

/**
 * A tap on a frame picks its photo (request 10); the frame id travels as the picker's tag.
 */
class FlashLayerCallback implements ImageLayer.Callback {

	final CardPageActivity activity;

	FlashLayerCallback(CardPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLayerClick(ImageLayer layer) {
		activity.startActivityForResult(SelectorActivity.createIntent(activity, (String) layer.getTag()), 10);
	}
}
