/*
 * Parcelable.Creator for CardPage: createFromParcel hands the Parcel to CardPage's Parcel
 * constructor, and newArray makes an empty array of the given size.
 */
package com.fenvelin.user.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds CardPage values from a Parcel.
 */
public class CardPageCreator implements Parcelable.Creator<CardPage> {

    @Override
    public CardPage createFromParcel(Parcel in) {
        return new CardPage(in);
    }

    @Override
    public CardPage[] newArray(int size) {
        return new CardPage[size];
    }
}
