/*
 * Holds a couple's names, a date value, venue text, a map address and coordinates, and carries
 * them through a Parcel. The date and coordinates are boxed types, so "not set" can be null
 * instead of 0. They travel through `writeValue`/`readValue`, which keep that null distinct from a
 * real 0. Read and write sequences match field for field.
 */
package com.fenvelin.user.ui.card.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WedInfo implements Parcelable {
	/**
	 * Package-private fields, so classes in this package can read or assign them without the
	 * accessors.
	 */
	String sirName;
	String ladyName;
	Long weddate;
	String wedAddr;
	String mapAddr;
	Double latitude;
	Double longitude;

	public WedInfo() {
	}

	/**
	 * Must read in the same sequence `writeToParcel` writes: strings, then date, strings, then the
	 * two coordinates.
	 */
	protected WedInfo(Parcel in) {
		sirName = in.readString();
		ladyName = in.readString();
		// `readValue` returns Object, so a cast is needed. A value written as null comes back as
		// null and the cast succeeds.
		weddate = (Long) in.readValue(Long.class.getClassLoader());
		wedAddr = in.readString();
		mapAddr = in.readString();
		latitude = (Double) in.readValue(Double.class.getClassLoader());
		longitude = (Double) in.readValue(Double.class.getClassLoader());
	}

	public static final Creator<WedInfo> CREATOR = new Creator<WedInfo>() {
		@Override
		public WedInfo createFromParcel(Parcel in) {
			return new WedInfo(in);
		}

		@Override
		public WedInfo[] newArray(int size) {
			return new WedInfo[size];
		}
	};

	public String getLadyName() {
		return ladyName;
	}

	public Double getLatitude() {
		return latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public String getMapAddr() {
		return mapAddr;
	}

	public String getSirName() {
		return sirName;
	}

	public String getWedAddr() {
		return wedAddr;
	}

	public Long getWeddate() {
		return weddate;
	}

	public void setLadyName(String ladyName) {
		this.ladyName = ladyName;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public void setMapAddr(String mapAddr) {
		this.mapAddr = mapAddr;
	}

	public void setSirName(String sirName) {
		this.sirName = sirName;
	}

	public void setWedAddr(String wedAddr) {
		this.wedAddr = wedAddr;
	}

	public void setWeddate(Long weddate) {
		this.weddate = weddate;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(sirName);
		dest.writeString(ladyName);
		// `writeValue` records the value's type before the value, which is how `readValue`
		// restores a Long or Double, or null, without a separate presence flag.
		dest.writeValue(weddate);
		dest.writeString(wedAddr);
		dest.writeString(mapAddr);
		dest.writeValue(latitude);
		dest.writeValue(longitude);
	}
}
