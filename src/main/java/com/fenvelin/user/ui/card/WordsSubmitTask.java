/*
 * Saves the welcome words on the server, then sends the updated card back to the editor and
 * closes.
 */
package com.fenvelin.user.ui.card;

import android.app.Activity;
import android.content.Intent;

import com.fenvelin.user.data.request.ApiRequest;

import rx.Observable;

/**
 * Once the server has the words, returns the card with them to the editor.
 */
class WordsSubmitTask extends ApiRequest<Object> {

    final WordsActivity activity;
    final String content;

    WordsSubmitTask(WordsActivity activity, Observable observable, String content) {
        super(observable);
        this.activity = activity;
        this.content = content;
    }

    @Override
    protected void onSuccess(Object data) {
        super.onSuccess(data);
        // The card is changed only after the server accepts the words, so a failed save leaves it
        // as it was.
        activity.card.setWelcome_words(content);
        Intent intent = new Intent();
        // The updated card goes back under the "Card" key with RESULT_OK.
        intent.putExtra("Card", activity.card);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    protected void onFailure(Exception e) {
        super.onFailure(e);
        // On failure the screen stays open with its text, so the user can try again.
        activity.showToast("保存失败");
    }
}
