/*
 * Models either a wedding-preparation task or a title row in a list (isTitle with title), plus a
 * delay flag. The status is a free string. isComplete compares it with "COMPLETE", setCompleted
 * sets that status and clears delay, and setUnfinished sets "UNFINISHED" and recomputes delay from
 * endDate and beforeDay against the current clock. Booleans go into the parcel as single bytes, 1
 * or 0, in the same order on both sides.
 */
package com.fenvelin.user.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

/**
 * 婚礼筹备任务
 */
public class WedTask implements Parcelable {
	/** 是否延时 delay */
	boolean delay = false;
	/** 截止时间 */
	long endDate;
	/** 1. 提前天数 */
	int beforeDay;
	/** 2. 是否为邀请函任务 */
	boolean invitationTask;
	/** 3.1. 任务状态 */
	String status;
	/** 3.2. 任务描述 */
	String taskDesc;
	/** 3.3. 任务的id */
	String taskId;
	/** 3.4. 任务的名称 */
	String taskName;
	/** 是否为标题项 */
	boolean isTitle = false;
	/** 标题 */
	String title;

	/**
	 * The read order (beforeDay, delay, endDate, …) differs from the declaration order and must
	 * match writeToParcel, not the field list.
	 */
	protected WedTask(Parcel parcel) {
		beforeDay = parcel.readInt();
		delay = parcel.readByte() != 0;
		endDate = parcel.readLong();
		invitationTask = parcel.readByte() != 0;
		status = parcel.readString();
		taskDesc = parcel.readString();
		taskId = parcel.readString();
		taskName = parcel.readString();
		isTitle = parcel.readByte() != 0;
		title = parcel.readString();
	}

	public WedTask() {
		
	}

	public int getBeforeDay() {
		return beforeDay;
	}

	public long getEndDate() {
		return endDate;
	}

	public String getStatus() {
		return status;
	}

	public String getTaskDesc() {
		return taskDesc;
	}

	public String getTaskId() {
		return taskId;
	}

	public String getTaskName() {
		return taskName;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Calls equals on the literal, so a null status gives false instead of throwing.
	 */
	public boolean isComplete() {
		return "COMPLETE".equals(getStatus());
	}

	public boolean isDelay() {
		return delay;
	}

	public boolean isInvitationTask() {
		return invitationTask;
	}

	public boolean isTitle() {
		return isTitle;
	}

	public void setBeforeDay(int beforeDay) {
		this.beforeDay = beforeDay;
	}

	/**
	 * Clearing delay here keeps a completed task from carrying a stale late flag.
	 */
	public void setCompleted() {
		setStatus("COMPLETE");
		setDelay(false);
	}

	public void setDelay(boolean delay) {
		this.delay = delay;
	}

	public void setEndDate(long endDate) {
		this.endDate = endDate;
	}

	public void setInvitationTask(boolean invitationTask) {
		this.invitationTask = invitationTask;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTaskDesc(String taskDesc) {
		this.taskDesc = taskDesc;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * This overload takes a boolean and sets isTitle; setTitle(String) sets the title text. Which
	 * one runs depends only on the argument type.
	 */
	public void setTitle(boolean title) {
		isTitle = title;
	}

	/**
	 * The cutoff is endDate moved back beforeDay days in the default time zone. For example, an
	 * endDate of the 10th at noon with beforeDay 3 gives a cutoff of the 7th at noon. Calling this
	 * on the 8th sets delay to true; calling it on the 6th sets it to false. A negative beforeDay
	 * moves the cutoff later.
	 */
	public void setUnfinished() {
		setStatus("UNFINISHED");
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(endDate);
		calendar.add(Calendar.DAY_OF_YEAR, -beforeDay);
		setDelay(calendar.getTimeInMillis() < System.currentTimeMillis());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(beforeDay);
		// Each boolean is written as one byte, and the reader treats any nonzero byte as true.
		parcel.writeByte(delay ? (byte) 1 : (byte) 0);
		parcel.writeLong(endDate);
		parcel.writeByte(invitationTask ? (byte) 1 : (byte) 0);
		parcel.writeString(status);
		parcel.writeString(taskDesc);
		parcel.writeString(taskId);
		parcel.writeString(taskName);
		parcel.writeByte(isTitle ? (byte) 1 : (byte) 0);
		parcel.writeString(title);
	}

	public static final Creator<WedTask> CREATOR = new WedTaskCreator();
}
