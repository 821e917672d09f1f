package com.fenvelin.user.ui;

import android.text.TextUtils;
import android.view.View;

/**
 * Sends the booking once both the wedding date and the place are chosen; a missing one is
 * asked for instead.
 */
class SubmitClickListener2 implements View.OnClickListener {

    final SubmitActivity activity;

    SubmitClickListener2(SubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String weddingDate = activity.btnWeddate.getText().toString();
        if (TextUtils.isEmpty(weddingDate)) {
            activity.showToast("请选择婚期");
            return;
        }
        if (TextUtils.isEmpty(activity.province) || TextUtils.isEmpty(activity.city)) {
            activity.showToast("请选择婚礼地点");
            return;
        }
        activity.submitCase(activity.caseId, activity.province, activity.city,
                activity.province + " " + activity.city, weddingDate, null);
    }
}
