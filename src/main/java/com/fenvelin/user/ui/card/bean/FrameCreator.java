/*
 * Parcelable.Creator for Frame: it hands each parcel to Frame's Parcel constructor and makes empty
 * arrays.
 */
package com.fenvelin.user.ui.card.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds Frame values from a Parcel.
 */
class FrameCreator implements Parcelable.Creator<Frame> {

	@Override
	public Frame createFromParcel(Parcel in) {
		return new Frame(in);
	}

	@Override
	public Frame[] newArray(int size) {
		return new Frame[size];
	}
}
