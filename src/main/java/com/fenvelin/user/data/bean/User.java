/*
 * Holds a user's profile and passes it between components as a Parcelable. writeToParcel writes
 * the six string fields in a fixed order, and the Parcel constructor reads them back in that
 * order. Only avatar, nickName and phone can be changed after construction, so userId, province
 * and city keep the values they were built with.
 */
package com.fenvelin.user.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user's profile.
 */
public class User implements Parcelable {

    private String userId;
    private String nickName;
    private String avatar;
    private String phone;
    private String province;
    private String city;

    public User() {
    }

    /**
     * The order must mirror writeToParcel: userId, nickName, avatar, phone, province, city. A
     * field added on one side must go in at the same place on the other.
     */
    protected User(Parcel in) {
        userId = in.readString();
        nickName = in.readString();
        avatar = in.readString();
        phone = in.readString();
        province = in.readString();
        city = in.readString();
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(nickName);
        dest.writeString(avatar);
        dest.writeString(phone);
        dest.writeString(province);
        dest.writeString(city);
    }

    /**
     * Rebuilds a User from a Parcel for the platform, for example when LoginInfo reads its nested
     * user with readParcelable.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
