/*
 * Click handler for an image element's add-picture control. If the guide overlay is visible, it
 * switches the close button to the second tip image and tags it "isTrue". It then logs the
 * add-picture event and remembers which element is being filled. Last, it calls perDialogShow with
 * a GalleryDialogCallback, which later opens the gallery.
 */
package com.fenvelin.wewedding;

import android.view.View;

import com.fenvelin.modle.InvitationModel;
import com.fenvelin.network.UpdateImage;
import com.fenvelin.user.R;

class AddPictureClickListener implements View.OnClickListener {
    final InvitationMode.LongImageAdapter adapter;
    final InvitationModel.PagesDTO.ElementsDTO item;

    AddPictureClickListener(InvitationMode.LongImageAdapter adapter, InvitationModel.PagesDTO.ElementsDTO item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        //引导图
        if (adapter.invitationMode.relaDialog != null) {
            if (adapter.invitationMode.relaDialog.getVisibility() == View.VISIBLE) {
                adapter.invitationMode.btnDialogCloase.setImageResource(R.mipmap.invitation_mode_dialog_tiptwo);
                // The "isTrue" tag is what ImageMatrixListener checks before it will hide the
                // overlay on a later pan or zoom.
                adapter.invitationMode.btnDialogCloase.setTag("isTrue");
                UpdateImage.SaveEvent(adapter.invitationMode, "invitation_edit", "invitation_edit_guide1", adapter.invitationMode.tongjiMouilId, adapter.invitationMode.tongjiCardId, adapter.invitationMode.localImagenumber);
            }
        }
        //添加图片统计
        UpdateImage.SaveEvent(adapter.invitationMode, "invitation_edit", "invitation_edit_addpic", adapter.invitationMode.tongjiMouilId, adapter.invitationMode.tongjiCardId, adapter.invitationMode.localImagenumber);
        // This must be set before the gallery returns, because GalleryResultListener works out the
        // target slot from listImageNumCheck.
        adapter.invitationMode.listImageNumCheck=item.getId();
        adapter.invitationMode.isBuildUser=true;
        adapter.invitationMode.perDialogShow(new GalleryDialogCallback(this));
    }
}
