/*
 * Plain data holder for an order: status, service name, amounts, fee memos, a time-limit flag, a
 * ShopVOEntity reference and transport cost and id. Every field is reached through a getter and
 * setter. The class has no logic: setters store values unchecked, so null strings, negative
 * amounts and mismatched statuses are all accepted.
 */
package com.fenvelin.user.data.bean;

public class Order {
    String orderStatus;
    String serviceName;
    /**
     * The amounts are separate ints, and nothing here derives totalAmount from subscriptionAmount
     * or transportCost. Any relation between them is left to callers.
     */
    private int totalAmount;
    // 预付订单定金
    int subscriptionAmount;
    String subscriptionStatus;
    // 区域费用信息
    private String areaFeeMemo;
    // 尾款支付状态
    private String finalPaymentStatus;
    // 超时费用信息
    private String overTimeFeeMemo;
    // 是否已限时
    private boolean timeLimit;
    // 网店
    private ShopVOEntity shopVO;
    // 交通费信息
    public int transportCost;
    /**
     * Public like transportCost, so code can change it directly as well as through setTransportId.
     * The setter adds no checks, so both routes give the same result.
     */
    public String transportId;

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getSubscriptionAmount() {
        return subscriptionAmount;
    }

    public void setSubscriptionAmount(int subscriptionAmount) {
        this.subscriptionAmount = subscriptionAmount;
    }

    public String getSubscriptionStatus() {
        return subscriptionStatus;
    }

    public void setSubscriptionStatus(String subscriptionStatus) {
        this.subscriptionStatus = subscriptionStatus;
    }

    public void setAreaFeeMemo(String areaFeeMemo) {
        this.areaFeeMemo = areaFeeMemo;
    }

    public void setFinalPaymentStatus(String finalPaymentStatus) {
        this.finalPaymentStatus = finalPaymentStatus;
    }

    public void setOverTimeFeeMemo(String overTimeFeeMemo) {
        this.overTimeFeeMemo = overTimeFeeMemo;
    }

    public void setTimeLimit(boolean timeLimit) {
        this.timeLimit = timeLimit;
    }

    public void setShopVO(ShopVOEntity shopVO) {
        this.shopVO = shopVO;
    }

    public String getAreaFeeMemo() {
        return areaFeeMemo;
    }

    public String getFinalPaymentStatus() {
        return finalPaymentStatus;
    }

    public String getOverTimeFeeMemo() {
        return overTimeFeeMemo;
    }

    public boolean isTimeLimit() {
        return timeLimit;
    }

    /**
     * Returns the stored ShopVOEntity object itself, so changes made through it show up in this
     * Order. It is null until setShopVO is called.
     */
    public ShopVOEntity getShopVO() {
        return shopVO;
    }

    public int getTransportCost() {
        return transportCost;
    }

    public void setTransportCost(int transportCost) {
        this.transportCost = transportCost;
    }

    public String getTransportId() {
        return transportId;
    }

    public void setTransportId(String transportId) {
        this.transportId = transportId;
    }
}
