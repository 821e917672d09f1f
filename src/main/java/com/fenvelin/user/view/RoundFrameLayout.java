/*
 * Frame layout that clips its children to a rounded rectangle: after they draw, it paints a filled
 * rounded rect with DST_IN, which keeps only the child pixels the rect covers.
 */
package com.fenvelin.user.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RoundFrameLayout extends FrameLayout {

    PorterDuffXfermode xfermode;
    RectF bounds;
    Paint paint;
    float radiusX, radiusY;

    public RoundFrameLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        // The hardware layer gives the view its own buffer, so DST_IN masks only this view's
        // drawing and not what lies behind it.
        setLayerType(LAYER_TYPE_HARDWARE, paint);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        paint.setXfermode(xfermode);
        paint.setStyle(Paint.Style.FILL);
        super.dispatchDraw(canvas);
        // The float-coordinate drawRoundRect needs API 21; older versions use the RectF overload,
        // reusing one RectF across draws.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radiusX, radiusY, paint);
        }else {
            if(bounds == null){
                bounds = new RectF(0, 0, getWidth(), getHeight());
            }else {
                bounds.set(0, 0, getWidth(), getHeight());
            }
            canvas.drawRoundRect(bounds, radiusX, radiusY, paint);
        }
        paint.setXfermode(null);
    }

    public void setRadius(float radius) {
        // Read on the next draw; it starts at 0, which leaves square corners.
        radiusX = radiusY = radius;
    }

}
