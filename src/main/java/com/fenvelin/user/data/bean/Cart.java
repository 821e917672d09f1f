/*
 * Flat record for one cart entry. It holds shop and service identifiers and names, integer
 * amounts, the used value, user and worker fields, an image and a url. It moves between Android
 * components as a Parcel, written by writeToParcel and rebuilt by the Parcel constructor in one
 * fixed order.
 */
package com.fenvelin.user.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Cart details.
 */
public class Cart implements Parcelable {
    private String image;
    /**
     * Held as an int, so no fractional part exists to survive a parcel round trip.
     */
    private int totalAmount;
    private String shopName;
    private String shopId;
    private int used;
    private int depostAmount;
    private String serviceId;
    private String serviceName;
    private String workerMsisdn;
    private String userId;
    private String url;

    public Cart() {
    }

    /**
     * Reads in the same order writeToParcel writes. The three ints sit at positions two, five and
     * six, between the strings.
     */
    protected Cart(Parcel in) {
        image = in.readString();
        totalAmount = in.readInt();
        shopName = in.readString();
        shopId = in.readString();
        used = in.readInt();
        depostAmount = in.readInt();
        serviceId = in.readString();
        serviceName = in.readString();
        workerMsisdn = in.readString();
        userId = in.readString();
        url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android reads this static field to rebuild Cart objects from a parcel.
     */
    public static final Creator<Cart> CREATOR = new CartCreator();

    public int getDepostAmount() {
        return depostAmount;
    }

    public String getImage() {
        return image;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public String getUrl() {
        return url;
    }

    public int getUsed() {
        return used;
    }

    public String getUserId() {
        return userId;
    }

    public String getWorkerMsisdn() {
        return workerMsisdn;
    }

    public void setDepostAmount(int depostAmount) {
        this.depostAmount = depostAmount;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUsed(int used) {
        this.used = used;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWorkerMsisdn(String workerMsisdn) {
        this.workerMsisdn = workerMsisdn;
    }

    /**
     * Any change here needs the mirror change in the Parcel constructor; otherwise values shift
     * into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image);
        dest.writeInt(totalAmount);
        dest.writeString(shopName);
        dest.writeString(shopId);
        dest.writeInt(used);
        dest.writeInt(depostAmount);
        dest.writeString(serviceId);
        dest.writeString(serviceName);
        dest.writeString(workerMsisdn);
        dest.writeString(userId);
        dest.writeString(url);
    }
}
