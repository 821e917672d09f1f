package com.fenvelin.user.data.bean;

import java.util.ArrayList;

/**
 * One page of the diary list.
 */
public class DiaryPage {

    private ArrayList<DiaryEventInfo> items;
    private boolean hasMore;

    public ArrayList<DiaryEventInfo> getItems() {
        return items;
    }
}
