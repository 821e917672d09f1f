package com.fenvelin.user.ui;

import com.fenvelin.user.data.error.ApiException;
import com.fenvelin.user.data.request.ApiRequest;
import com.fenvelin.user.data.response.ApiResult;

import rx.Observable;

/**
 * Asks the server for the order's charge, then hands it to the payment; a refusal ends the
 * payment with pay_result 1.
 */
class PayOrderTask extends ApiRequest<String> {
    final PayActivity activity;

    PayOrderTask(PayActivity activity, Observable<ApiResult<String>> observable) {
        super(observable);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(String charge) {
        activity.launchPayTask(charge);
    }

    @Override
    protected void onFailure(Exception e) {
        activity.showToast(ApiException.messageOf(e));
        activity.finishWithResult(1);
    }
}
