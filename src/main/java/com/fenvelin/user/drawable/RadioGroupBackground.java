package com.fenvelin.user.drawable;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.fenvelin.user.R;
import fenvelin.util.DensityUtil;

/**
 * The track behind a row of segment radios: a rounded bar in the segment colour, on which the
 * checked segment shows white with the same colour as its edge.
 */
public class RadioGroupBackground extends GradientDrawable {

    public RadioGroupBackground(Context context) {
        setColor(context.getResources().getColor(R.color.color_theme));
        setCornerRadius(DensityUtil.dpToPxFloat(4.0F));
    }
}
