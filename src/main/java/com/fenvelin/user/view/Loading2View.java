/*
 * Loading indicator drawn by a ColorArcDrawable set as the background in the go_yellow color. The
 * indicator callbacks reset it on start and stop, feed it a scaled value on progress, and start
 * its spin when running.
 */
package com.fenvelin.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import com.fenvelin.user.R;
import fenvelin.drawable.ColorArcDrawable;

public class Loading2View extends View implements LoadingIndicator {
	
	ColorArcDrawable drawable;

	public Loading2View(Context context) {
		super(context);
		initDrawable(context);
	}

	public Loading2View(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDrawable(context);
	}

	public Loading2View(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initDrawable(context);
	}
	
	@SuppressWarnings("deprecation")
	private void initDrawable(Context context) {
		drawable = new ColorArcDrawable(context.getResources().getColor(R.color.go_yellow));
		setBackgroundDrawable(drawable);
	}

	@Override
	public void onStopped() {
		drawable.reset(0);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onProgress(int degrees, int start, int current, int end) {
		// Scales the span by degrees out of a full turn, e.g. degrees 180, start 0, end 200 give
		// 100; current is not read.
		int range = end - start;
		int rate = (int) (range * degrees / 360.0F);
		drawable.setProgress(rate);
	}

	@SuppressWarnings({
		"deprecation"
	})
	@Override
	public void onStarting() {
		drawable.reset(0);
	}

	@Override
	public void onRunning() {
		drawable.startSpin();
	}

	@Override
	public void onStopping() {
	}

}
