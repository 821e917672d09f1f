/*
 * Parcelable diary owner nested inside DiaryEventInfo, carrying ids, nickname, avatar, wedding
 * date and cover. The Parcel constructor reads six fields in the order writeToParcel writes them,
 * with a null wedding date sent as -1. Only cover has a setter, so it is the one field that can
 * change after an instance is built.
 */
package com.fenvelin.user.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * A diary's owner as the diary pages show them.
 */
public class DiaryUser implements Parcelable {

    private String userId;
    private String diaryId;
    private String nickName;
    private String avatar;
    private Date wedDate;
    private String cover;

    public DiaryUser() {
    }

    protected DiaryUser(Parcel in) {
        userId = in.readString();
        diaryId = in.readString();
        nickName = in.readString();
        avatar = in.readString();
        long wedDateTime = in.readLong();
        // -1 is the null marker written by writeToParcel; other values are epoch milliseconds.
        wedDate = wedDateTime == -1 ? null : new Date(wedDateTime);
        cover = in.readString();
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDiaryId() {
        return diaryId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserId() {
        return userId;
    }

    public Date getWedDate() {
        return wedDate;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(diaryId);
        dest.writeString(nickName);
        dest.writeString(avatar);
        // A Parcel long cannot be null, hence -1 for a missing date.
        dest.writeLong(wedDate == null ? -1 : wedDate.getTime());
        dest.writeString(cover);
    }

    /**
     * Found by name through readParcelable in DiaryEventInfo.
     */
    public static final Creator<DiaryUser> CREATOR = new Creator<DiaryUser>() {
        @Override
        public DiaryUser createFromParcel(Parcel in) {
            return new DiaryUser(in);
        }

        @Override
        public DiaryUser[] newArray(int size) {
            return new DiaryUser[size];
        }
    };
}
