/*
 * Parcelable diary header that carries the id, hotel, wedding date and state between Android
 * components. The Parcel constructor and writeToParcel must keep the same field order, and a null
 * wedding date travels as -1. Only hotel and wedDate can be changed after construction.
 */
package com.fenvelin.user.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * The user's wedding diary: its hotel, wedding date and state (1 disabled: no new entries).
 */
public class Diary implements Parcelable {

    private String diaryId;
    private String hotel;
    private Date wedDate;
    private int state;

    public Diary() {
    }

    protected Diary(Parcel in) {
        diaryId = in.readString();
        hotel = in.readString();
        long wedDateTime = in.readLong();
        // Any value other than -1 is the epoch-millisecond time written by writeToParcel.
        wedDate = wedDateTime == -1 ? null : new Date(wedDateTime);
        state = in.readInt();
    }

    public String getDiaryId() {
        return diaryId;
    }

    public String getHotel() {
        return hotel;
    }

    public int getState() {
        return state;
    }

    public Date getWedDate() {
        return wedDate;
    }

    public void setHotel(String hotel) {
        this.hotel = hotel;
    }

    public void setWedDate(Date wedDate) {
        this.wedDate = wedDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(diaryId);
        dest.writeString(hotel);
        // Null becomes -1 because a Parcel long cannot hold null.
        dest.writeLong(wedDate == null ? -1 : wedDate.getTime());
        dest.writeInt(state);
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild Diary values.
     */
    public static final Creator<Diary> CREATOR = new Creator<Diary>() {
        @Override
        public Diary createFromParcel(Parcel in) {
            return new Diary(in);
        }

        @Override
        public Diary[] newArray(int size) {
            return new Diary[size];
        }
    };
}
