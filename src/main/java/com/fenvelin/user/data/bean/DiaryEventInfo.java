/*
 * Parcelable pair of a diary entry and its owner, written as two nested Parcelables so both travel
 * together.
 */
package com.fenvelin.user.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A diary entry with the diary's owner.
 */
public class DiaryEventInfo implements Parcelable {

    private DiaryEvent event;
    private DiaryUser user;

    public DiaryEventInfo() {
    }

    protected DiaryEventInfo(Parcel in) {
        // The class loaders let the Parcel find the DiaryEvent and DiaryUser classes; event must
        // be read before user, matching writeToParcel.
        event = in.readParcelable(DiaryEvent.class.getClassLoader());
        user = in.readParcelable(DiaryUser.class.getClassLoader());
    }

    public DiaryEvent getEvent() {
        return event;
    }

    public DiaryUser getUser() {
        return user;
    }

    public void setEvent(DiaryEvent event) {
        this.event = event;
    }

    public void setUser(DiaryUser user) {
        this.user = user;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records each object's class name before its fields, and a null event or
        // user reads back as null.
        dest.writeParcelable(event, flags);
        dest.writeParcelable(user, flags);
    }

    public static final Creator<DiaryEventInfo> CREATOR = new Creator<DiaryEventInfo>() {
        @Override
        public DiaryEventInfo createFromParcel(Parcel in) {
            return new DiaryEventInfo(in);
        }

        @Override
        public DiaryEventInfo[] newArray(int size) {
            return new DiaryEventInfo[size];
        }
    };
}
