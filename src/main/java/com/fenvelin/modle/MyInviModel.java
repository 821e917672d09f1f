/*
 * Flat, read-mostly holder of one invitation card. The page layout travels separately as the
 * cardInfo JSON string, apart from the summary fields: couple, date, place, price and visit
 * counts. Setters exist only for the address, the bride's and groom's names, the wedding date and
 * the guest flag, so those are the values a screen edits before the card is sent back. Every other
 * field keeps the value it was built with.
 */
package com.fenvelin.modle;

/** One of the user's invitation cards (get_card_by_id, create_card, update_card). */
public class MyInviModel {
    private String id;
    private String mouldId;
    /** The card's InvitationModel as a JSON string. */
    private String cardInfo;
    private String firstPage;
    private String title;
    private String desc;
    private String shareTitle;
    private int pageNum;
    private int picNum;
    private String address;
    private String brideName;
    private String groomName;
    private String weddingDate;
    /**
     * The field keeps its "is" prefix while the accessors are isGuest and setGuest, so the stored
     * key and the bean property name differ.
     */
    private boolean isGuest;
    private String amapId;
    /**
     * Latitude and longitude are kept as text, so a caller needing coordinates parses them itself
     * and must handle null or malformed values.
     */
    private String latitude;
    private String longitude;
    private String province;
    private String city;
    private String zone;
    /**
     * An Integer, so a card without a price stays null rather than 0.
     */
    private Integer amount;
    /**
     * A plain boolean here, while MouldModel stores lock as an int and reports it as locked only
     * when it equals 1.
     */
    private boolean lock;
    /**
     * visitNum and visitorNum are separate counters; both read as 0 when not provided.
     */
    private int visitNum;
    private int visitorNum;
    private boolean isVisitor;

    public String getId() {
        return id;
    }

    public String getMouldId() {
        return mouldId;
    }

    public String getCardInfo() {
        return cardInfo;
    }

    public String getFirstPage() {
        return firstPage;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPicNum() {
        return picNum;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBrideName() {
        return brideName;
    }

    public void setBrideName(String brideName) {
        this.brideName = brideName;
    }

    public String getGroomName() {
        return groomName;
    }

    public void setGroomName(String groomName) {
        this.groomName = groomName;
    }

    public String getWeddingDate() {
        return weddingDate;
    }

    public void setWeddingDate(String weddingDate) {
        this.weddingDate = weddingDate;
    }

    public boolean isGuest() {
        return isGuest;
    }

    public void setGuest(boolean guest) {
        isGuest = guest;
    }

    public String getAmapId() {
        return amapId;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getZone() {
        return zone;
    }

    public Integer getAmount() {
        return amount;
    }

    public boolean isLock() {
        return lock;
    }

    public int getVisitNum() {
        return visitNum;
    }

    public int getVisitorNum() {
        return visitorNum;
    }

    public boolean isVisitor() {
        return isVisitor;
    }
}
