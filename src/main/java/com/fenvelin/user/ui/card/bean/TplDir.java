/*
 * Names an unpacked template folder by its File, id and version, reads its descriptor with Gson,
 * and carries all three across a Parcel in a fixed order: path, id, version.
 */
package com.fenvelin.user.ui.card.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * An unpacked template folder, named <id>_<version>. It holds data.json (the TempleteData), the
 * cover overlay c.png and the page backgrounds 1.png to 5.png.
 */
public class TplDir implements Parcelable {

	public final File dir;
	public final String id;
	public int version;

	public TplDir(File dir, String id) {
		this.dir = dir;
		this.id = id;
	}

	protected TplDir(Parcel in) {
		dir = new File(in.readString());
		id = in.readString();
		version = in.readInt();
	}

	public TempleteData parseTempleteData() throws IOException {
		return parseTempleteData(dir);
	}

	/**
	 * Reads dir/data.json. A missing or unreadable descriptor throws IOException.
	 */
	public static TempleteData parseTempleteData(File dir) throws IOException {
		File json = new File(dir, "data.json");
		// A missing file makes FileInputStream throw before the try, so no reader is left open.
		Reader reader = new InputStreamReader(new FileInputStream(json), "UTF-8");
		try {
			// Gson returns null for an empty file, which becomes an IOException below.
			TempleteData data = new Gson().fromJson(reader, TempleteData.class);
			if (data == null) {
				throw new IOException("empty template data: " + json);
			}
			return data;
		} catch (RuntimeException e) {
			// Gson reports bad JSON with runtime exceptions; wrapping them leaves IOException as
			// the only failure callers handle.
			throw new IOException("bad template data: " + json, e);
		} finally {
			// Runs on every path, including both throws above.
			reader.close();
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(dir.getAbsolutePath());
		dest.writeString(id);
		dest.writeInt(version);
	}

	public static final Creator<TplDir> CREATOR = new Creator<TplDir>() {
		@Override
		public TplDir createFromParcel(Parcel in) {
			return new TplDir(in);
		}

		@Override
		public TplDir[] newArray(int size) {
			return new TplDir[size];
		}
	};
}
