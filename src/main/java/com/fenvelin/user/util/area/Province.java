/*
 * Models a province with a name, a zipcode and its City list, the middle level between AreaData
 * and City, and moves it through an Android Parcel; each City in turn writes its own districts.
 */
package com.fenvelin.user.util.area;

import android.os.Parcel;
import android.os.Parcelable;

public class Province implements Parcelable {

	private String name;

	private String zipcode;

	private java.util.ArrayList<City> city;

	public Province() {
	}

	/**
	 * Reads name, zipcode and the city list in exactly the order writeToParcel writes them, and
	 * City.CREATOR rebuilds each nested city.
	 */
	protected Province(Parcel in) {
		name = in.readString();
		zipcode = in.readString();
		city = in.createTypedArrayList(City.CREATOR);
	}

	public java.util.ArrayList<City> getCity() {
		return city;
	}

	public String getName() {
		return name;
	}

	public String getZipcode() {
		return zipcode;
	}

	public void setCity(java.util.ArrayList<City> city) {
		this.city = city;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	public static final Creator<Province> CREATOR = new Creator<Province>() {
		@Override
		public Province createFromParcel(Parcel in) {
			return new Province(in);
		}

		@Override
		public Province[] newArray(int size) {
			return new Province[size];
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
		dest.writeTypedList(city);
	}
}
