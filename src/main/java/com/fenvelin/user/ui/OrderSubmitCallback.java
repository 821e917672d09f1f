package com.fenvelin.user.ui;

import android.content.Intent;

import com.fenvelin.user.data.error.ApiException;
import com.fenvelin.user.module.loader.ResultCallback;

/**
 * The order form was taken: the hotel orders open in its place. A refusal shows the server's
 * message and keeps the form.
 */
class OrderSubmitCallback implements ResultCallback<Void> {
    final FillOrderInfoActivity activity;

    OrderSubmitCallback(FillOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Void result) {
        activity.hideLoading();
        activity.showMessage("提交成功");
        activity.startActivity(new Intent(activity, OrderListActivity.class));
        activity.finish();
    }

    @Override
    public void onFailure(Exception e) {
        activity.hideLoading();
        activity.showMessage(ApiException.messageOf(e));
    }
}
