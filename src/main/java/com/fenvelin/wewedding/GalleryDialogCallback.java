/*
 * Runs when the dialog opened by AddPictureClickListener closes. On confirm it opens the
 * PictureSelector gallery for one image, with compression and no camera entry, and
 * GalleryResultListener handles the pick. When confirm is false nothing happens, so the element
 * keeps its current picture.
 */
package com.fenvelin.wewedding;

import com.fenvelin.publics.GlideEngine;
import com.fenvelin.publics.ImageLoaderUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;

class GalleryDialogCallback implements InvitationMode.OnCallBackDialog {
    final AddPictureClickListener listener;

    GalleryDialogCallback(AddPictureClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void callBack(boolean confirm) {
        if (confirm) {
            // A max and min of 1 plus SINGLE mode mean the result list normally holds one image,
            // so only one slot is written.
            PictureSelector.create(listener.adapter.invitationMode).openGallery(SelectMimeType.ofImage()).setImageEngine(GlideEngine.createGlideEngine()).setSelectorUIStyle(ImageLoaderUtils.getWhiteStyle())
                    .setMaxSelectNum(1)  //图片或视频总最大选择数
                    .setMinSelectNum(1)
                    .setImageSpanCount(4)// 每行显示图片数量
                    .isEmptyResultReturn(true)
                    .isDisplayCamera(false)//是否显示拍照按钮
                    .setCompressEngine(new ImageLoaderUtils.ImageFileCompressEngine())//压缩图片
                    .setSelectionMode(SelectModeConfig.SINGLE)//单选
                    .forResult(new GalleryResultListener(this));
        }
    }

}
