/*
 * Turns a Parcel back into a Templete through its Parcel constructor, and makes Templete arrays of
 * the asked size, filled with nulls.
 */
package com.fenvelin.user.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds Templete values from a Parcel.
 */
public class TempleteCreator implements Parcelable.Creator<Templete> {

    @Override
    public Templete createFromParcel(Parcel in) {
        return new Templete(in);
    }

    @Override
    public Templete[] newArray(int size) {
        return new Templete[size];
    }
}
