/*
 * Tap handler for a zoomable image in the long-image view. It ignores both of its arguments and
 * only advances the guide overlay and logs a picture-tap event.
 */
package com.fenvelin.wewedding;

import android.view.View;

import com.fenvelin.network.UpdateImage;
import com.fenvelin.user.R;
import com.fenvelin.view.ZoomImageView;

class ImageClickListener implements ZoomImageView.ImageOnclickLister {
    final InvitationMode.LongImageAdapter adapter;

    ImageClickListener(InvitationMode.LongImageAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public void ImageOnclickLister(boolean isTwoPointer, boolean isTatil) {
        // This guide step matches AddPictureClickListener: while the overlay is visible it swaps
        // in the second tip image and sets the "isTrue" tag that ImageMatrixListener requires.
        if (adapter.invitationMode.relaDialog != null) {
            if (adapter.invitationMode.relaDialog.getVisibility() == View.VISIBLE) {
                adapter.invitationMode.btnDialogCloase.setImageResource(R.mipmap.invitation_mode_dialog_tiptwo);
                adapter.invitationMode.btnDialogCloase.setTag("isTrue");
                // The guide1 event fires on every tap while the overlay stays visible, not only on
                // the first tap.
                UpdateImage.SaveEvent(adapter.invitationMode, "invitation_edit", "invitation_edit_guide1",
                        adapter.invitationMode.tongjiMouilId, adapter.invitationMode.tongjiCardId,
                        adapter.invitationMode.localImagenumber);
            }
        }
        //点击图片统计
        UpdateImage.SaveEvent(adapter.invitationMode, "invitation_edit", "invitation_edit_pic",
                adapter.invitationMode.tongjiMouilId, adapter.invitationMode.tongjiCardId,
                adapter.invitationMode.localImagenumber);


    }
}
