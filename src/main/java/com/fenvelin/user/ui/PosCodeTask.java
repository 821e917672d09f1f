package com.fenvelin.user.ui;

import android.app.Activity;
import android.view.View;

import com.fenvelin.user.data.request.ApiRequest;
import com.fenvelin.user.data.response.ApiResult;

import rx.Observable;

/**
 * Shows the order's POS code from the server; once shown, leaving the screen reports success to
 * the pay screen. A failure shows the error state, which can be tapped to retry.
 */
class PosCodeTask extends ApiRequest<String> {
    final PosCodeActivity activity;

    PosCodeTask(PosCodeActivity activity, Observable<ApiResult<String>> observable) {
        super(observable);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(String code) {
        activity.stateView.hideLoading();
        activity.stateView.setVisibility(View.GONE);
        activity.contentView.setVisibility(View.VISIBLE);
        activity.textCode.setText(code);
        activity.setResult(Activity.RESULT_OK);
    }

    @Override
    protected void onFailure(Exception e) {
        activity.stateView.setVisibility(View.VISIBLE);
        activity.stateView.showError(e);
    }
}
