/*
 * Writes each attendance's reply count onto its tab and shows a new-reply mark on the tabs that
 * have unread replies.
 */
package com.fenvelin.user.ui.card;

import android.view.View;
import android.widget.RadioButton;

import com.fenvelin.user.data.bean.CardReplyMsgs;
import com.fenvelin.user.module.loader.ResultCallback;

import java.util.List;

/**
 * Puts each attendance's reply count on its tab and marks the tabs with unread replies.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
class ReplyMsgsCallback implements ResultCallback {

    // Indexed by attendance status 0 to 2, the same as the radio and mark arrays below.
    static final String[] LABELS = {"出席", "待定", "缺席"};

    final ReplyActivity activity;

    ReplyMsgsCallback(ReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // A null result leaves the tabs as they are.
        if (result == null) {
            return;
        }
        RadioButton[] radios = {activity.radio1, activity.radio2, activity.radio3};
        View[] tags = {activity.viewTag1, activity.viewTag2, activity.viewTag3};
        for (CardReplyMsgs msgs : (List<CardReplyMsgs>) result) {
            int status = msgs.getAttend_status();
            // Only statuses 0 to 2 have a tab, so any other value is skipped instead of indexing
            // outside the arrays.
            if (status < 0 || status > 2) {
                continue;
            }
            // For example, status 1 with count 4 sets the second tab to its label followed by
            // "(4)".
            radios[status].setText(LABELS[status] + "(" + msgs.getCount() + ")");
            // The tab being viewed never shows the mark, even with unread replies.
            tags[status].setVisibility(msgs.getRead_status() == 0 && status != activity.getCheckedStatus()
                    ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onFailure(Exception e) {
    }
}
