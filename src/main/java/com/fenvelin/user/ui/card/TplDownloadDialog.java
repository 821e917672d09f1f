/*
 * Shows a one-button notice that the template is still downloading.
 */
package com.fenvelin.user.ui.card;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Tells the user that the card's template is being downloaded.
 */
class TplDownloadDialog {

    final EditCardActivity activity;
    final DialogInterface.OnClickListener listener;

    TplDownloadDialog(EditCardActivity activity, DialogInterface.OnClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * The listener runs on the button. The dialog is returned so the caller can keep or dismiss
     * it, and it is built on the given context.
     */
    AlertDialog show(Context context) {
        return new AlertDialog.Builder(context)
                .setMessage("正在下载模板，请稍后再试")
                .setPositiveButton("确定", listener)
                .show();
    }
}
