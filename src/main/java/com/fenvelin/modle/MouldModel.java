package com.fenvelin.modle;

import java.util.List;

/** A template of the invitation library (getMouldById, get_mould_list, getMouldListByNum). */
public class MouldModel {
    private String id;
    private String title;
    private String pageAddress;
    private int picNum;
    private int pageNum;
    private String mouldMusic;
    /** Price; null for a free template. */
    private Integer amount;
    /** 1 while the template is locked for this user. */
    private int lock;
    private List<ElementVO> elementVOList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getPageAddress() {
        return pageAddress;
    }

    public int getPicNum() {
        return picNum;
    }

    public int getPageNum() {
        return pageNum;
    }

    public String getMouldMusic() {
        return mouldMusic;
    }

    public Integer getAmount() {
        return amount;
    }

    public boolean isLock() {
        return lock == 1;
    }

    public List<ElementVO> getElementVOList() {
        return elementVOList;
    }

    public static class ElementVO {
        /** The template's InvitationModel as a JSON string. */
        private String mouldInfo;

        public String getMouldInfo() {
            return mouldInfo;
        }
    }
}
