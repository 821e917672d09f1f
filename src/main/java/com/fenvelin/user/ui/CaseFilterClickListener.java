/*
 * Copies the list's current filter into a Bundle through writeTo and sends it as the intent
 * extras, so CaseFilterActivity opens on the same filter. Its answer comes back to the list
 * activity under request code 99.
 */
package com.fenvelin.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Opens the case filter (request 99) on the list's current filter.
 */
class CaseFilterClickListener implements View.OnClickListener {

    final CaseListActivity activity;

    CaseFilterClickListener(CaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, CaseFilterActivity.class);
        Bundle bundle = new Bundle();
        activity.filter.writeTo(bundle);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 99);
    }
}
