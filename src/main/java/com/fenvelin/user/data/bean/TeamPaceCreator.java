/*
 * Turns a Parcel back into a TeamPace through its Parcel constructor, and makes TeamPace arrays of
 * the asked size, filled with nulls.
 */
package com.fenvelin.user.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds TeamPace values from a Parcel.
 */
public class TeamPaceCreator implements Parcelable.Creator<TeamPace> {

    @Override
    public TeamPace createFromParcel(Parcel in) {
        return new TeamPace(in);
    }

    @Override
    public TeamPace[] newArray(int size) {
        return new TeamPace[size];
    }
}
