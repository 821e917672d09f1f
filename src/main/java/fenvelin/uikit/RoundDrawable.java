package fenvelin.uikit;

import fenvelin.drawable.ShapeBuilder;

/**
 * A rectangle with round corners: setFillColor, setRadius and setStroke of ShapeBuilder.
 */
public class RoundDrawable extends ShapeBuilder {
}
