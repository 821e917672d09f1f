/*
 * Each add call hands its drawable to the shared DrawableBuilder and returns this for chaining;
 * build returns what DrawableBuilder makes from them.
 */
package fenvelin.uikit;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import fenvelin.drawable.DrawableBuilder;

/**
 * Builds a StateListDrawable (checked, pressed, then normal); the work is done by DrawableBuilder.
 */
public class StateListDrawableBuilder {

    final DrawableBuilder builder = new DrawableBuilder();

    public StateListDrawableBuilder addCheckedState(Drawable drawable) {
        builder.setChecked(drawable);
        return this;
    }

    public StateListDrawableBuilder addPressedState(Drawable drawable) {
        builder.setPressed(drawable);
        return this;
    }

    public StateListDrawableBuilder addNormalState(Drawable drawable) {
        builder.setNormal(drawable);
        return this;
    }

    /**
     * Call this after the add calls; a state that was left out is never set on DrawableBuilder.
     */
    public StateListDrawable build() {
        return builder.build();
    }
}
