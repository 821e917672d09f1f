/*
 * Reports the scroll position to a listener on every touch event and, when the finger lifts, sends
 * a message to its ScrollHandler 20 ms later. The event is then handled by ScrollView as usual.
 */
package fenvelin.viewkit;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollViewImpl extends ScrollView {

	ScrollListener scrollListener;
	Handler handler = new ScrollHandler(this);
	int lastScrollY;

	public ScrollViewImpl(Context context) {
		super(context, null);
	}

	public ScrollViewImpl(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	public ScrollViewImpl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		if (scrollListener != null) {

			// The position is kept in a field as well as passed to the listener.
			lastScrollY = getScrollY();

			scrollListener.onScroll(lastScrollY);

		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
			Message message = handler.obtainMessage();
			// The delay lets the message arrive after this event has gone through
			// super.onTouchEvent.
			handler.sendMessageDelayed(message, 20);
			break;

		default:
			break;
		}

		// Scrolling itself works whether or not a listener is set.
		return super.onTouchEvent(ev);

	}

	public void setOnScrollListener(ScrollListener listener) {
		this.scrollListener = listener;
	}

}
