/*
 * Wraps a `Templete` with its archive (`TplZip`), its directory (`TplDir`), a three-value state
 * and download counters `progress`/`max`, and is parcelable so the bundle can be handed between
 * components. All fields are public and mutable, so callers update `state`, `progress` and `max`
 * directly. The Parcel constructor reads in the same sequence `writeToParcel` writes.
 */
package com.fenvelin.user.ui.card.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvelin.user.data.bean.Templete;

public class TempleteWrap implements Parcelable {
	public static final int state_none    = 0;
	public static final int state_loading = 1;
	public static final int state_done    = 2;

	public Templete templete;
	public int      state     = state_none;
	public TplZip   tplZip;
	public TplDir   tplDir;
	public long     progress;
	public long     max;

	public TempleteWrap(Templete templete, TplZip zip, TplDir tpl) {
		this.templete = templete;
		tplZip = zip;
		tplDir = tpl;
		// The initial state is `state_done` only when both zip and dir are non-null, otherwise
		// `state_none`. `state_loading` is never set here.
		state = zip != null && tpl != null ? state_done : state_none;
	}

	protected TempleteWrap(Parcel in) {
		templete = in.readParcelable(Templete.class.getClassLoader());
		state = in.readInt();
		tplZip = in.readParcelable(TplZip.class.getClassLoader());
		tplDir = in.readParcelable(TplDir.class.getClassLoader());
		progress = in.readLong();
		max = in.readLong();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Passing 0 as flags writes nested objects plainly. A null `templete`, `tplZip` or
		// `tplDir` is written as a null marker and `readParcelable` returns null for it.
		dest.writeParcelable(templete, 0);
		dest.writeInt(state);
		dest.writeParcelable(tplZip, 0);
		dest.writeParcelable(tplDir, 0);
		dest.writeLong(progress);
		dest.writeLong(max);
	}

	public static final Creator<TempleteWrap> CREATOR = new Creator<TempleteWrap>() {
		@Override
		public TempleteWrap createFromParcel(Parcel in) {
			return new TempleteWrap(in);
		}

		@Override
		public TempleteWrap[] newArray(int size) {
			return new TempleteWrap[size];
		}
	};
}
