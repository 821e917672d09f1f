/*
 * Parcelable diary entry that moves between screens with its pictures nested inside it.
 * writeToParcel writes the fourteen fields in a fixed order and the Parcel constructor reads them
 * back in that same order, so a field added to one must be added at the same position in the
 * other. Only liked, likes and comments have setters, so the like and comment counts are the only
 * values that can change after an instance is built.
 */
package com.fenvelin.user.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;

/**
 * One diary entry: its text, pictures, place and counts. liked is 1 when the user liked it.
 */
public class DiaryEvent implements Parcelable {

    private String eventId;
    private String diaryId;
    private String text;
    private Date ctime;
    private int type;
    private ArrayList<DiaryPicture> pictures;
    private int likes;
    private int liked;
    private int comments;
    private String province;
    private String city;
    private String district;
    private int ishot;
    private int role;

    public DiaryEvent() {
    }

    protected DiaryEvent(Parcel in) {
        eventId = in.readString();
        diaryId = in.readString();
        text = in.readString();
        long ctimeTime = in.readLong();
        // -1 marks a null creation time, matching writeToParcel.
        ctime = ctimeTime == -1 ? null : new Date(ctimeTime);
        type = in.readInt();
        // Uses DiaryPicture.CREATOR to rebuild each picture; a list written as null comes back as
        // null, not as an empty list.
        pictures = in.createTypedArrayList(DiaryPicture.CREATOR);
        likes = in.readInt();
        liked = in.readInt();
        comments = in.readInt();
        province = in.readString();
        city = in.readString();
        district = in.readString();
        ishot = in.readInt();
        role = in.readInt();
    }

    public String getEventId() {
        return eventId;
    }

    public String getDiaryId() {
        return diaryId;
    }

    public String getText() {
        return text;
    }

    public Date getCtime() {
        return ctime;
    }

    public int getType() {
        return type;
    }

    public ArrayList<DiaryPicture> getPictures() {
        return pictures;
    }

    public int getLikes() {
        return likes;
    }

    public int getLiked() {
        return liked;
    }

    public int getComments() {
        return comments;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public int getIshot() {
        return ishot;
    }

    public int getRole() {
        return role;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(eventId);
        dest.writeString(diaryId);
        dest.writeString(text);
        // A null ctime is written as -1 because a Parcel long cannot be null.
        dest.writeLong(ctime == null ? -1 : ctime.getTime());
        dest.writeInt(type);
        // Pairs with createTypedArrayList in the constructor; each picture is written through its
        // own writeToParcel.
        dest.writeTypedList(pictures);
        dest.writeInt(likes);
        dest.writeInt(liked);
        dest.writeInt(comments);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeInt(ishot);
        dest.writeInt(role);
    }

    /**
     * Parcelable requires this exact name; readParcelable in DiaryEventInfo relies on it to
     * rebuild nested entries.
     */
    public static final Creator<DiaryEvent> CREATOR = new Creator<DiaryEvent>() {
        @Override
        public DiaryEvent createFromParcel(Parcel in) {
            return new DiaryEvent(in);
        }

        @Override
        public DiaryEvent[] newArray(int size) {
            return new DiaryEvent[size];
        }
    };
}
