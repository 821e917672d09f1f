package com.fenvelin.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/** Tells why a permission is asked while the system request shows. */
public class PermissDialog extends Dialog {
    public PermissDialog(Activity activity, String text) {
        super(activity);
        TextView message = new TextView(activity);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        message.setPadding(pad, pad, pad, pad);
        message.setText(text);
        setContentView(message);
    }

    /** Closes itself after the given number of seconds. */
    public void nodeDismis(int seconds) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (isShowing()) {
                dismiss();
            }
        }, seconds * 1000L);
    }
}
