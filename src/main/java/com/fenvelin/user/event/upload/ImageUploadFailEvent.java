package com.fenvelin.user.event.upload;

/**
 * The server refused an upload request. Its tag is read as tag or requestId.
 */
public class ImageUploadFailEvent {
    public String tag;
    public String requestId;

    public ImageUploadFailEvent(String tag) {
        this.tag = tag;
        this.requestId = tag;
    }
}
