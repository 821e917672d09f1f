/*
 * Glide target that shows the loaded bitmap at its loaded size in the given ZoomImageView, then
 * counts one pending load down and asks the adapter to close the loading dialog.
 */
package com.fenvelin.wewedding;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenvelin.view.ZoomImageView;

class LoadedBitmapTarget extends SimpleTarget<Bitmap> {
    final InvitationMode.LongImageAdapter adapter;
    final ZoomImageView ivtBuild;

    LoadedBitmapTarget(InvitationMode.LongImageAdapter adapter, ZoomImageView ivtBuild) {
        this.adapter = adapter;
        this.ivtBuild = ivtBuild;
    }


    @Override
    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
        ivtBuild.setImageBitmap(bitmap);
        // Only a successful load reaches this decrement, because the target overrides no failure
        // callback.
        adapter.invitationMode.numberTemp--;
        adapter.closeLoadingDialog();
    }

}
