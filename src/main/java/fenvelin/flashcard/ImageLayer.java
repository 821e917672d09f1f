package fenvelin.flashcard;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * A bitmap layer. On its own it draws its bitmap through a matrix. Put into a FrameLayer, the
 * bitmap it was built with becomes the frame's placeholder, centred in the frame; the photo given
 * later through FrameLayer.setBitmap covers the frame, is clipped to it, and can be dragged and
 * pinch-scaled. getBitmap returns that photo, so it is null while only the placeholder shows.
 */
public class ImageLayer extends Element {

    /**
     * Told when the layer is tapped.
     */
    public interface Callback {
        void onLayerClick(ImageLayer layer);
    }

    Bitmap bitmap;
    Bitmap placeholder;
    final Matrix matrix = new Matrix();
    final RectF bounds = new RectF();
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    FrameLayer frame;
    int offset;
    boolean touchable = true;
    Object tag;
    Callback callback;

    float lastX, lastY, lastSpan;

    public ImageLayer(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap != null) {
            bounds.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    /**
     * Scales the layer by scale around (px, py).
     */
    public void setScale(float scale, float px, float py) {
        matrix.postScale(scale, scale, px, py);
        updateBounds();
        invalidate();
    }

    /**
     * The drawn rectangle in view pixels (a copy).
     */
    public RectF getBounds() {
        return new RectF(bounds);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    void translate(float dx, float dy) {
        matrix.postTranslate(dx, dy);
        updateBounds();
    }

    private void updateBounds() {
        Bitmap b = bitmap != null ? bitmap : placeholder;
        if (b == null) {
            bounds.setEmpty();
            return;
        }
        bounds.set(0, 0, b.getWidth(), b.getHeight());
        matrix.mapRect(bounds);
    }

    /**
     * Called by the frame: the current bitmap becomes the placeholder, centred in the frame and
     * moved down by offset pixels.
     */
    void attachFrame(FrameLayer frame) {
        this.frame = frame;
        if (bitmap != null) {
            placeholder = bitmap;
            bitmap = null;
        }
        matrix.reset();
        if (placeholder != null) {
            RectF rect = frame.frame;
            matrix.postTranslate(rect.centerX() - placeholder.getWidth() / 2f,
                    rect.centerY() - placeholder.getHeight() / 2f + offset);
        }
        updateBounds();
    }

    /**
     * Sets the photo and scales it to cover the frame, centred (or at its own size without one).
     */
    void setPhoto(Bitmap photo) {
        bitmap = photo;
        matrix.reset();
        if (photo != null && frame != null) {
            RectF rect = frame.frame;
            float scale = Math.max(rect.width() / photo.getWidth(), rect.height() / photo.getHeight());
            matrix.postScale(scale, scale);
            matrix.postTranslate(rect.centerX() - photo.getWidth() * scale / 2f,
                    rect.centerY() - photo.getHeight() * scale / 2f);
        }
        updateBounds();
        invalidate();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (frame != null) {
            frame.selected = selected;
        }
    }

    @Override
    public boolean contains(float x, float y) {
        if (!touchable) {
            return false;
        }
        return frame != null ? frame.frame.contains(x, y) : bounds.contains(x, y);
    }

    @Override
    public void drawBody(Canvas canvas) {
        Bitmap b = bitmap != null ? bitmap : placeholder;
        if (b == null || b.isRecycled()) {
            return;
        }
        if (frame != null) {
            canvas.save();
            canvas.clipRect(frame.frame);
            canvas.drawBitmap(b, matrix, paint);
            canvas.restore();
        } else {
            canvas.drawBitmap(b, matrix, paint);
        }
    }

    @Override
    public void onDoubleTap() {
        if (callback != null) {
            callback.onLayerClick(this);
        }
    }

    /**
     * One finger drags the photo, two fingers scale it. Only a placed photo moves.
     */
    @Override
    public void onTouchEvent(MotionEvent event) {
        if (!touchable || bitmap == null) {
            return;
        }
        int action = event.getActionMasked();
        if (event.getPointerCount() >= 2) {
            float dx = event.getX(0) - event.getX(1);
            float dy = event.getY(0) - event.getY(1);
            float span = (float) Math.sqrt(dx * dx + dy * dy);
            if (action == MotionEvent.ACTION_MOVE && lastSpan > 0 && span > 0) {
                matrix.postScale(span / lastSpan, span / lastSpan, bounds.centerX(), bounds.centerY());
                updateBounds();
            }
            lastSpan = span;
            return;
        }
        float x = event.getX();
        float y = event.getY();
        if (action == MotionEvent.ACTION_MOVE && lastSpan == 0) {
            translate(x - lastX, y - lastY);
        }
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            lastSpan = 0;
        }
        lastX = x;
        lastY = y;
    }
}
