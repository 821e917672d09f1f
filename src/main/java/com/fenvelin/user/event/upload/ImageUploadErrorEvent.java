package com.fenvelin.user.event.upload;

/**
 * An upload request failed with an error (network, file). Its tag is read as tag or requestId.
 */
public class ImageUploadErrorEvent {
    public String tag;
    public String requestId;

    public ImageUploadErrorEvent(String tag) {
        this.tag = tag;
        this.requestId = tag;
    }
}
