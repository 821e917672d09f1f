/*
 * Glide transformation that paints the cover drawable as a size-pixel square centred on a mutable
 * copy of the image. The disk cache key and hashCode are built from a fixed id plus size.
 */
package com.fenvelin.user.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * A Glide transformation that draws a drawable (e.g. a mark or a play sign) of size x size pixels
 * in the middle of the image.
 */
public class CoverTransformation extends BitmapTransformation {

    private static final String ID = "com.fenvelin.user.image.CoverTransformation";

    final Drawable cover;
    final int size;

    public CoverTransformation(Drawable cover, int size) {
        this.cover = cover;
        this.size = size;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Canvas needs a mutable bitmap, so the cover goes on an ARGB_8888 copy.
        Bitmap result = toTransform.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        // E.g. width 200 and size 48 give left (200-48)/2 = 76, so the cover spans 76 to 124.
        int left = (result.getWidth() - size) / 2;
        int top = (result.getHeight() - size) / 2;
        cover.setBounds(left, top, left + size, top + size);
        cover.draw(canvas);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + size).getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        // Also requires the very same drawable instance.
        return o instanceof CoverTransformation && ((CoverTransformation) o).size == size
                && ((CoverTransformation) o).cover == cover;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + size;
    }
}
