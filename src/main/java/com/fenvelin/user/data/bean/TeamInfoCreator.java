/*
 * Turns a Parcel back into a TeamInfo through its Parcel constructor, and makes TeamInfo arrays of
 * the asked size, filled with nulls.
 */
package com.fenvelin.user.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds TeamInfo values from a Parcel.
 */
public class TeamInfoCreator implements Parcelable.Creator<TeamInfo> {

    @Override
    public TeamInfo createFromParcel(Parcel in) {
        return new TeamInfo(in);
    }

    @Override
    public TeamInfo[] newArray(int size) {
        return new TeamInfo[size];
    }
}
