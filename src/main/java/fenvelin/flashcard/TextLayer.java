package fenvelin.flashcard;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;

/**
 * One line of text centred in a band of the given width. It starts with its baseline at y 0, so
 * getBounds().top is the font's ascent; translate moves it.
 */
public class TextLayer extends Element {

    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final RectF bounds = new RectF();
    CharSequence text;

    public TextLayer(String text, float size, int color, int width) {
        this.text = text;
        paint.setTextSize(size);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        bounds.set(0, fm.ascent, width, fm.descent);
    }

    public void translate(float dx, float dy) {
        bounds.offset(dx, dy);
        invalidate();
    }

    public RectF getBounds() {
        return new RectF(bounds);
    }

    public void setText(CharSequence text) {
        this.text = text;
        invalidate();
    }

    @Override
    public boolean contains(float x, float y) {
        return false;
    }

    @Override
    public void drawBody(Canvas canvas) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        float baseline = bounds.top - paint.getFontMetrics().ascent;
        canvas.drawText(text, 0, text.length(), bounds.centerX(), baseline, paint);
    }
}
