/*
 * Shows an endless vertical column of rows 35 dp tall by moving a content offset instead of the
 * view itself. A small ring of item views is rotated and rebound through the adapter so it spans
 * the visible rows, and dispatchDraw paints those views itself. Drags reach scrollBy through a
 * GestureDetector, while flings run a Scroller that computeScroll steps into scrollTo. Both paths
 * recycle rows and redraw, and the scroll listener is told of each step and of a fling's end.
 */
package com.fenvelin.user.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

/*
 * Vertical list of fixed-height rows without scroll bounds; a small set of
 * item views is recycled and rebound as the list scrolls.
 */
public class InfiniteListView extends FrameLayout implements GestureDetector.OnGestureListener{
	
	/**
	 * scrollOffset is the content y at the view's top; offsetTop and offsetBottom bound the span
	 * the item views cover, and the steps here move both by the same amount.
	 */
	int scrollOffset, offsetTop, offsetBottom;
	ScrollListener scrollListener;
	Adapter adapter;
	/**
	 * Set by onFling, cleared on the next touch down or once computeScroll finds the Scroller
	 * done.
	 */
	boolean flinging;
	private final int itemHeight = dpToPx(35);
	final Runnable settleRunnable = new SettleRunnable(this);
	private Scroller scroller;
	private GestureDetector adapterGestures, emptyGestures, activeGestures;
	private Paint paint;
	/**
	 * Kept in screen order: index 0 holds the row at offsetTop, each next one a row lower.
	 */
	private View[] itemViews;
	
	public InfiniteListView(Context context) {
		super(context);
		
		setWillNotDraw(false);
		scroller = new Scroller(context, null, true);
		adapterGestures = new GestureDetector(context, this);
		emptyGestures = new EmptyGestureDetector(context);
		activeGestures = emptyGestures;
		
		paint = new Paint();
		paint.setColor(Color.BLACK);
		
		addOnLayoutChangeListener(new LayoutChangeListener(this));
	}
	
	static int dpToPx(float dp) {
		// Uses the system display metrics, not the view's context; the cast truncates.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
	}
	
	// Moves and rebinds item views so that they cover the visible range starting at firstVisible.
	private void recycleViews(int firstVisible) {
		if (itemViews == null) return;
		boolean needRebuildTop = offsetTop < firstVisible;
		int lastVisible = firstVisible + getHeight();
		boolean needRebuildBottom = offsetBottom > lastVisible;
		if (!needRebuildTop || !needRebuildBottom) {
			if (!needRebuildTop) {
				if (offsetTop > lastVisible) {
					// For a far jump, step back whole rows, rounding up so offsetTop ends at or
					// above firstVisible, and rebind every view. With offsetTop 1000, firstVisible
					// 100 and itemHeight 100, divide is 9 and offsetTop becomes 100.
					int divide = (offsetTop - firstVisible + itemHeight - 1) / itemHeight;
					offsetTop -= (divide * itemHeight);
					offsetBottom -= (divide * itemHeight);
					int offset = offsetTop;
					int length = itemViews.length;
					for (int index = 0; index < length; index++) {
						adapter.bindView(itemViews[index], toItemIndex(offset));
						offset += itemHeight;
					}
				} else {
					// Rows are missing above: the last view moves to the front and takes the row
					// one step up, repeating until offsetTop is above firstVisible.
					do {
						View view = itemViews[itemViews.length - 1];
						System.arraycopy(itemViews, 0, itemViews, 1, itemViews.length - 1);
						itemViews[0] = view;
						offsetTop -= itemHeight;
						offsetBottom -= itemHeight;
						adapter.bindView(view, toItemIndex(offsetTop));
						needRebuildTop = offsetTop < firstVisible;
					} while (!needRebuildTop);
				}
			}
			if (!needRebuildBottom) {
				if (offsetBottom < firstVisible) {
					// Floor division moves the span to the row holding firstVisible, e.g.
					// offsetTop 0, firstVisible 1050 and itemHeight 100 give divide 10 and
					// offsetTop 1000.
					int divide = (firstVisible - offsetTop) / itemHeight;
					offsetTop += (divide * itemHeight);
					offsetBottom += (divide * itemHeight);
					int offset = offsetTop;
					int length = itemViews.length;
					for (int index = 0; index < length; index++) {
						adapter.bindView(itemViews[index], toItemIndex(offset));
						offset += itemHeight;
					}
				} else {
					// Rows are missing below: the first view moves to the end and takes the row at
					// the old offsetBottom, repeating until the span passes the bottom edge.
					do {
						View view = itemViews[0];
						System.arraycopy(itemViews, 1, itemViews, 0, itemViews.length - 1);
						itemViews[itemViews.length - 1] = view;
						adapter.bindView(view, toItemIndex(offsetBottom));
						offsetTop += itemHeight;
						offsetBottom += itemHeight;
						needRebuildBottom = offsetBottom > lastVisible;
					} while (!needRebuildBottom);
				}
			}
		}
	}
	
	private int toItemIndex(int offset) {
		// Offsets here step by whole rows, so the division is exact when offsetTop is a multiple
		// of itemHeight; scrolling is unbounded, so indices can be negative, e.g. -70 over 35
		// gives -2.
		return offset / itemHeight;
	}
	
	final void rebuildItems() {
		removeAllViews();
		itemViews = null;
		if (adapter != null) {
			int visible = getHeight();
			// One view more than fits, so a part-scrolled view has both edges covered, e.g. height
			// 350 and itemHeight 35 give 11 views.
			int requires = (int) Math.ceil(visible * (1F / itemHeight)) + 1;
			itemViews = new View[requires];
			for (int index = 0; index < requires; index++) {
				View item = adapter.createView(this);
				item.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
				itemViews[index] = item;
				addView(item);
				
				int offset = offsetTop + (itemHeight * index);
				
				adapter.bindView(item, toItemIndex(offset));
			}
		}
	}
	
	protected void resetScrollRange() {
		if (itemViews != null) {
			scrollOffset = 0;
			offsetTop = scrollOffset;
			offsetBottom = offsetTop + (itemViews.length * itemHeight);
		}
	}
	
	protected void log(String info) {
	}
	
	@Override
	public void computeScroll() {
		// Idle frames return silently, so onScrollStopped fires only on the frame where the
		// Scroller runs out.
		if (scroller.isFinished()) {
			flinging = false;
			return;
		}
		scroller.computeScrollOffset();
		scrollTo(0, scroller.getCurrY());
		if (scroller.isFinished()) {
			flinging = false;
			log("fling stop");
			if (scrollListener != null) {
				scrollListener.onScrollStopped(scrollOffset);
			}
		} else if (scrollListener != null) {
			scrollListener.onScrolled(scrollOffset);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (itemViews == null) {
			return;
		}
		canvas.save();
		// Places the first view relative to the scroll, e.g. offsetTop 70 and scrollOffset 100
		// draw it at -30, partly off the top.
		int offset = offsetTop - scrollOffset;
		int length = itemViews.length;
		canvas.clipRect(0, 0, getWidth(), canvas.getHeight());
		canvas.translate(0, offset);
		for (int index = 0; index < length; index++) {
			itemViews[index].draw(canvas);
			canvas.translate(0, itemHeight);
		}
		canvas.restore();
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
	}
	
	public int getItemHeight() {
        return itemHeight;
	}
	
	public int getScroll() {
		return scrollOffset;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Returning true makes onTouchEvent claim the down event, so the rest of the gesture
		// reaches this view.
		flinging = false;
		if (!scroller.isFinished()) {
			scroller.forceFinished(true);
		}
		return true;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		flinging = true;
		log("startfling");
		// Velocity is negated because an upward swipe is negative but must raise scrollOffset; the
		// invalidate leads to computeScroll stepping the Scroller.
		scroller.fling(0, scrollOffset, 0, -(int) velocityY, 0, 0, -0x33333340, 0x33333340);
		postInvalidate();
		return true;
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// distanceY is the previous minus the current finger y, so dragging up gives a positive
		// step; the cast drops fractions.
		int y = (int) distanceY;
		scrollBy(0, y);
		if (scrollListener != null) {
			scrollListener.onScrolled(scrollOffset);
		}
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			// Removing first keeps at most one settle pass queued.
			removeCallbacks(settleRunnable);
			post(settleRunnable);
		}
		
		return activeGestures.onTouchEvent(event);
	}

	@Override
	public void scrollBy(int x, int y) {
		// Only scrollOffset moves, not the View's own scroll, so dispatchDraw applies the offset;
		// x is ignored.
		scrollOffset += y;
		recycleViews(scrollOffset);
		postInvalidate();
	}
	
	@Override
	public void scrollTo(int x, int y) {
		scrollOffset = y;
		recycleViews(scrollOffset);
		postInvalidate();
	}
	
	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		activeGestures = adapter == null ? emptyGestures : adapterGestures;
		if (itemViews == null) {
			invalidate();
		} else {
			// offsetTop is zeroed first because rebuildItems binds from it, and resetScrollRange
			// needs the new views; with a null adapter no views remain and the scroll stays as it
			// was.
			offsetTop = 0;
			rebuildItems();
			resetScrollRange();
			invalidate();
		}
	}
	
	public void setOnScrollListener(ScrollListener listener) {
		this.scrollListener = listener;
	}

}
