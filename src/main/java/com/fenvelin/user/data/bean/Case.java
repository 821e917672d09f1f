/*
 * Read-only bean for one wedding case, as listed by IndexApi.getCases. It has getters only, with
 * no setters and no constructor that assigns its fields.
 */
package com.fenvelin.user.data.bean;

/**
 * A wedding case offered by a shop; prices are in cents.
 */
public class Case {

    private String id;
    private String theme;
    private String memo;
    private String displayImage;
    /**
     * An arrangementPrice of 128800 thus stands for 1288.00 in whole units.
     */
    private int arrangementPrice;
    private int browseNum;
    private int collectNum;
    private String caseTags;

    public String getId() {
        return id;
    }

    public int getArrangementPrice() {
        return arrangementPrice;
    }

    public int getBrowseNum() {
        return browseNum;
    }

    public String getCaseTags() {
        return caseTags;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public String getDisplayImage() {
        return displayImage;
    }

    public String getMemo() {
        return memo;
    }

    public String getTheme() {
        return theme;
    }
}
