/*
 * Holds five values (caseId, displayImage, price, theme and touch), each with a plain getter and
 * setter, and makes them Parcelable. writeToParcel and the Parcel constructor must handle the
 * fields in the same order, and CREATOR joins the two when the framework rebuilds an instance.
 */
package com.fenvelin.user.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeCase implements Parcelable {
    String caseId;
    String displayImage;
    int price;
    String theme;
    int touch;

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public String getDisplayImage() {
        return displayImage;
    }

    public void setDisplayImage(String displayImage) {
        this.displayImage = displayImage;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public int getTouch() {
        return touch;
    }

    public void setTouch(int touch) {
        this.touch = touch;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings and ints are interleaved in the order caseId, displayImage, price, theme, touch.
        // The Parcel stores no field names, so the constructor below must read in exactly this
        // order or values land in the wrong fields.
        dest.writeString(this.caseId);
        dest.writeString(this.displayImage);
        dest.writeInt(this.price);
        dest.writeString(this.theme);
        dest.writeInt(this.touch);
    }

    public HomeCase() {
    }

    /**
     * Called by CREATOR, it reads the five values back in write order. A null string that was
     * written comes back as null, so caseId, displayImage and theme can arrive null.
     */
    protected HomeCase(Parcel in) {
        this.caseId = in.readString();
        this.displayImage = in.readString();
        this.price = in.readInt();
        this.theme = in.readString();
        this.touch = in.readInt();
    }

    public static final Creator<HomeCase> CREATOR = new Creator<HomeCase>() {
        @Override
        public HomeCase createFromParcel(Parcel source) {
            return new HomeCase(source);
        }

        @Override
        public HomeCase[] newArray(int size) {
            return new HomeCase[size];
        }
    };
}
