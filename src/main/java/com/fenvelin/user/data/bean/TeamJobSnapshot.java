/*
 * Carries three values (allTaskNum, comingTaskName and completeTaskNum) and makes them Parcelable,
 * so WedTeamInfo can embed one through writeParcelable. The two counts are independent ints:
 * nothing checks that completeTaskNum stays within allTaskNum.
 */
package com.fenvelin.user.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TeamJobSnapshot implements Parcelable {
    int allTaskNum;
    String comingTaskName;
    int completeTaskNum;

    public int getAllTaskNum() {
        return allTaskNum;
    }

    public void setAllTaskNum(int allTaskNum) {
        this.allTaskNum = allTaskNum;
    }

    public String getComingTaskName() {
        return comingTaskName;
    }

    public void setComingTaskName(String comingTaskName) {
        this.comingTaskName = comingTaskName;
    }

    public int getCompleteTaskNum() {
        return completeTaskNum;
    }

    public void setCompleteTaskNum(int completeTaskNum) {
        this.completeTaskNum = completeTaskNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is int, string, int, and the Parcel constructor mirrors it. A new field must
        // be added at the same position in both methods.
        dest.writeInt(this.allTaskNum);
        dest.writeString(this.comingTaskName);
        dest.writeInt(this.completeTaskNum);
    }

    public TeamJobSnapshot() {
    }

    protected TeamJobSnapshot(Parcel in) {
        this.allTaskNum = in.readInt();
        this.comingTaskName = in.readString();
        this.completeTaskNum = in.readInt();
    }

    /**
     * Must be a public static field with exactly this name, because Parcel finds it by reflection
     * when readParcelable rebuilds a TeamJobSnapshot, as WedTeamInfo does.
     */
    public static final Parcelable.Creator<TeamJobSnapshot> CREATOR = new Parcelable.Creator<TeamJobSnapshot>() {
        @Override
        public TeamJobSnapshot createFromParcel(Parcel source) {
            return new TeamJobSnapshot(source);
        }

        @Override
        public TeamJobSnapshot[] newArray(int size) {
            return new TeamJobSnapshot[size];
        }
    };
}
