/*
 * A reply to a wedding card that crosses Android components as a Parcel. It holds an attendance
 * answer, a head count, free text and a creation time. writeToParcel and the Parcel constructor
 * share one fixed field order, and the single Date field is encoded as a long.
 */
package com.fenvelin.user.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * 婚礼卡回复
 */
public class CardReply implements Parcelable {
    private String head_img_id;
    private int read_status;
    private int attend_status;
    private int attend_num;
    private String nick_name;
    private String attend_text;
    /**
     * Carried in a parcel as epoch milliseconds, with -1 meaning null.
     */
    private Date ctime;
    private String id;
    private String text;
    private int show_status;
    private String ecard_id;

    public CardReply() {
    }

    /**
     * Reads in writeToParcel's exact order; any mismatch shifts every later field onto the wrong
     * value.
     */
    protected CardReply(Parcel in) {
        head_img_id = in.readString();
        read_status = in.readInt();
        attend_status = in.readInt();
        attend_num = in.readInt();
        nick_name = in.readString();
        attend_text = in.readString();
        long tmpCtime = in.readLong();
        // -1 restores null; any other value becomes a Date, e.g. 1000 becomes one second after the
        // epoch.
        ctime = tmpCtime == -1 ? null : new Date(tmpCtime);
        id = in.readString();
        text = in.readString();
        show_status = in.readInt();
        ecard_id = in.readString();
    }

    /**
     * Android reads this static field to rebuild CardReply objects from a parcel.
     */
    public static final Creator<CardReply> CREATOR = new CardReplyCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    public int getAttend_num() {
        return attend_num;
    }

    public int getAttend_status() {
        return attend_status;
    }

    public String getAttend_text() {
        return attend_text;
    }

    public Date getCtime() {
        return ctime;
    }

    public String getEcard_id() {
        return ecard_id;
    }

    public String getHead_img_id() {
        return head_img_id;
    }

    public String getId() {
        return id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public int getRead_status() {
        return read_status;
    }

    public int getShow_status() {
        return show_status;
    }

    public String getText() {
        return text;
    }

    public void setAttend_num(int attend_num) {
        this.attend_num = attend_num;
    }

    public void setAttend_status(int attend_status) {
        this.attend_status = attend_status;
    }

    public void setAttend_text(String attend_text) {
        this.attend_text = attend_text;
    }

    public void setCtime(Date ctime) {
        this.ctime = ctime;
    }

    public void setEcard_id(String ecard_id) {
        this.ecard_id = ecard_id;
    }

    public void setHead_img_id(String head_img_id) {
        this.head_img_id = head_img_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setRead_status(int read_status) {
        this.read_status = read_status;
    }

    public void setShow_status(int show_status) {
        this.show_status = show_status;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(head_img_id);
        dest.writeInt(read_status);
        dest.writeInt(attend_status);
        dest.writeInt(attend_num);
        dest.writeString(nick_name);
        dest.writeString(attend_text);
        // Writes -1 for a null ctime, matching the check on the reading side.
        dest.writeLong(this.ctime != null ? this.ctime.getTime() : -1L);
        dest.writeString(id);
        dest.writeString(text);
        dest.writeInt(show_status);
        dest.writeString(ecard_id);
    }
}
