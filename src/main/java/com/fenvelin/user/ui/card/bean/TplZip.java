/*
 * Names a downloaded template archive by its File, id and version, and parcels them as absolute
 * path, id, version, the same order the Parcel constructor reads them back.
 */
package com.fenvelin.user.ui.card.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * A downloaded template archive, named <id>_<version>.zip.
 */
public class TplZip implements Parcelable {

	public final File zip;
	public final String id;
	/**
	 * The constructors never set this, so it stays 0 until a caller assigns it.
	 */
	public int version;

	public TplZip(File zip, String id) {
		this.zip = zip;
		this.id = id;
	}

	protected TplZip(Parcel in) {
		// The path was written as an absolute one, so a relative zip comes back absolute.
		zip = new File(in.readString());
		id = in.readString();
		version = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(zip.getAbsolutePath());
		dest.writeString(id);
		dest.writeInt(version);
	}

	public static final Creator<TplZip> CREATOR = new Creator<TplZip>() {
		@Override
		public TplZip createFromParcel(Parcel in) {
			return new TplZip(in);
		}

		@Override
		public TplZip[] newArray(int size) {
			return new TplZip[size];
		}
	};
}
