package com.fenvelin.user.data.bean;

/**
 * The count of unread messages of one type.
 */
public class UnreadMsgInfo {

    private int type;
    private int num;

    public int getType() {
        return type;
    }

    public int getNum() {
        return num;
    }
}
