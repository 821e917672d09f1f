/*
 * Models a city with a name, a zipcode and its District list, and writes all three to and reads
 * them from an Android Parcel, so the nested tree under AreaData can be passed whole.
 */
package com.fenvelin.user.util.area;

import android.os.Parcel;
import android.os.Parcelable;

public class City implements Parcelable {
	private String name;

	private String zipcode;

	private java.util.ArrayList<District> district;

	public City() {
	}

	/**
	 * Fields are read in the order writeToParcel writes them: name, zipcode, then the district
	 * list. Changing one side without the other shifts every later read.
	 */
	protected City(Parcel in) {
		name = in.readString();
		zipcode = in.readString();
		district = in.createTypedArrayList(District.CREATOR);
	}

	public java.util.ArrayList<District> getDistrict() {
		return district;
	}

	public String getName() {
		return name;
	}

	public String getZipcode() {
		return zipcode;
	}

	public void setDistrict(java.util.ArrayList<District> district) {
		this.district = district;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	public static final Creator<City> CREATOR = new Creator<City>() {
		@Override
		public City createFromParcel(Parcel in) {
			return new City(in);
		}

		@Override
		public City[] newArray(int size) {
			return new City[size];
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
		dest.writeTypedList(district);
	}
}
