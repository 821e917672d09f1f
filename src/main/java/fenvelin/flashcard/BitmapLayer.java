package fenvelin.flashcard;

import android.graphics.Bitmap;

/**
 * An ImageLayer that reports a tap to an EventListener.
 */
public class BitmapLayer extends ImageLayer {

    public interface EventListener {
        void onEvent(BitmapLayer layer);
    }

    EventListener eventListener;

    public BitmapLayer(Bitmap bitmap) {
        super(bitmap);
    }

    /**
     * Vertical shift in pixels of the placeholder from the frame's centre.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public void onDoubleTap() {
        super.onDoubleTap();
        if (eventListener != null) {
            eventListener.onEvent(this);
        }
    }
}
