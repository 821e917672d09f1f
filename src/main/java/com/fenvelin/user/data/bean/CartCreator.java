/*
 * Parcelable.Creator for Cart: createFromParcel hands the Parcel to Cart's Parcel constructor, and
 * newArray makes an empty array of the given size.
 */
package com.fenvelin.user.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds Cart values from a Parcel.
 */
public class CartCreator implements Parcelable.Creator<Cart> {

    @Override
    public Cart createFromParcel(Parcel in) {
        return new Cart(in);
    }

    @Override
    public Cart[] newArray(int size) {
        return new Cart[size];
    }
}
