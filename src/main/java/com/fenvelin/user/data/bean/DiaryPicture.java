/*
 * Parcelable picture of a diary entry, nested in DiaryEvent's pictures list, written as its file
 * string, width and height in that order.
 */
package com.fenvelin.user.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture of a diary entry with its size in pixels.
 */
public class DiaryPicture implements Parcelable {

    private String file;
    private int width;
    private int height;

    public DiaryPicture() {
    }

    /**
     * Must read file, width and height in the same order writeToParcel writes them, since a Parcel
     * holds no field names.
     */
    protected DiaryPicture(Parcel in) {
        file = in.readString();
        width = in.readInt();
        height = in.readInt();
    }

    public String getFile() {
        return file;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(file);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    /**
     * Passed to createTypedArrayList in DiaryEvent to rebuild each picture.
     */
    public static final Creator<DiaryPicture> CREATOR = new Creator<DiaryPicture>() {
        @Override
        public DiaryPicture createFromParcel(Parcel in) {
            return new DiaryPicture(in);
        }

        @Override
        public DiaryPicture[] newArray(int size) {
            return new DiaryPicture[size];
        }
    };
}
