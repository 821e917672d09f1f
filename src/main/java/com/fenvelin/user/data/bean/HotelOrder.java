package com.fenvelin.user.data.bean;

/**
 * A hotel booking of the user.
 */
public class HotelOrder {

    private String orderId;
    private String hotelName;
    private String status;
    private String ctime;
}
