/*
 * Hands a tap on the submit button to the activity's save of the welcome words.
 */
package com.fenvelin.user.ui.card;

import android.view.View;

class WordsSubmitListener implements View.OnClickListener {

    final WordsActivity activity;

    WordsSubmitListener(WordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitWords();
    }
}
