/*
 * Holds a date, an address, an address detail and a display time, and parcels them for passing
 * between Android components. Parcel has no Date writer, so writeToParcel stores the date as its
 * millisecond long. The Parcel constructor turns that long back into a Date, with -1 standing for
 * a null date.
 */
package com.fenvelin.user.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class WedInfo implements Parcelable {
    Date wedDate;
    String address;
    String addressDetail;
    String displayTime;

    public Date getWedDate() {
        return wedDate;
    }

    /**
     * Keeps the caller's Date object itself, so later changes to that Date also change this
     * WedInfo.
     */
    public void setWedDate(Date wedData) {
        this.wedDate = wedData;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    public void setDisplayTime(String displayTime) {
        this.displayTime = displayTime;
    }


    public WedInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.address);
        dest.writeString(this.addressDetail);
        dest.writeString(this.displayTime);
        // Written last even though it is declared first, because the read side follows write
        // order, not declaration order. For example, a date whose getTime() is 1000 is written as
        // 1000, and a null date is written as -1.
        dest.writeLong(wedDate != null ? wedDate.getTime() : -1);
    }

    protected WedInfo(Parcel in) {
        this.address = in.readString();
        this.addressDetail = in.readString();
        this.displayTime = in.readString();
        long tmpWedDate = in.readLong();
        // Reverses the mapping: -1 gives null, and any other value, such as 1000, gives new
        // Date(1000).
        this.wedDate = tmpWedDate == -1 ? null : new Date(tmpWedDate);
    }

    public static final Parcelable.Creator<WedInfo> CREATOR = new Parcelable.Creator<WedInfo>() {
        @Override
        public WedInfo createFromParcel(Parcel source) {
            return new WedInfo(source);
        }

        @Override
        public WedInfo[] newArray(int size) {
            return new WedInfo[size];
        }
    };
}
