package fenvelin.drawable;

import android.graphics.drawable.GradientDrawable;

/**
 * A rectangle shape that is itself the Drawable: fill colour, corner radius and stroke are set on
 * it and it is used as is. The short forms (fillColor, radius, stroke) and the set* forms do the
 * same.
 */
public class ShapeBuilder extends GradientDrawable {

    public ShapeBuilder() {
        setShape(RECTANGLE);
    }

    public ShapeBuilder setFillColor(int color) {
        setColor(color);
        return this;
    }

    public ShapeBuilder setSolidColor(int color) {
        return setFillColor(color);
    }

    public ShapeBuilder fillColor(int color) {
        return setFillColor(color);
    }

    public ShapeBuilder setRadius(float radius) {
        setCornerRadius(radius);
        return this;
    }

    public ShapeBuilder radius(float radius) {
        return setRadius(radius);
    }

    /**
     * The width is in pixels and rounded up, so a positive width always draws.
     */
    public ShapeBuilder setStroke(float width, int color) {
        setStroke((int) Math.ceil(width), color);
        return this;
    }

    public ShapeBuilder stroke(float width, int color) {
        return setStroke(width, color);
    }
}
