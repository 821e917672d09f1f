package com.fenvelin.user.event.upload;

import com.fenvelin.user.service.bean.Picture;

import java.util.ArrayList;

/**
 * Images of one upload request were stored. The request's tag is read as tag or requestId and the
 * pictures as pictures or picture; each pair holds the same value.
 */
public class ImageUploadSuccessEvent {
    public String tag;
    public String requestId;
    public ArrayList<Picture> pictures;
    public ArrayList<Picture> picture;

    public ImageUploadSuccessEvent(String tag, ArrayList<Picture> pictures) {
        this.tag = tag;
        this.requestId = tag;
        this.pictures = pictures;
        this.picture = pictures;
    }
}
