/*
 * Flat record of eight fields with getters and setters, sent between Android components as a
 * Parcel. The Parcel constructor reads ints and strings in exactly the order writeToParcel writes
 * them, so the two must always change together.
 */
package com.fenvelin.user.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CardInfo implements Parcelable {
    private int img_type;
    private String file_type;
    private int width;
    private String img_id;
    private String id;
    private String zip_addr;
    private String ecard_tpl_id;
    private int tpl_version;

    public CardInfo() {
    }

    /**
     * Changing the order or type of a read here without the same change in writeToParcel makes
     * every later field read the wrong value.
     */
    protected CardInfo(Parcel in) {
        img_type = in.readInt();
        file_type = in.readString();
        width = in.readInt();
        img_id = in.readString();
        id = in.readString();
        zip_addr = in.readString();
        ecard_tpl_id = in.readString();
        tpl_version = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name when rebuilding CardInfo objects from a parcel.
     */
    public static final Creator<CardInfo> CREATOR = new CardInfoCreator();

    public String getEcard_tpl_id() {
        return ecard_tpl_id;
    }

    public String getFile_type() {
        return file_type;
    }

    public String getId() {
        return id;
    }

    public String getImg_id() {
        return img_id;
    }

    public int getImg_type() {
        return img_type;
    }

    public int getTpl_version() {
        return tpl_version;
    }

    public int getWidth() {
        return width;
    }

    public String getZip_addr() {
        return zip_addr;
    }

    public void setEcard_tpl_id(String ecard_tpl_id) {
        this.ecard_tpl_id = ecard_tpl_id;
    }

    public void setFile_type(String file_type) {
        this.file_type = file_type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg_id(String img_id) {
        this.img_id = img_id;
    }

    public void setImg_type(int img_type) {
        this.img_type = img_type;
    }

    public void setTpl_version(int tpl_version) {
        this.tpl_version = tpl_version;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setZip_addr(String zip_addr) {
        this.zip_addr = zip_addr;
    }

    /**
     * Writes three ints and five strings, interleaved. A null string is written as null and read
     * back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(img_type);
        dest.writeString(file_type);
        dest.writeInt(width);
        dest.writeString(img_id);
        dest.writeString(id);
        dest.writeString(zip_addr);
        dest.writeString(ecard_tpl_id);
        dest.writeInt(tpl_version);
    }
}
