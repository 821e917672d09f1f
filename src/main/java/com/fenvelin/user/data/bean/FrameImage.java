/*
 * Parcelable frame placement for an e-card page, holding the box corners sx, sy, ex and ey plus
 * width and height. writeToParcel and the Parcel constructor keep the eight fields in one fixed
 * order. centerX and centerY derive the box center from the corners.
 */
package com.fenvelin.user.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An image placed in a frame of an e-card page: the uploaded image id, its box (sx, sy, ex, ey) in page units and the template frame.
 */
public class FrameImage implements Parcelable {

    private String user_img_id;
    private String tpl_frame_id;
    private int sx;
    private int sy;
    private int ex;
    private int ey;
    private int width;
    private int height;

    public FrameImage() {
    }

    /**
     * Reads the two ids first, then the six ints, in the order writeToParcel writes them.
     */
    protected FrameImage(Parcel in) {
        user_img_id = in.readString();
        tpl_frame_id = in.readString();
        sx = in.readInt();
        sy = in.readInt();
        ex = in.readInt();
        ey = in.readInt();
        width = in.readInt();
        height = in.readInt();
    }

    public String getUser_img_id() {
        return user_img_id;
    }

    public String getTpl_frame_id() {
        return tpl_frame_id;
    }

    public int getWidth() {
        return width;
    }

    public float centerX() {
        // Float division keeps half units: sx 100 and ex 301 give 200.5, where int division would
        // give 200.
        return (sx + ex) / 2f;
    }

    public float centerY() {
        // The same midpoint rule applies to the vertical edges: sy 0 and ey 50 give 25.0.
        return (sy + ey) / 2f;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(user_img_id);
        dest.writeString(tpl_frame_id);
        dest.writeInt(sx);
        dest.writeInt(sy);
        dest.writeInt(ex);
        dest.writeInt(ey);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    public static final Creator<FrameImage> CREATOR = new Creator<FrameImage>() {
        @Override
        public FrameImage createFromParcel(Parcel in) {
            return new FrameImage(in);
        }

        @Override
        public FrameImage[] newArray(int size) {
            return new FrameImage[size];
        }
    };
}
