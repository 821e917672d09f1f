/*
 * Parcelable.Creator for CardInfo: createFromParcel hands the Parcel to CardInfo's Parcel
 * constructor, and newArray makes an empty array of the given size.
 */
package com.fenvelin.user.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds CardInfo values from a Parcel.
 */
public class CardInfoCreator implements Parcelable.Creator<CardInfo> {

    @Override
    public CardInfo createFromParcel(Parcel in) {
        return new CardInfo(in);
    }

    @Override
    public CardInfo[] newArray(int size) {
        return new CardInfo[size];
    }
}
