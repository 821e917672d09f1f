package com.fenvelin.user.ui;

import com.fenvelin.user.module.loader.ResultCallback;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Prefills the order form with what the server keeps of the user's last one.
 */
class WordsSubmitTask implements ResultCallback<JsonObject> {
    final FillOrderInfoActivity activity;

    WordsSubmitTask(FillOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonObject result) {
        if (result == null) return;
        try {
            activity.fillForm(new JSONObject(result.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Exception e) {
        // the form stays blank
    }
}
