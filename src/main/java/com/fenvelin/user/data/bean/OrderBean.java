/*
 * Holds one service order's statuses, amounts and shop as read-only values. The amount is tracked
 * as a subscription part with its own status beside a separate final-payment status, and the shop
 * comes as a nested ShopBean.
 */
package com.fenvelin.user.data.bean;

/**
 * A service order of the user; amounts are in cents.
 */
public class OrderBean {

    private int orderId;
    private String orderStatus;
    private String serviceName;
    /**
     * In cents, like subscriptionAmount, so 150000 stands for 1500.00.
     */
    private int totalAmount;
    private int subscriptionAmount;
    private String subscriptionStatus;
    private String finalPaymentStatus;
    private String overTimeFeeMemo;
    private int transportCost;
    private ShopBean shopVO;

    public int getOrderId() {
        return orderId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getServiceName() {
        return serviceName;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public int getSubscriptionAmount() {
        return subscriptionAmount;
    }

    public String getSubscriptionStatus() {
        return subscriptionStatus;
    }

    public String getFinalPaymentStatus() {
        return finalPaymentStatus;
    }

    public String getOverTimeFeeMemo() {
        return overTimeFeeMemo;
    }

    public int getTransportCost() {
        return transportCost;
    }

    public ShopBean getShopVO() {
        return shopVO;
    }
}
