/*
 * On success, stores the styles on the screen, builds their boxes and then syncs the checks; the
 * boxes have to exist before they can be synced. A null result or a finishing screen is ignored,
 * and a failure shows a toast.
 */
package com.fenvelin.user.ui;

import com.fenvelin.user.data.bean.CaseStyle;
import com.fenvelin.user.module.loader.ResultCallback;

import java.util.ArrayList;

/**
 * Shows the loaded case styles as boxes, checked as the filter has them.
 */
class StyleLoadCallback implements ResultCallback<ArrayList<CaseStyle>> {

    final CaseFilterActivity activity;

    StyleLoadCallback(CaseFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ArrayList<CaseStyle> result) {
        if (activity.isFinishing() || result == null) {
            return;
        }
        activity.styles = result;
        activity.showStyles(result);
        activity.syncStyleChecks();
    }

    @Override
    public void onFailure(Exception e) {
        activity.showToast("风格加载失败");
    }
}
