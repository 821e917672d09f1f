package fenvelin.flashcard;

import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * One item on a LayerView. The view draws every body first, then every overlay, and passes the
 * touch events to the selected element.
 */
public abstract class Element {

    LayerView view;
    boolean selected;

    public void attach(LayerView view) {
        this.view = view;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Whether a touch at (x, y) picks this element.
     */
    public abstract boolean contains(float x, float y);

    public abstract void drawBody(Canvas canvas);

    public void drawOverlay(Canvas canvas) {
    }

    /**
     * Called on a short tap of the selected element.
     */
    public void onDoubleTap() {
    }

    public void onTouchEvent(MotionEvent event) {
    }

    void invalidate() {
        if (view != null) {
            view.refresh();
        }
    }
}
