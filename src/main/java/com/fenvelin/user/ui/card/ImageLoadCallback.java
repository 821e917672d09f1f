/*
 * A Glide target for one frame's photo: when the bitmap arrives it goes into the frame and, if the
 * page has a saved size, is scaled and moved to its saved place before the layer view is redrawn.
 */
package com.fenvelin.user.ui.card;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenvelin.user.data.bean.FrameImage;

import fenvelin.flashcard.FrameLayer;

/**
 * Puts a downloaded photo back in its frame where it was saved: its saved width and centre are in
 * the page's saved size, rescaled to the canvas.
 */
class ImageLoadCallback extends CustomTarget<Bitmap> {

	final CardPageActivity activity;
	final FrameLayer frameLayer;
	final FrameImage frameImage;

	ImageLoadCallback(CardPageActivity activity, FrameLayer frameLayer, FrameImage frameImage) {
		this.activity = activity;
		this.frameLayer = frameLayer;
		this.frameImage = frameImage;
	}

	@Override
	public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
		frameLayer.setBitmap(resource);
		frameLayer.setSource(frameImage);
		frameLayer.setHighlight(false);
		int savedWidth = activity.cardPage.getS_width();
		int savedHeight = activity.cardPage.getS_height();
		// Without a saved size or image width the photo keeps the frame's own placement, and no
		// division by zero can happen.
		if (savedWidth > 0 && savedHeight > 0 && frameImage.getWidth() > 0) {
			// Saved width 720 on a 1080-wide canvas gives scale 1.5, so a photo saved 400 wide
			// becomes 600 wide and a centre x of 100 moves to 150; the y centre uses the height
			// ratio.
			float scale = activity.layerView.getWidth() * 1.0f / savedWidth;
			frameLayer.setScale(frameImage.getWidth() * scale / frameLayer.getBounds().width());
			frameLayer.moveCenterTo(frameImage.centerX() * scale,
					frameImage.centerY() * activity.layerView.getHeight() / savedHeight);
		}
		activity.layerView.postInvalidate();
	}

	@Override
	public void onLoadCleared(Drawable placeholder) {
	}
}
