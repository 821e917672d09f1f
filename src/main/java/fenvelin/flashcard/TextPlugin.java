/*
 * Draws wrapped text centered inside a box: init builds a StaticLayout at the fixed width and
 * sizes bounds to it, keeping the box's center on later rebuilds. translate moves only the box,
 * which draw reads for its origin each time. setText, setTextSize and setTextColor call the
 * observer without a null check, so setObserver must run before any of them.
 */
package fenvelin.flashcard;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.MotionEvent;

public class TextPlugin implements Plugin{
    Observer observer;
    Context context;
    CharSequence text;
    TextPaint paint;
    Layout layout;
    RectF bounds;
    /**
     * Wrap width in pixels, reused whenever the layout is rebuilt.
     */
    int width;
    public TextPlugin(CharSequence text, float textSize, int textColor, int width) {
        this.text = text;
        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        this.width = width;
        init(width);
    }
    public void setText(CharSequence text){
        this.text = text;
        init(width);
        observer.onObserve();
    }

    private void init(int w) {
        layout = makeSingleLayout(this.text,w,paint);
        // The first call places the box at the origin; later calls inset by half the size
        // difference so the center stays put. Example: a 200x40 box with a new 200x60 layout
        // insets by 0,-10.
        if (bounds == null) {
            bounds = new RectF(0, 0, layout.getWidth(), layout.getHeight());
        } else {
            bounds.inset((bounds.width() - layout.getWidth()) * 0.5f, (bounds.height() - layout.getHeight()) * 0.5f);
        }
    }

    private Layout makeSingleLayout(CharSequence string, int width,TextPaint paint) {
        // Wraps at width, with spacing multiplier 1, no extra spacing and font padding included.
        return new StaticLayout(string, paint,width, Layout.Alignment.ALIGN_NORMAL, 1, 0.0f, true);
    }
    public void setTextSize(int dp){
        // The argument is treated as sp and converted through the system display metrics.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                dp, Resources.getSystem().getDisplayMetrics());
        paint.setTextSize(px);
        init(width);
        observer.onObserve();
    }
    public void setTextColor(int color){
        // Color alone does not change the layout, so bounds are left as they are.
        paint.setColor(color);
        observer.onObserve();
    }
    @Override
    public void draw(Canvas canvas) {
        int saved = canvas.save();
        // The origin moves to the box's horizontal middle and top to match the CENTER alignment
        // set on paint.
        float x = bounds.left + bounds.width() * 0.5f;
        float y = bounds.top;
        canvas.translate(x,y);
        layout.draw(canvas);
        canvas.restoreToCount(saved);
    }

    @Override
    public void onDraw(Canvas canvas) {

    }

    @Override
    public boolean hit(float x, float y) {
        // Unlike ImagePlugin, there is no visibility or focus check; any point in the box counts.
        return bounds.contains(x, y);
    }


    @Override
    public void translate(float x, float y) {
        bounds.offset(x,y);
    }

    @Override
    public void rotate(float rotate, float cx, float cy) {

    }

    @Override
    public void scale(float scale) {
        float textSize = paint.getTextSize();
        // Example: size 20 scaled by 1.5 becomes 30. The layout is then rebuilt and the box
        // resized around its center, as in init.
        paint.setTextSize(textSize * scale);
        // Replaces the wrapped layout with a single-line one sized to the text. isBoring returns
        // null for text BoringLayout cannot handle, such as multi-line text, which is wrapped at width.
        BoringLayout.Metrics metrics = BoringLayout.isBoring(this.text, paint);
        if (metrics == null) {
            layout = makeSingleLayout(this.text, width, paint);
        } else {
            layout = new BoringLayout(this.text, paint, metrics.width, Layout.Alignment.ALIGN_NORMAL, 0, 0, metrics,false);
        }
        float x = (bounds.width() - layout.getWidth()) * 0.5f;
        float y = (bounds.height() - layout.getHeight()) * 0.5f;
        bounds.inset(x,y);
    }

    @Override
    public void scale(float scale, float cx, float cy) {

    }

    @Override
    public void scale(float scale, PointF point) {

    }

    @Override
    public RectF getBounds() {
        return bounds;
    }

    @Override
    public void focus(boolean focus) {

    }

    @Override
    public void onTouch(MotionEvent ev) {

    }

    @Override
    public void click() {

    }

    @Override
    public void setObserver(Observer observer) {
        this.observer = observer;
    }

    @Override
    public float getScale() {
        return 1;
    }

    @Override
    public Object getTag() {
        return null;
    }
}
