/*
 * Carries a logged-in session between components as a Parcelable. The user and diary are written
 * as nested Parcelables and the token as a string, and the Parcel constructor reads them back in
 * that same order.
 */
package com.fenvelin.user.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The session a log-in returns: the user, their diary and the token sent with later calls.
 */
public class LoginInfo implements Parcelable {

    private User user;
    private Diary diary;
    private String token;

    public LoginInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes (user, diary, token); reordering either side
     * would read the wrong field into each slot.
     */
    protected LoginInfo(Parcel in) {
        user = in.readParcelable(User.class.getClassLoader());
        diary = in.readParcelable(Diary.class.getClassLoader());
        token = in.readString();
    }

    public User getUser() {
        return user;
    }

    public Diary getDiary() {
        return diary;
    }

    public String getToken() {
        return token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(user, flags);
        dest.writeParcelable(diary, flags);
        dest.writeString(token);
    }

    /**
     * The platform calls this to rebuild a LoginInfo from a Parcel.
     */
    public static final Creator<LoginInfo> CREATOR = new Creator<LoginInfo>() {
        @Override
        public LoginInfo createFromParcel(Parcel in) {
            return new LoginInfo(in);
        }

        @Override
        public LoginInfo[] newArray(int size) {
            return new LoginInfo[size];
        }
    };
}
