/*
 * An ImageView that fills its bounds with centre crop and loads an image from a URL through Glide,
 * bound to the view's context.
 */
package com.fenvelin.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

/** The cover shown while an invitation loads. */
public class LoadingImage extends AppCompatImageView {
    public LoadingImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void loadBitmap(String url) {
        Glide.with(getContext()).load(url).into(this);
    }
}
