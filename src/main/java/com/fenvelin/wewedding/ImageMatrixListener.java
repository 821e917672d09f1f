/*
 * Receives pan and zoom updates from a ZoomImageView. In edit mode it stores the new matrix and
 * scale on the element's entry in mapUpload. Once the tap step has tagged the close button, it
 * also hides the guide overlay.
 */
package com.fenvelin.wewedding;

import android.graphics.Matrix;
import android.view.View;

import com.fenvelin.modle.InvitationModel;
import com.fenvelin.network.UpdateImage;
import com.fenvelin.view.ZoomImageView;

class ImageMatrixListener implements ZoomImageView.ImageMartixChange {
    final InvitationMode.LongImageAdapter adapter;
    final InvitationModel.PagesDTO.ElementsDTO item;

    ImageMatrixListener(InvitationMode.LongImageAdapter adapter, InvitationModel.PagesDTO.ElementsDTO item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void ImageMartixUpdate(Matrix matrix, float sctype) {
        // An entry for item.getId() must already be in mapUpload, since it is read three times
        // below without a check.
        if (adapter.invitationMode.isBuild) {
            //存储更新
            if (adapter.invitationMode.mapUpload.get(item.getId()).getImageSctype() !=0D){
                adapter.invitationMode.isBuildUser = true;
            }
            adapter.invitationMode.mapUpload.get(item.getId()).setMatrix(matrix);
            adapter.invitationMode.mapUpload.get(item.getId()).setImageSctype(sctype);
            //引导图
            if ("isTrue".equals(adapter.invitationMode.btnDialogCloase.getTag())) {
                if (adapter.invitationMode.relaDialog.getVisibility() == View.VISIBLE) {
                    adapter.invitationMode.relaDialog.setVisibility(View.GONE);
                    UpdateImage.SaveEvent(adapter.invitationMode, "invitation_edit", "invitation_edit_guide2", adapter.invitationMode.tongjiMouilId, adapter.invitationMode.tongjiCardId, adapter.invitationMode.localImagenumber);
                }
            }
        }
    }
}
