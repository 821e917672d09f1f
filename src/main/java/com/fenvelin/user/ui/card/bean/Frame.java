/*
 * Carries a frame record of four int fields and four String fields with plain getters and setters.
 * Parcelable lets it pass between Android components: writeToParcel flattens it and CREATOR
 * rebuilds it.
 */
package com.fenvelin.user.ui.card.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Frame implements Parcelable {

	private int ex;
	private int ey;
	private int sx;
	private String utime;
	private int sy;
	private String ctime;
	private String id;
	private String image_id;

	public Frame() {
	}

	/**
	 * Reads in exactly the order writeToParcel writes: ex, ey, sx, utime, sy, ctime, id, image_id.
	 * Position, not name, decides where each value lands, so both methods must change together.
	 */
	protected Frame(Parcel in) {
		ex = in.readInt();
		ey = in.readInt();
		sx = in.readInt();
		utime = in.readString();
		sy = in.readInt();
		ctime = in.readString();
		id = in.readString();
		image_id = in.readString();
	}

	public static final Creator<Frame> CREATOR = new FrameCreator();

	public String getCtime() {
		return ctime;
	}

	public int getEx() {
		return ex;
	}

	public int getEy() {
		return ey;
	}

	public String getId() {
		return id;
	}

	public String getImage_id() {
		return image_id;
	}

	public int getSx() {
		return sx;
	}

	public int getSy() {
		return sy;
	}

	public String getUtime() {
		return utime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public void setEx(int ex) {
		this.ex = ex;
	}

	public void setEy(int ey) {
		this.ey = ey;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImage_id(String image_id) {
		this.image_id = image_id;
	}

	public void setSx(int sx) {
		this.sx = sx;
	}

	public void setSy(int sy) {
		this.sy = sy;
	}

	public void setUtime(String utime) {
		this.utime = utime;
	}

	/**
	 * 0 because no field is a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(ex);
		dest.writeInt(ey);
		dest.writeInt(sx);
		dest.writeString(utime);
		dest.writeInt(sy);
		dest.writeString(ctime);
		dest.writeString(id);
		dest.writeString(image_id);
	}

}
