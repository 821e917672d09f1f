package fenvelin.flashcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * A photo frame: a fixed rectangle holding one ImageLayer, which is clipped to it. The frame
 * draws its border when selected, and a warning border when highlighted. Touches go to the image
 * layer, which is what a tap picks.
 */
public class FrameLayer extends Element {

    final RectF frame;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final float density;
    ImageLayer imageLayer;
    int borders;
    boolean highlight;
    Object source;

    public FrameLayer(Context context, RectF frame) {
        this.frame = new RectF(frame);
        this.density = context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Border width in dp.
     */
    public void setBorders(int borders) {
        this.borders = borders;
    }

    public void setImageLayer(ImageLayer imageLayer) {
        this.imageLayer = imageLayer;
        imageLayer.attachFrame(this);
    }

    public ImageLayer getImageLayer() {
        return imageLayer;
    }

    public RectF getFrame() {
        return new RectF(frame);
    }

    /**
     * Puts a photo in the frame, scaled to cover it.
     */
    public void setBitmap(Bitmap bitmap) {
        imageLayer.setPhoto(bitmap);
    }

    /**
     * Bounds of the image in view pixels.
     */
    public RectF getBounds() {
        return imageLayer.getBounds();
    }

    /**
     * Scales the image around its own centre.
     */
    public void setScale(float scale) {
        RectF b = imageLayer.bounds;
        imageLayer.setScale(scale, b.centerX(), b.centerY());
    }

    public void moveCenterTo(float x, float y) {
        RectF b = imageLayer.bounds;
        imageLayer.translate(x - b.centerX(), y - b.centerY());
        invalidate();
    }

    public void setHighlight(boolean highlight) {
        this.highlight = highlight;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (imageLayer != null) {
            imageLayer.selected = selected;
        }
    }

    public Object getSource() {
        return source;
    }

    public void setSource(Object source) {
        this.source = source;
    }

    /**
     * The frame itself takes no touch; its image layer does.
     */
    @Override
    public boolean contains(float x, float y) {
        return false;
    }

    @Override
    public void drawBody(Canvas canvas) {
    }

    @Override
    public void drawOverlay(Canvas canvas) {
        if (!selected && !highlight) {
            return;
        }
        paint.setStrokeWidth(Math.max(1, borders) * density / 2f);
        paint.setColor(highlight ? 0xFFFF3B30 : 0xFFFF3DA5);
        canvas.drawRect(frame, paint);
    }

    @Override
    public void onDoubleTap() {
        if (imageLayer != null) {
            imageLayer.onDoubleTap();
        }
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        if (imageLayer != null) {
            imageLayer.onTouchEvent(event);
        }
    }
}
