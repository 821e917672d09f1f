/*
 * Describes one team entry: eight string fields, a WedTask list, a TeamJobSnapshot and an expand
 * flag that is not parceled. writeToParcel emits the eight strings, then the task list, then the
 * nested snapshot, and the Parcel constructor reads them back in that order. The snapshot travels
 * through writeParcelable and readParcelable, which record its class so its CREATOR can be found
 * on read.
 */
package com.fenvelin.user.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class WedTeamInfo implements Parcelable {
    String avator;
    String shopId;
    String status;
    String teamId;
    String tname;
    String vocationName;
    String shopName;
    String msisdn;
    ArrayList<WedTask> tasks;
    TeamJobSnapshot taskStatusVO;
    /**
     * Starts false and is never written to the Parcel. A WedTeamInfo rebuilt from a Parcel
     * therefore always has expand set to false, whatever the sender's value was.
     */
    boolean expand = false;

    public WedTeamInfo() {
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public String getVocationName() {
        return vocationName;
    }

    public void setVocationName(String vocationName) {
        this.vocationName = vocationName;
    }

    public String getShopName() {
        return shopName;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    /**
     * Returns the list itself, so edits to it change this entry's tasks without a call to
     * setTasks.
     */
    public ArrayList<WedTask> getTasks() {
        return tasks;
    }

    public void setTasks(ArrayList<WedTask> tasks) {
        this.tasks = tasks;
    }

    public TeamJobSnapshot getTaskStatusVO() {
        return taskStatusVO;
    }

    public void setTaskStatusVO(TeamJobSnapshot taskStatusVO) {
        this.taskStatusVO = taskStatusVO;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.avator);
        dest.writeString(this.shopId);
        dest.writeString(this.status);
        dest.writeString(this.teamId);
        dest.writeString(this.tname);
        dest.writeString(this.vocationName);
        dest.writeString(this.shopName);
        dest.writeString(this.msisdn);
        // Written as a typed list: a null tasks list is written as -1 and read back as null, not
        // as an empty list.
        dest.writeTypedList(this.tasks);
        // A flags value of 0 passes no write hints. writeParcelable stores the class name before
        // the contents, and a null taskStatusVO is written as a null marker and read back as null.
        dest.writeParcelable(this.taskStatusVO, 0);
    }

    protected WedTeamInfo(Parcel in) {
        this.avator = in.readString();
        this.shopId = in.readString();
        this.status = in.readString();
        this.teamId = in.readString();
        this.tname = in.readString();
        this.vocationName = in.readString();
        this.shopName = in.readString();
        this.msisdn = in.readString();
        this.tasks = in.createTypedArrayList(WedTask.CREATOR);
        // The class loader must be able to load TeamJobSnapshot, because readParcelable uses it to
        // resolve the stored class name before calling that class's CREATOR.
        this.taskStatusVO = in.readParcelable(TeamJobSnapshot.class.getClassLoader());
    }

    public static final Parcelable.Creator<WedTeamInfo> CREATOR = new Parcelable.Creator<WedTeamInfo>() {
        @Override
        public WedTeamInfo createFromParcel(Parcel source) {
            return new WedTeamInfo(source);
        }

        @Override
        public WedTeamInfo[] newArray(int size) {
            return new WedTeamInfo[size];
        }
    };
}
