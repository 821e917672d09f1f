package com.fenvelin.user.ui.card;

import android.view.View;

/**
 * The add button opens the template picker (or sign-in).
 */
class AddCardClickListener implements View.OnClickListener {

    final ECardFragment fragment;

    AddCardClickListener(ECardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openTemplateSelect();
    }
}
