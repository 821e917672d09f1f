/*
 * Spinner drawn over an ImageView's image as two opposite stroked arcs, placed in onLayout from
 * the image's intrinsic size. The indicator callbacks set a state that picks what onDraw does.
 * Stopped draws nothing, and starting draws still arcs whose sweep follows progress. Running and
 * stopping move the arcs each frame and ask for another frame, growing the sweep to 90 degrees and
 * shrinking it to 10. Stopping also fades the color with the sweep.
 */
package com.fenvelin.user.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LoadingView extends ImageView implements LoadingIndicator {

	@TargetApi(21)
	public LoadingView(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initPaint();
	}

	public LoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public LoadingView(Context context) {
		super(context);
		initPaint();
	}
	
	Paint paint;
	RectF arcBounds = null;
	/**
	 * Angles are in degrees; setState resets both on entering the starting state.
	 */
	float startAngle = 0, sweepAngle = 10;
	
	static final int STATE_STOPED = 1;
	static final int STATE_RUNING = 2;
	static final int STATE_STOPING = 3;
	static final int STATE_STARTING = 4;
	int state = STATE_STOPED;
	/**
	 * Whether the running sweep is widening or narrowing.
	 */
	boolean growing = true;
	
	void log(String info) {
	}
	
	// Draws the arc and its copy rotated by half a turn.
	private void drawArcs(Canvas canvas) {
		canvas.drawArc(arcBounds, startAngle, sweepAngle, false, paint);
		int saved = canvas.save();
		canvas.rotate(180, arcBounds.centerX(), arcBounds.centerY());
		canvas.drawArc(arcBounds, startAngle, sweepAngle, false, paint);
		canvas.restoreToCount(saved);
	}
	
	private void initPaint() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(0xffff3da5);
		setScaleType(ScaleType.CENTER);
		setState(STATE_STOPED);
	}

	@Override
	public void onStopped() {
		setState(STATE_STOPED);
	}

	@Override
	public void onProgress(int degrees, int start, int current, int end) {
		if (state != STATE_STARTING) {
			setState(STATE_STARTING);
		}
		// Fraction of current between start and end maps to a sweep of 10 to 90, e.g. start 0, end
		// 100, current 50 give 50.
		float per = (current - start) * 1F / (end - start);
		sweepAngle = 80 * per + 10;
		postInvalidate();
	}

	@Override
	public void onStarting() {
		setState(STATE_STARTING);
	}

	@Override
	public void onRunning() {
		setState(STATE_RUNING);
	}

	@Override
	public void onStopping() {
		setState(STATE_STOPING);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (STATE_STOPED == state || null == arcBounds) {
			return;
		}
		int newColor;
		int alpha;
		float per;
		switch (state) {
		case STATE_RUNING:
		case STATE_STOPING:
			// Growing adds 1.5 degrees a frame, so 10 to 90 takes about 54 frames; shrinking by
			// 0.5 takes 160 frames while spinning faster.
			if (growing) {
				startAngle += 2.5F;
				sweepAngle = Math.min(sweepAngle + 1.5F, 90);
			} else {
				startAngle += 3.5F;
				sweepAngle = Math.max(sweepAngle - 0.5F, 10);
			}
			// while stopping, the arc fades out as it shrinks
			if (STATE_STOPING == state) {
				// Alpha follows the sweep, e.g. sweep 50 gives 0.5 and alpha 127, reaching 0 at
				// the smallest arc.
				per = (sweepAngle - 10) / 80;
				alpha = (int) (per * 255);
				newColor = Color.argb(alpha, 255, 61, 165);
				paint.setColor(newColor);
			}
			drawArcs(canvas);
			// At either end the direction flips and the full opaque color returns.
			if (sweepAngle >= 90) {
				growing = false;
				paint.setColor(0xffff3da5);
			} else if (sweepAngle <= 10) {
				growing = true;
				paint.setColor(0xffff3da5);
			}
			postInvalidate();
			break;
		case STATE_STARTING:
			drawArcs(canvas);
			break;
		default:
			postInvalidate();
			break;
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top,
			int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		Drawable drawable = getDrawable();
		if (null == drawable) {
			return;
		}
		// The arcs fill a square of the smaller intrinsic side, centered, with a stroke of 5%
		// inset by half so it stays inside, e.g. 100 by 80 gives side 80, stroke 4, inset 2.
		int wih = drawable.getIntrinsicWidth(), wid = drawable.getIntrinsicHeight(), length = Math.min(wih, wid);
		float strokeWidth = length * 0.05F;
		int x = (int) ((getWidth() - length) * 0.5F);
		int y = (int) ((getHeight() - length) * 0.5F);
		arcBounds = new RectF(x, y, x + length, y + length);
		arcBounds.inset(strokeWidth * 0.5F, strokeWidth * 0.5F);
		paint.setStrokeWidth(strokeWidth);
	}

	public void setState(int targetState) {
		if (state != targetState) {
			switch (targetState) {
			case STATE_STOPED:
				log("STATE_STOPED");
				break;
			case STATE_RUNING:
				log("STATE_RUNING");
				break;
			case STATE_STOPING:
				log("STATE_STOPING");
				break;
			case STATE_STARTING:
				log("STATE_STARTING");
				paint.setColor(0xffff3da5);
				// Starting always begins from a 10-degree arc at 90 degrees, growing and opaque.
				sweepAngle = 10;
				startAngle = 90;
				growing = true;
				break;
			default:
				break;
			}
			state = targetState;
			postInvalidate();
		}
	}

}
