/*
 * Three-int summary holding count, attend_status and read_status, sent between components as a
 * Parcel. Both sides of the parcel use the same order: count, then attend_status, then
 * read_status.
 */
package com.fenvelin.user.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 卡片留言
 */
public class CardReplyMsgs implements Parcelable {

    private int count;
    private int attend_status;
    private int read_status;
    public CardReplyMsgs() {
    }


    /**
     * Must keep the order used in writeToParcel, or the three values swap places.
     */
    protected CardReplyMsgs(Parcel in) {
        count = in.readInt();
        attend_status = in.readInt();
        read_status = in.readInt();
    }

    public static final Creator<CardReplyMsgs> CREATOR = new CardReplyMsgsCreator();

    @Override
    public int describeContents() {
        return 0;
    }


    public int getAttend_status() {
        return attend_status;
    }

    public int getCount() {
        return count;
    }

    public int getRead_status() {
        return read_status;
    }

    public void setAttend_status(int attend_status) {
        this.attend_status = attend_status;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setRead_status(int read_status) {
        this.read_status = read_status;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(count);
        dest.writeInt(attend_status);
        dest.writeInt(read_status);
    }
}
