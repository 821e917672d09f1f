/*
 * Holds one card template's data and moves it between Android components as a Parcelable. The data
 * is a name, a colour, integer flags, a version, timestamps, an archive address, a cover image id,
 * five image slots and six lists of `Frame` borders. The `Parcel` constructor reads the fields in
 * exactly the sequence `writeToParcel` writes them. That shared sequence is the whole wire format,
 * so any field added, removed or reordered must change in both places together. Getters and
 * setters hand over the stored references as they are, with no copy.
 */
package com.fenvelin.user.ui.card.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TempleteData implements Parcelable {
	private String tpl_name;
	private String main_color;
	private int lock_status;
	private String tpl_img1;
	private int cover_img_has_frame;
	private String utime;
	private String tpl_img3;
	private String tpl_img2;
	private String zip_addr;
	private String cover_img_id;
	private String tpl_img5;
	private String ctime;
	private String tpl_img4;
	private String id;
	private int status;
	private int tpl_version;
	
	private String demo_img_id;
	
	/** 封面图边框*/
	private List<Frame> coverFrameList;
	/** 第一张图片边框*/
	private List<Frame> tplImg1FrameList;
	/** 第二张图片边框*/
	private List<Frame> tplImg2FrameList;
	/** 第三张图片边框*/
	private List<Frame> tplImg3FrameList;
	/** 第四张图片边框*/
	private List<Frame> tplImg4FrameList;
	/** 第五张图片边框*/
	private List<Frame> tplImg5FrameList;
	
	/**
	 * Leaves every String and list null and every int 0. A null frame list written by
	 * `writeTypedList` comes back from `createTypedArrayList` as null, not as an empty list.
	 */
	public TempleteData() {
	}
	
	/**
	 * The sequence here follows `writeToParcel`, not the field declarations. For example,
	 * `tpl_img3` is read before `tpl_img2` because it is written first.
	 */
	protected TempleteData(Parcel in) {
		tpl_name = in.readString();
		main_color = in.readString();
		lock_status = in.readInt();
		tpl_img1 = in.readString();
		cover_img_has_frame = in.readInt();
		utime = in.readString();
		tpl_img3 = in.readString();
		tpl_img2 = in.readString();
		zip_addr = in.readString();
		cover_img_id = in.readString();
		tpl_img5 = in.readString();
		ctime = in.readString();
		tpl_img4 = in.readString();
		id = in.readString();
		status = in.readInt();
		tpl_version = in.readInt();
		demo_img_id = in.readString();
		// Each list is rebuilt as a new ArrayList whose elements are created through
		// `Frame.CREATOR`, in the fixed order cover, then image 1 to image 5.
		coverFrameList = in.createTypedArrayList(Frame.CREATOR);
		tplImg1FrameList = in.createTypedArrayList(Frame.CREATOR);
		tplImg2FrameList = in.createTypedArrayList(Frame.CREATOR);
		tplImg3FrameList = in.createTypedArrayList(Frame.CREATOR);
		tplImg4FrameList = in.createTypedArrayList(Frame.CREATOR);
		tplImg5FrameList = in.createTypedArrayList(Frame.CREATOR);
	}

	/**
	 * The Parcelable framework finds this static `CREATOR` field by reflection to rebuild
	 * instances, so it must stay public, static and named `CREATOR`.
	 */
	public static final Creator<TempleteData> CREATOR = new Creator<TempleteData>() {
		@Override
		public TempleteData createFromParcel(Parcel in) {
			return new TempleteData(in);
		}

		@Override
		public TempleteData[] newArray(int size) {
			// Returns an array of the given size with every slot null, for the framework to fill.
			return new TempleteData[size];
		}
	};

	/**
	 * Returns the live list, so changes made by a caller show up in this object and in any later
	 * parcel.
	 */
	public List<Frame> getCoverFrameList() {
		return coverFrameList;
	}

	public int getCover_img_has_frame() {
		return cover_img_has_frame;
	}

	public String getCover_img_id() {
		return cover_img_id;
	}

	public String getCtime() {
		return ctime;
	}

	public String getDemo_img_id() {
		return demo_img_id;
	}

	public String getId() {
		return id;
	}

	public int getLock_status() {
		return lock_status;
	}

	public String getMain_color() {
		return main_color;
	}

	public int getStatus() {
		return status;
	}

	public List<Frame> getTplImg1FrameList() {
		return tplImg1FrameList;
	}

	public List<Frame> getTplImg2FrameList() {
		return tplImg2FrameList;
	}

	public List<Frame> getTplImg3FrameList() {
		return tplImg3FrameList;
	}

	public List<Frame> getTplImg4FrameList() {
		return tplImg4FrameList;
	}

	public List<Frame> getTplImg5FrameList() {
		return tplImg5FrameList;
	}

	public String getTpl_img1() {
		return tpl_img1;
	}

	public String getTpl_img2() {
		return tpl_img2;
	}

	public String getTpl_img3() {
		return tpl_img3;
	}

	public String getTpl_img4() {
		return tpl_img4;
	}

	public String getTpl_img5() {
		return tpl_img5;
	}

	public String getTpl_name() {
		return tpl_name;
	}

	public int getTpl_version() {
		return tpl_version;
	}

	public String getUtime() {
		return utime;
	}

	public String getZip_addr() {
		return zip_addr;
	}

	/**
	 * Stores the caller's list itself. Later changes to that list also change this object.
	 */
	public void setCoverFrameList(List<Frame> coverFrameList) {
		this.coverFrameList = coverFrameList;
	}

	public void setCover_img_has_frame(int cover_img_has_frame) {
		this.cover_img_has_frame = cover_img_has_frame;
	}

	public void setCover_img_id(String cover_img_id) {
		this.cover_img_id = cover_img_id;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public void setDemo_img_id(String demo_img_id) {
		this.demo_img_id = demo_img_id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLock_status(int lock_status) {
		this.lock_status = lock_status;
	}

	public void setMain_color(String main_color) {
		this.main_color = main_color;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTplImg1FrameList(List<Frame> tplImg1FrameList) {
		this.tplImg1FrameList = tplImg1FrameList;
	}

	public void setTplImg2FrameList(List<Frame> tplImg2FrameList) {
		this.tplImg2FrameList = tplImg2FrameList;
	}

	public void setTplImg3FrameList(List<Frame> tplImg3FrameList) {
		this.tplImg3FrameList = tplImg3FrameList;
	}

	public void setTplImg4FrameList(List<Frame> tplImg4FrameList) {
		this.tplImg4FrameList = tplImg4FrameList;
	}

	public void setTplImg5FrameList(List<Frame> tplImg5FrameList) {
		this.tplImg5FrameList = tplImg5FrameList;
	}

	public void setTpl_img1(String tpl_img1) {
		this.tpl_img1 = tpl_img1;
	}

	public void setTpl_img2(String tpl_img2) {
		this.tpl_img2 = tpl_img2;
	}

	public void setTpl_img3(String tpl_img3) {
		this.tpl_img3 = tpl_img3;
	}

	public void setTpl_img4(String tpl_img4) {
		this.tpl_img4 = tpl_img4;
	}

	public void setTpl_img5(String tpl_img5) {
		this.tpl_img5 = tpl_img5;
	}

	public void setTpl_name(String tpl_name) {
		this.tpl_name = tpl_name;
	}

	public void setTpl_version(int tpl_version) {
		this.tpl_version = tpl_version;
	}

	public void setUtime(String utime) {
		this.utime = utime;
	}

	public void setZip_addr(String zip_addr) {
		this.zip_addr = zip_addr;
	}

	/**
	 * Returns 0 because none of the written values is a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write sequence must mirror the `Parcel` constructor one for one. Swapping a single pair
		// shifts every later field, and an int and a String read in the wrong slot would corrupt
		// the rest.
		dest.writeString(tpl_name);
		dest.writeString(main_color);
		dest.writeInt(lock_status);
		dest.writeString(tpl_img1);
		dest.writeInt(cover_img_has_frame);
		dest.writeString(utime);
		dest.writeString(tpl_img3);
		dest.writeString(tpl_img2);
		dest.writeString(zip_addr);
		dest.writeString(cover_img_id);
		dest.writeString(tpl_img5);
		dest.writeString(ctime);
		dest.writeString(tpl_img4);
		dest.writeString(id);
		dest.writeInt(status);
		dest.writeInt(tpl_version);
		dest.writeString(demo_img_id);
		// The six frame lists go last, in the same cover, then 1 to 5 sequence the constructor
		// reads. Null lists are written as a null marker and read back as null.
		dest.writeTypedList(coverFrameList);
		dest.writeTypedList(tplImg1FrameList);
		dest.writeTypedList(tplImg2FrameList);
		dest.writeTypedList(tplImg3FrameList);
		dest.writeTypedList(tplImg4FrameList);
		dest.writeTypedList(tplImg5FrameList);
	}

}
