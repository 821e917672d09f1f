package com.fenvelin.user.util.area;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One district of a city in the area tree, parcelled by value with its name and zipcode.
 */
public class District implements Parcelable {
	private String name;

	private String zipcode;

	public District() {
	}

	protected District(Parcel in) {
		name = in.readString();
		zipcode = in.readString();
	}

	public static final Creator<District> CREATOR = new Creator<District>() {
		@Override
		public District createFromParcel(Parcel in) {
			return new District(in);
		}

		@Override
		public District[] newArray(int size) {
			return new District[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(zipcode);
	}
}
