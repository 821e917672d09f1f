/*
 * Parcelable.Creator for Card: createFromParcel hands the Parcel to Card's Parcel constructor, and
 * newArray makes an empty array of the given size.
 */
package com.fenvelin.user.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds Card values from a Parcel.
 */
public class CardCreator implements Parcelable.Creator<Card> {

    @Override
    public Card createFromParcel(Parcel in) {
        return new Card(in);
    }

    @Override
    public Card[] newArray(int size) {
        return new Card[size];
    }
}
