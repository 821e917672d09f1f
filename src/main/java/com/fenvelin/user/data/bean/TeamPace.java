/*
 * Records one team's progress on a task: five int counters, five strings, a long end time and a
 * nested TeamInfo, passed between Android components as a Parcelable. writeToParcel and the parcel
 * constructor must use the same order: the five ints, the five strings, the long, then the nested
 * TeamInfo. Parcel keeps no field names, so this order is the only thing that lines values up.
 * Nothing checks the counters against each other; for example, completed plus delayed plus
 * unfinished need not equal taskNumAll. Setters store values as given, with no validation.
 */
package com.fenvelin.user.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 团队进度基本信息
 */
public class TeamPace implements Parcelable {
	/** 1.提前天数 */
	int beforeDay;
	/** 2.总任务数 */
	int taskNumAll;
	/** 3.已完成任务数 */
	int completeTaskNum;
	/** 4.延时任务数 */
	int delayTaskNum;
	/** 5.未完成任务数 */
	int uncomplateNum;
	/** 6.状态 */
	String status;
	/** 7.任务描述 */
	String taskDesc;
	/** 8.任务id */
	String taskId;
	/** 9.任务名称 */
	String taskName;
	/** 10.团队ID */
	String teamId;
	/** 11.结束时间 */
	long endDate;
	/** 12.团队信息 */
	TeamInfo teamVO;

	/**
	 * Reads in the same order as writeToParcel. TeamInfo's class loader is passed so
	 * readParcelable can resolve the nested type recorded in the parcel. A teamVO that was null
	 * when written comes back as null.
	 */
	protected TeamPace(Parcel parcel) {
		beforeDay = parcel.readInt();
		taskNumAll = parcel.readInt();
		completeTaskNum = parcel.readInt();
		delayTaskNum = parcel.readInt();
		uncomplateNum = parcel.readInt();
		status = parcel.readString();
		taskDesc = parcel.readString();
		taskId = parcel.readString();
		taskName = parcel.readString();
		teamId = parcel.readString();
		endDate = parcel.readLong();
		teamVO = parcel.readParcelable(TeamInfo.class.getClassLoader());
	}

	/**
	 * Leaves every counter and endDate at 0 and every reference null, for callers that fill the
	 * object through setters.
	 */
	public TeamPace() {

	}

	@Override
	public int describeContents() {
		return 0;
	}

	public int getBeforeDay() {
		return beforeDay;
	}

	public int getCompleteTaskNum() {
		return completeTaskNum;
	}

	public int getDelayTaskNum() {
		return delayTaskNum;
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

	public int getTaskNumAll() {
		return taskNumAll;
	}

	public String getTeamId() {
		return teamId;
	}

	public TeamInfo getTeamVO() {
		return teamVO;
	}

	public int getUncomplateNum() {
		return uncomplateNum;
	}

	public void setBeforeDay(int beforeDay) {
		this.beforeDay = beforeDay;
	}

	public void setCompleteTaskNum(int completeTaskNum) {
		this.completeTaskNum = completeTaskNum;
	}

	public void setDelayTaskNum(int delayTaskNum) {
		this.delayTaskNum = delayTaskNum;
	}

	public void setEndDate(long endDate) {
		this.endDate = endDate;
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

	public void setTaskNumAll(int taskNumAll) {
		this.taskNumAll = taskNumAll;
	}

	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}

	public void setTeamVO(TeamInfo teamVO) {
		this.teamVO = teamVO;
	}

	public void setUncomplateNum(int uncomplateNum) {
		this.uncomplateNum = uncomplateNum;
	}

	/**
	 * The order here defines the wire layout; a new field must be added at the same position in
	 * the parcel constructor.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(beforeDay);
		parcel.writeInt(taskNumAll);
		parcel.writeInt(completeTaskNum);
		parcel.writeInt(delayTaskNum);
		parcel.writeInt(uncomplateNum);
		parcel.writeString(status);
		parcel.writeString(taskDesc);
		parcel.writeString(taskId);
		parcel.writeString(taskName);
		parcel.writeString(teamId);
		parcel.writeLong(endDate);
		// writeParcelable records the nested object's class before its data and passes the flags
		// on to TeamInfo's own writer.
		parcel.writeParcelable(teamVO, flags);
	}

	/**
	 * Android looks up this field by name to rebuild TeamPace instances from a parcel.
	 */
	public static final Creator<TeamPace> CREATOR = new TeamPaceCreator();
}
