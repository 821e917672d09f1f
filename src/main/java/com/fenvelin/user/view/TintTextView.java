/*
 * Text view that colors its compound drawables to match its text color, repainting them each time
 * the text color is set.
 */
package com.fenvelin.user.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

public class TintTextView extends TextView {

    public TintTextView(Context context) {
        super(context);
        init();
    }

    public TintTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TintTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TintTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        prepare();
        applyTint();
    }

    private void prepare() {
    }

    /**
     * Takes the text color for the current drawable state (0 if none matches) and applies it with
     * SRC_IN, so each drawable keeps its shape but takes that color, then sets them back in left,
     * top, right, bottom order. mutate() gives each drawable its own state so the filter does not
     * reach other users of the same resource. The color is the one for the state at the time of
     * the call.
     */
    private void applyTint(){
        prepare();
        Drawable[] ds = getCompoundDrawables();
        int c = getTextColors().getColorForState(getDrawableState(), 0);
        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(c, PorterDuff.Mode.SRC_IN);
        for(int i = 0, size = ds.length; i < size; i++){
            Drawable d = ds[i];
            if(d != null){
                d = d.mutate();
                d.setColorFilter(colorFilter);
                ds[i] = d;
            }
        }
        setCompoundDrawables(ds[0], ds[1], ds[2], ds[3]);
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        applyTint();
    }

    @Override
    public void setTextColor(ColorStateList colors) {
        super.setTextColor(colors);
        applyTint();
    }
}
