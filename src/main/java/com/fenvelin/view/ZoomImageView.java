/*
 * Displays a photo through its own Matrix. When the slot is editable, drags move the photo and
 * pinches scale it around the fingers. Touches feed a ScaleGestureDetector and a GestureDetector,
 * which update the shared matrix and apply it with setImageMatrix. A single tap calls the image
 * listener, or the add callback when the slot is empty. fit runs on each layout and each new
 * drawable, and while the once flag is set it replaces the matrix with a centre-crop fit one time.
 */
package com.fenvelin.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A photo slot: in edit mode the photo can be dragged and pinched; a tap reports to the image
 * listener. A saved matrix is applied as given; with setOncebool the photo is first fitted to
 * fill the slot.
 */
@SuppressLint("ViewConstructor")
public class ZoomImageView extends AppCompatImageView {

    public interface AddImgClick {
        void onClick();
    }

    public interface ImageOnclickLister {
        void onClick(View v);
    }

    private final boolean editable;
    private final AddImgClick addImgClick;
    /**
     * The one transform for the photo; gestures and fit both change it, and each change is applied
     * again.
     */
    private final Matrix matrix = new Matrix();
    /**
     * Set by setOncebool and cleared by the first fit that succeeds.
     */
    private boolean once;
    private float[] radii;
    private final Path path = new Path();
    private ImageOnclickLister imageOnclickLister;
    private final GestureDetector gestures;
    private final ScaleGestureDetector scales;

    public ZoomImageView(Context context, boolean editable, AddImgClick addImgClick, Matrix saved) {
        super(context);
        this.editable = editable;
        this.addImgClick = addImgClick;
        setScaleType(ScaleType.MATRIX);
        if (saved != null) {
            // Copies the saved values, so later gestures leave the caller's Matrix unchanged.
            matrix.set(saved);
        }
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A set image listener takes precedence; the add callback fires only when no photo
                // is shown.
                if (imageOnclickLister != null) {
                    imageOnclickLister.onClick(ZoomImageView.this);
                } else if (getDrawable() == null && addImgClick != null) {
                    addImgClick.onClick();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // dx and dy are the distance since the last scroll event, positive when the finger
                // moves left or up, so they are negated to move the photo with the finger.
                matrix.postTranslate(-dx, -dy);
                setImageMatrix(matrix);
                return true;
            }
        });
        scales = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    /** Fit the next photo to fill the slot (centre crop) once it is laid out. */
    public void setOncebool(boolean once) {
        this.once = once;
    }

    /** Hides the "add photo" button over the slot, or shows it. */
    public void setButtonGone(Button button, boolean gone) {
        button.setVisibility(gone ? View.GONE : View.VISIBLE);
    }

    public void setImageOnclickLister(ImageOnclickLister listener, boolean enabled) {
        // Passing false clears the listener, so a tap on an empty slot reaches the add callback.
        imageOnclickLister = enabled ? listener : null;
    }

    public void setAllRadius(Context context, String radius, int designWidth) {
        radii = RoundImageView.radii(context, radius, designWidth);
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        fit();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    private void fit() {
        Drawable d = getDrawable();
        // Needs a laid-out width and a drawable with a size; otherwise the flag stays set for a
        // later call.
        if (once && d != null && getWidth() > 0 && d.getIntrinsicWidth() > 0) {
            // The larger ratio fills the slot: a 600x300 photo in a 300x200 slot scales by 0.667
            // to 400x200 and shifts -50 px to centre.
            float scale = Math.max((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
            matrix.setScale(scale, scale);
            matrix.postTranslate((getWidth() - d.getIntrinsicWidth() * scale) / 2, (getHeight() - d.getIntrinsicHeight() * scale) / 2);
            once = false;
        }
        setImageMatrix(matrix);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!editable) {
            // Slots that aren't editable skip the detectors and get the view's ordinary touch
            // handling.
            return super.onTouchEvent(event);
        }
        scales.onTouchEvent(event);
        gestures.onTouchEvent(event);
        // Consumes every event so that both detectors see the whole gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RoundImageView.clip(canvas, path, radii, getWidth(), getHeight());
        super.onDraw(canvas);
    }
}
