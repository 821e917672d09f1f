/*
 * Text that follows TransformPlugin's gestures, laid out once at 40 sp in a box sized to the text,
 * so the parent's width and height are the layout's size.
 */
package fenvelin.flashcard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

public class TransformTextPlugin extends TransformPlugin {
    Layout layout;

    TextPaint paint;
    CharSequence text;
    {
        // Default text for the one-argument constructor; the other constructor replaces it.
        text = "ABCDabcd1234";
    }

    public TransformTextPlugin(Context context){
        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        float textSize = 40;
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                textSize, context.getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        // The default text is a single line, so isBoring gives metrics and the layout is exactly
        // its width.
        BoringLayout.Metrics metrics = BoringLayout.isBoring(text, paint);
        layout = new BoringLayout(text, paint, metrics.width, Layout.Alignment.ALIGN_NORMAL, 0, 0, metrics,false);
    }
    public TransformTextPlugin(Context context,CharSequence text){
        this.text = text;
        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        float textSize = 40;
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                textSize, context.getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        BoringLayout.Metrics metrics = BoringLayout.isBoring(text, paint);
        // Text BoringLayout cannot handle, such as multi-line text, goes to a StaticLayout sized
        // to its desired width, rounded up.
        if (metrics != null) {
            layout = new BoringLayout(text, paint, metrics.width, Layout.Alignment.ALIGN_NORMAL, 0, 0, metrics,false);
        } else {
            layout = new StaticLayout(text, paint, (int) Math.ceil(Layout.getDesiredWidth(text, paint)),
                    Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Drawn at local coordinates; the canvas already carries the matrix from draw.
        layout.draw(canvas);
    }

    @Override
    public void click() {

    }

    @Override
    protected float getWidth() {
        return layout.getWidth();
    }

    @Override
    protected float getHeight() {
        return layout.getHeight();
    }

}
