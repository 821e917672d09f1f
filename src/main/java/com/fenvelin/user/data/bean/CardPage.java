/*
 * One page of a wedding card, holding its size and a list of framed images, that can cross Android
 * components as a Parcel. It sits inside Card's page list and itself nests FrameImage parcels, so
 * one Card parcel carries the whole tree. The Parcel constructor must read fields in the order
 * writeToParcel writes them.
 */
package com.fenvelin.user.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 婚礼卡页面内容
 */
public class CardPage implements Parcelable {
    private String be_img_id;
    private String tpl_img_id;
    private String utime;
    private String ctime;
    /**
     * Card.getCoverPage picks the first page where this equals 0.
     */
    private int is_cover;
    private String id;
    private String ecard_id;
    private int s_width;
    private int s_height;
    /**
     * Written with writeTypedList, so a null list comes back as null and an empty one comes back
     * empty.
     */
    private ArrayList<FrameImage> epifList;

    public CardPage() {
    }

    /**
     * Same order as writeToParcel: four strings, an int, two strings, two ints, then the image
     * list.
     */
    protected CardPage(Parcel in) {
        be_img_id = in.readString();
        tpl_img_id = in.readString();
        utime = in.readString();
        ctime = in.readString();
        is_cover = in.readInt();
        id = in.readString();
        ecard_id = in.readString();
        s_width = in.readInt();
        s_height = in.readInt();
        // Each element is rebuilt through FrameImage.CREATOR.
        epifList = in.createTypedArrayList(FrameImage.CREATOR);
    }

    /**
     * Used both by Android and by Card's Parcel constructor to rebuild pages from a parcel.
     */
    public static final Creator<CardPage> CREATOR = new CardPageCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBe_img_id() {
        return be_img_id;
    }

    public String getCtime() {
        return ctime;
    }

    public String getEcard_id() {
        return ecard_id;
    }

    public ArrayList<FrameImage> getEpifList() {
        return epifList;
    }

    public String getId() {
        return id;
    }

    public int getIs_cover() {
        return is_cover;
    }

    public int getS_height() {
        return s_height;
    }

    public int getS_width() {
        return s_width;
    }

    public String getTpl_img_id() {
        return tpl_img_id;
    }

    public String getUtime() {
        return utime;
    }

    public void setBe_img_id(String be_img_id) {
        this.be_img_id = be_img_id;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setEcard_id(String ecard_id) {
        this.ecard_id = ecard_id;
    }

    public void setEpifList(ArrayList<FrameImage> epifList) {
        this.epifList = epifList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_cover(int is_cover) {
        this.is_cover = is_cover;
    }

    public void setS_height(int s_height) {
        this.s_height = s_height;
    }

    public void setS_width(int s_width) {
        this.s_width = s_width;
    }

    public void setTpl_img_id(String tpl_img_id) {
        this.tpl_img_id = tpl_img_id;
    }

    public void setUtime(String utime) {
        this.utime = utime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(be_img_id);
        dest.writeString(tpl_img_id);
        dest.writeString(utime);
        dest.writeString(ctime);
        dest.writeInt(is_cover);
        dest.writeString(id);
        dest.writeString(ecard_id);
        dest.writeInt(s_width);
        dest.writeInt(s_height);
        dest.writeTypedList(epifList);
    }
}
