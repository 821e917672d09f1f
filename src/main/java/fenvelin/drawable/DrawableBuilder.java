/*
 * Collects up to six drawables through chainable setters and turns them into a StateListDrawable
 * in build(). The base and overlay fields are only inputs that build() turns into defaults for the
 * checked, pressed and normal states. Every setter returns this builder, so calls can be chained.
 */
package fenvelin.drawable;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Builds a StateListDrawable from one drawable per state. States are matched in the order
 * checked, selected, pressed, then the normal drawable for every other state. The several names
 * of each setter (setChecked, checked, setCheckedShape...) do the same.
 * <p>
 * setBase/setOverlay make the normal drawable a layer of the overlay over the base, while the
 * base alone shows when checked or pressed.
 */
public class DrawableBuilder {

    /**
     * Each state field stays null until it is set; a null state is left out of the built drawable.
     */
    Drawable checked;
    Drawable selected;
    Drawable pressed;
    Drawable normal;
    Drawable base;
    Drawable overlay;

    public DrawableBuilder setChecked(Drawable drawable) {
        checked = drawable;
        return this;
    }

    public DrawableBuilder checked(Drawable drawable) {
        return setChecked(drawable);
    }

    public DrawableBuilder setCheckedShape(Drawable drawable) {
        return setChecked(drawable);
    }

    public DrawableBuilder setSelected(Drawable drawable) {
        selected = drawable;
        return this;
    }

    public DrawableBuilder setSelectedShape(Drawable drawable) {
        return setSelected(drawable);
    }

    public DrawableBuilder setPressed(Drawable drawable) {
        pressed = drawable;
        return this;
    }

    public DrawableBuilder pressed(Drawable drawable) {
        return setPressed(drawable);
    }

    public DrawableBuilder setPressedShape(Drawable drawable) {
        return setPressed(drawable);
    }

    public DrawableBuilder setPressedColor(int color) {
        return setPressed(new ColorDrawable(color));
    }

    /**
     * The ripple drawable shows while pressed.
     */
    public DrawableBuilder setRipple(Drawable drawable) {
        return setPressed(drawable);
    }

    public DrawableBuilder setNormal(Drawable drawable) {
        normal = drawable;
        return this;
    }

    public DrawableBuilder normal(Drawable drawable) {
        return setNormal(drawable);
    }

    public DrawableBuilder setNormalShape(Drawable drawable) {
        return setNormal(drawable);
    }

    public DrawableBuilder setDefaultShape(Drawable drawable) {
        return setNormal(drawable);
    }

    public DrawableBuilder setNormalColor(int color) {
        return setNormal(new ColorDrawable(color));
    }

    public DrawableBuilder setBase(Drawable drawable) {
        base = drawable;
        return this;
    }

    public DrawableBuilder setOverlay(Drawable drawable) {
        overlay = drawable;
        return this;
    }

    public StateListDrawable build() {
        StateListDrawable drawable = new StateListDrawable();
        // The normal drawable is copied into a local, so the base/overlay layer is not stored back
        // into normal.
        Drawable normalState = normal;
        if (base != null) {
            // These defaults are written into the fields themselves, so a later build() on the
            // same builder keeps them, even after setBase is called again. Selected is never
            // defaulted from base.
            if (checked == null) {
                checked = base;
            }
            if (pressed == null) {
                pressed = base;
            }
            if (normalState == null) {
                // LayerDrawable draws its layers in array order, so the overlay is painted on top
                // of the base. For example, setBase(a).setOverlay(b) gives checked a, pressed a
                // and normal [a, b].
                normalState = overlay == null ? base : new LayerDrawable(new Drawable[]{base, overlay});
            }
        }
        // StateListDrawable uses the first added entry whose states match, so a view that is both
        // checked and pressed shows the checked drawable.
        if (checked != null) {
            drawable.addState(new int[]{android.R.attr.state_checked}, checked);
        }
        if (selected != null) {
            drawable.addState(new int[]{android.R.attr.state_selected}, selected);
        }
        if (pressed != null) {
            drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        }
        if (normalState != null) {
            // The empty state set matches every state, so it must be added last; added earlier, it
            // would hide every entry after it.
            drawable.addState(new int[]{}, normalState);
        }
        return drawable;
    }
}
