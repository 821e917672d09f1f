/*
 * Describes one template entry: a name, a lock status, cover and demo image ids, a file name, a
 * width and height, an id, an archive address, a version number and a demo address. The object can
 * be sent through a Parcel. Fields are plain values with getters and setters and no validation, so
 * the int fields stay 0 and the strings stay null until they are set. The parcel constructor and
 * writeToParcel both follow the field declaration order, which mixes strings and ints.
 */
package com.fenvelin.user.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Templete implements Parcelable {
	private String tpl_name;
	private int lock_status;
	private String cover_img_id;
	private String file_name;
	private int width;
	private String id;
	private String zip_addr;
	private int height;
	private String demo_img_id;
	private int tpl_version;
	private String demo_addr;

	public String getCover_img_id() {
		return cover_img_id;
	}

	public String getDemo_addr() {
		return demo_addr;
	}

	public String getDemo_img_id() {
		return demo_img_id;
	}

	public String getFile_name() {
		return file_name;
	}

	public int getHeight() {
		return height;
	}

	public String getId() {
		return id;
	}

	public int getLock_status() {
		return lock_status;
	}

	public String getTpl_name() {
		return tpl_name;
	}

	public int getTpl_version() {
		return tpl_version;
	}

	public int getWidth() {
		return width;
	}

	public String getZip_addr() {
		return zip_addr;
	}

	public void setCover_img_id(String cover_img_id) {
		this.cover_img_id = cover_img_id;
	}

	public void setDemo_addr(String demo_addr) {
		this.demo_addr = demo_addr;
	}

	public void setDemo_img_id(String demo_img_id) {
		this.demo_img_id = demo_img_id;
	}

	public void setFile_name(String file_name) {
		this.file_name = file_name;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLock_status(int lock_status) {
		this.lock_status = lock_status;
	}

	public void setTpl_name(String tpl_name) {
		this.tpl_name = tpl_name;
	}

	public void setTpl_version(int tpl_version) {
		this.tpl_version = tpl_version;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setZip_addr(String zip_addr) {
		this.zip_addr = zip_addr;
	}

	/**
	 * The no-argument constructor leaves all fields at their defaults for setter-based filling.
	 */
	public Templete() {

	}

	/**
	 * Reads strings and ints in declaration order. Because strings and ints alternate, a single
	 * swapped read would misalign every value after it.
	 */
	protected Templete(Parcel parcel) {
		tpl_name = parcel.readString();
		lock_status = parcel.readInt();
		cover_img_id = parcel.readString();
		file_name = parcel.readString();
		width = parcel.readInt();
		id = parcel.readString();
		zip_addr = parcel.readString();
		height = parcel.readInt();
		demo_img_id = parcel.readString();
		tpl_version = parcel.readInt();
		demo_addr = parcel.readString();
	}

	/**
	 * Returns 0 because no field is a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes fields in declaration order. A field added to the class must be written and read at
	 * the same position here and in the parcel constructor.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(tpl_name);
		parcel.writeInt(lock_status);
		parcel.writeString(cover_img_id);
		parcel.writeString(file_name);
		parcel.writeInt(width);
		parcel.writeString(id);
		parcel.writeString(zip_addr);
		parcel.writeInt(height);
		parcel.writeString(demo_img_id);
		parcel.writeInt(tpl_version);
		parcel.writeString(demo_addr);
	}

	/**
	 * Android uses this field to rebuild Templete instances from a parcel.
	 */
	public static final Creator<Templete> CREATOR = new TempleteCreator();
}
