/*
 * Parcelable.Creator for CardReplyMsgs: createFromParcel passes the Parcel straight to
 * CardReplyMsgs's Parcel constructor, and newArray makes an empty array of the requested size.
 */
package com.fenvelin.user.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds CardReplyMsgs values from a Parcel.
 */
public class CardReplyMsgsCreator implements Parcelable.Creator<CardReplyMsgs> {

    @Override
    public CardReplyMsgs createFromParcel(Parcel in) {
        return new CardReplyMsgs(in);
    }

    @Override
    public CardReplyMsgs[] newArray(int size) {
        return new CardReplyMsgs[size];
    }
}
