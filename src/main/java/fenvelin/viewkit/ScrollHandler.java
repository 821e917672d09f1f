package fenvelin.viewkit;

import android.os.Handler;
import android.os.Message;

/**
 * Follows a fling after the finger lifts: while the position still changes between two messages
 * 20 ms apart, the listener is told the new position and another message is sent; once it stays
 * still, following stops.
 */
class ScrollHandler extends Handler {

    final ScrollViewImpl scrollView;

    ScrollHandler(ScrollViewImpl scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void handleMessage(Message msg) {
        int scrollY = scrollView.getScrollY();
        if (scrollY != scrollView.lastScrollY) {
            scrollView.lastScrollY = scrollY;
            if (scrollView.scrollListener != null) {
                scrollView.scrollListener.onScroll(scrollY);
            }
            sendMessageDelayed(obtainMessage(), 20);
        }
    }
}
