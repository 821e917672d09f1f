/*
 * Keeps at most one ProgressDialog at a time behind a lazily created shared instance. Showing a
 * new dialog first closes the old one, and closing clears the reference.
 */
package com.fenvelin.view;

import android.app.Activity;
import android.app.ProgressDialog;

/** The one loading dialog of the invitation screens. */
public class LoadingDialogUtil {
    private static LoadingDialogUtil instance;
    private ProgressDialog dialog;

    public static LoadingDialogUtil getInstance() {
        if (instance == null) {
            instance = new LoadingDialogUtil();
        }
        return instance;
    }

    public void showLoadingDialog(Activity activity) {
        showLoadingDialog(activity, "加载中...");
    }

    /** Replaces a dialog still open. */
    public void showLoadingDialog(Activity activity, String message) {
        closeLoadingDialog();
        if (activity == null || activity.isFinishing()) {
            // With no live activity nothing is shown and dialog stays null.
            return;
        }
        dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        // Back cannot dismiss it, so callers must call closeLoadingDialog.
        dialog.setCancelable(false);
        dialog.show();
    }

    public void closeLoadingDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Cleared so that a second close does nothing.
            dialog = null;
        }
    }
}
