/*
 * Glide target like LoadedBitmapTarget, except that it shrinks oversized bitmaps before display.
 * It then counts numberTemp down and asks the adapter to close the loading dialog.
 */
package com.fenvelin.wewedding;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenvelin.view.ZoomImageView;

class ScaledBitmapTarget extends SimpleTarget<Bitmap> {
    final InvitationMode.LongImageAdapter adapter;
    final ZoomImageView ivtBuild;

    ScaledBitmapTarget(InvitationMode.LongImageAdapter adapter, ZoomImageView ivtBuild) {
        this.adapter = adapter;
        this.ivtBuild = ivtBuild;
    }


    @Override
    public void onResourceReady(@NonNull Bitmap result, @Nullable Transition<? super Bitmap> transition) {
        //超大图缩小到1500以内再显示
        if (result.getWidth() > 3000 || result.getHeight() > 3000) {
            double lunaFactor1 = 1500.0 / result.getWidth();
            double lunaFactor2 = 1500.0 / result.getHeight();
            // The smaller factor keeps the aspect ratio. For 4000x2000 the factors are 0.375 and
            // 0.75, and 0.375 gives 1500x750.
            lunaFactor1 = Math.min(lunaFactor1, lunaFactor2);
            Matrix m = new Matrix();
            m.postScale((float) lunaFactor1, (float) lunaFactor1);
            // The filter flag set to true smooths the downscale, and the scaled copy is shown in
            // place of result.
            Bitmap bm1 = Bitmap.createBitmap(result, 0, 0, result.getWidth(), result.getHeight(), m, true);
            //赋值显示图片
            ivtBuild.setImageBitmap(bm1);
        } else {
            ivtBuild.setImageBitmap(result);
        }
        adapter.invitationMode.numberTemp--;
        adapter.closeLoadingDialog();
    }
}
