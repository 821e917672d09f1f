/*
 * Parcelable.Creator for CardReply: createFromParcel hands the Parcel to CardReply's Parcel
 * constructor, and newArray makes an empty array of the given size.
 */
package com.fenvelin.user.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds CardReply values from a Parcel.
 */
public class CardReplyCreator implements Parcelable.Creator<CardReply> {

    @Override
    public CardReply createFromParcel(Parcel in) {
        return new CardReply(in);
    }

    @Override
    public CardReply[] newArray(int size) {
        return new CardReply[size];
    }
}
