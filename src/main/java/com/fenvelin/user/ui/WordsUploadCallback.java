/*
 * Reveals the second contact on the order form. It shows that section, hides the add link so it
 * cannot be pressed twice, and moves focus to the second name field.
 */
package com.fenvelin.user.ui;

import android.view.View;

/**
 * "Add contact": opens the second contact's row.
 */
class WordsUploadCallback implements View.OnClickListener {
    final FillOrderInfoActivity activity;

    WordsUploadCallback(FillOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.viewSecondContact.setVisibility(View.VISIBLE);
        activity.textAddContact.setVisibility(View.GONE);
        activity.editName2.requestFocus();
    }
}
