/*
 * Declares one Retrofit endpoint that lists the user's orders in a ListResult, with no paging
 * parameters.
 */
package com.fenvelin.user.data.api;

import com.fenvelin.user.data.bean.Order;
import com.fenvelin.user.data.result.ListResult;

import retrofit.http.GET;

import rx.Observable;

/**
 * 用户订单接口
 */
public interface OrderApi {

    @GET("/v3/user/order/list")
    Observable<ListResult<Order>> orders();

}
