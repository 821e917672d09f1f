package com.fenvelin.user.data.bean;

/**
 * An image of an e-card's album, by its uploaded image id.
 */
public class AlbumImage {

    private String img_id;

    public String getImg_id() {
        return img_id;
    }

    public void setImg_id(String img_id) {
        this.img_id = img_id;
    }
}
