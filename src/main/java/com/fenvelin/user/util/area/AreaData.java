/*
 * Holds the top-level list of Province records and passes it through an Android Parcel:
 * writeToParcel writes the list with writeTypedList, and the Parcel constructor, reached through
 * CREATOR, rebuilds it with Province.CREATOR.
 */
package com.fenvelin.user.util.area;

import android.os.Parcel;
import android.os.Parcelable;

public class AreaData implements Parcelable {

	private java.util.ArrayList<Province> province;

	public AreaData() {
	}

	protected AreaData(Parcel in) {
		// A null list written by writeTypedList reads back as null here, not as an empty list.
		province = in.createTypedArrayList(Province.CREATOR);
	}

	public java.util.ArrayList<Province> getProvince() {
		return province;
	}

	public void setProvince(java.util.ArrayList<Province> dataList) {
		this.province = dataList;
	}

	public static final Creator<AreaData> CREATOR = new Creator<AreaData>() {
		@Override
		public AreaData createFromParcel(Parcel in) {
			return new AreaData(in);
		}

		@Override
		public AreaData[] newArray(int size) {
			return new AreaData[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(province);
	}
}
