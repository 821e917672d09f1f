/*
 * Splits WedTask items into two lists, completeTasks and unfinished, and parcels both. The lists
 * travel as typed lists rebuilt through WedTask.CREATOR, so they must be read back in the order
 * they were written.
 */
package com.fenvelin.user.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class WedTaskInfo implements Parcelable {
    ArrayList<WedTask> completeTasks;
    ArrayList<WedTask> unfinished;

    /**
     * Returns the stored list itself, so adding or removing items changes this object.
     */
    public ArrayList<WedTask> getCompleteTasks() {
        return completeTasks;
    }

    public void setCompleteTasks(ArrayList<WedTask> completeTasks) {
        this.completeTasks = completeTasks;
    }

    public ArrayList<WedTask> getUnfinished() {
        return unfinished;
    }

    public void setUnfinished(ArrayList<WedTask> unfinished) {
        this.unfinished = unfinished;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as -1 and comes back as null from createTypedArrayList. An empty
        // list comes back as a new empty ArrayList.
        dest.writeTypedList(this.completeTasks);
        dest.writeTypedList(this.unfinished);
    }

    public WedTaskInfo() {
    }

    protected WedTaskInfo(Parcel in) {
        this.completeTasks = in.createTypedArrayList(WedTask.CREATOR);
        this.unfinished = in.createTypedArrayList(WedTask.CREATOR);
    }

    public static final Parcelable.Creator<WedTaskInfo> CREATOR = new Parcelable.Creator<WedTaskInfo>() {
        @Override
        public WedTaskInfo createFromParcel(Parcel source) {
            return new WedTaskInfo(source);
        }

        @Override
        public WedTaskInfo[] newArray(int size) {
            return new WedTaskInfo[size];
        }
    };
}
