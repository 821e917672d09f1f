package com.fenvelin.user.ui.card;

import android.content.Intent;
import android.view.View;

/**
 * A tap on a sample card leads to the template picker.
 */
class SampleClickListener implements View.OnClickListener {

    final ECardFragment.CardSampleHolder holder;

    SampleClickListener(ECardFragment.CardSampleHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        v.getContext().startActivity(new Intent(v.getContext(), SelectTplActivity.class));
    }
}
