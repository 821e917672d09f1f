/*
 * Holds one team's summary (an integer order total plus seven strings for vocation, team id,
 * avatar, shop, shop id, phone and service) and carries it between Android components as a
 * Parcelable. Parcel stores values by position, not by name, so the parcel constructor must read
 * the fields in exactly the order writeToParcel writes them: the int first, then the seven
 * strings. Changing the order on one side only shifts every later value into the wrong field.
 */
package com.fenvelin.user.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 团队信息
 */
public class TeamInfo implements Parcelable {
	/** 1.订单总额 */
	int orderPirce;
	/** 2.职业类型名称 */
	String vocationName;
	/** 3.团队标识 */
	String teamId;
	/** 4.头像 */
	String avator;
	/** 5.店铺名称 */
	String shopName;
	/** 6.店铺Id */
	String shopId;
	/** 7.手机号 */
	String msisdn;
	/** 8.服务名称 */
	String serviceName;

	public TeamInfo() {

	}

	/**
	 * Mirrors writeToParcel field for field. readString gives back null where a null string was
	 * written, so unset fields survive the round trip as null.
	 */
	protected TeamInfo(Parcel parcel) {
		orderPirce = parcel.readInt();
		vocationName = parcel.readString();
		teamId = parcel.readString();
		avator = parcel.readString();
		shopName = parcel.readString();
		shopId = parcel.readString();
		msisdn = parcel.readString();
		serviceName = parcel.readString();
	}

	/**
	 * Returns 0 because no field holds a file descriptor or other special object.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	public String getAvator() {
		return avator;
	}

	public String getMsisdn() {
		return msisdn;
	}

	public int getOrderPirce() {
		return orderPirce;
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

	public String getTeamId() {
		return teamId;
	}

	public String getVocationName() {
		return vocationName;
	}

	public void setAvator(String avator) {
		this.avator = avator;
	}

	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}

	public void setOrderPirce(int orderPirce) {
		this.orderPirce = orderPirce;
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

	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}

	public void setVocationName(String vocationName) {
		this.vocationName = vocationName;
	}

	/**
	 * The flags are not used because every field is an int or a String.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(orderPirce);
		parcel.writeString(vocationName);
		parcel.writeString(teamId);
		parcel.writeString(avator);
		parcel.writeString(shopName);
		parcel.writeString(shopId);
		parcel.writeString(msisdn);
		parcel.writeString(serviceName);
	}

	/**
	 * Android finds this public static field by name when it rebuilds a TeamInfo from a parcel;
	 * the work is delegated to a TeamInfoCreator instance.
	 */
	public static final Creator<TeamInfo> CREATOR = new TeamInfoCreator();
}
