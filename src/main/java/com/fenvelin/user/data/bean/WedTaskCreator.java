/*
 * Turns a Parcel back into a WedTask through its Parcel constructor, and makes WedTask arrays of
 * the asked size, filled with nulls.
 */
package com.fenvelin.user.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds WedTask values from a Parcel.
 */
public class WedTaskCreator implements Parcelable.Creator<WedTask> {

    @Override
    public WedTask createFromParcel(Parcel in) {
        return new WedTask(in);
    }

    @Override
    public WedTask[] newArray(int size) {
        return new WedTask[size];
    }
}
