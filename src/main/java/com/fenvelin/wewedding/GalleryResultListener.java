/*
 * Applies a gallery pick to the image slot chosen in AddPictureClickListener. It stores the
 * compressed path when compression ran, else the original path, and clears the slot's saved
 * matrix. It registers the slot in mapUpload under the element id, refreshes the title count and
 * whichever adapters exist, and marks the edit as user-made. Cancel leaves everything unchanged.
 */
package com.fenvelin.wewedding;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

class GalleryResultListener implements OnResultCallbackListener<LocalMedia> {
    final GalleryDialogCallback galleryDialogCallback;

    GalleryResultListener(GalleryDialogCallback galleryDialogCallback) {
        this.galleryDialogCallback = galleryDialogCallback;
    }


    @Override
    public void onResult(ArrayList<LocalMedia> result) {
        // Every item writes to the same slot, so with several items the last one would win; single
        // selection keeps the list to one.
        for (LocalMedia item : result) {
            // listImageNumCheck holds the element id, and id minus numImageId (1000) is its
            // index in listImages, so id 1003 maps to index 3; an id below numImageId gives a
            // negative index.
            galleryDialogCallback.listener.adapter.invitationMode.listImages.get(galleryDialogCallback.listener.adapter.invitationMode.listImageNumCheck-InvitationMode.numImageId).setLocalPath(item.isCompressed() ? item.getCompressPath() : item.getPath());
            // The matrix recorded by ImageMatrixListener belonged to the old picture, so it is
            // cleared for the new one.
            galleryDialogCallback.listener.adapter.invitationMode.listImages.get(galleryDialogCallback.listener.adapter.invitationMode.listImageNumCheck-InvitationMode.numImageId).setMatrix(null);
            // mapUpload is keyed by element id and holds the same object as listImages, which is
            // how ImageMatrixListener's mapUpload.get(item.getId()) later finds this entry.
            galleryDialogCallback.listener.adapter.invitationMode.mapUpload.put(galleryDialogCallback.listener.adapter.invitationMode.listImageNumCheck,galleryDialogCallback.listener.adapter.invitationMode.listImages.get(galleryDialogCallback.listener.adapter.invitationMode.listImageNumCheck-InvitationMode.numImageId));
            galleryDialogCallback.listener.adapter.invitationMode.showTitleNumber();
            // Either adapter may not exist yet, so each refresh is guarded separately.
            if (galleryDialogCallback.listener.adapter.invitationMode.longImageAdapter != null) {
                galleryDialogCallback.listener.adapter.invitationMode.longImageAdapter.notifyDataSetChanged();
            }
            if (galleryDialogCallback.listener.adapter.invitationMode.imageListAdapter != null) {
                galleryDialogCallback.listener.adapter.invitationMode.imageListAdapter.notifyDataSetChanged();
            }
            galleryDialogCallback.listener.adapter.invitationMode.isBuildUser=true;
        }

    }

    @Override
    public void onCancel() {

    }
}
