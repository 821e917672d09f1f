package com.fenvelin.user.data.bean;

import java.util.ArrayList;

/**
 * A hotel booking of the user: the order form sent from the cart, with one service order per
 * chosen service.
 */
public class HotelOrder {

    private String orderId;
    private String hotelName;
    private String status;
    private String ctime;
    private ArrayList<OrderBean> orders;

    public String getHotelName() {
        return hotelName;
    }

    public ArrayList<OrderBean> getOrders() {
        return orders;
    }
}
