package com.fenvelin.user.view;

import android.content.Context;

/**
 * The spinner dialog shown while a request runs (see LoadingDialog).
 */
public class ProgressDialog extends LoadingDialog {

    public ProgressDialog(Context context) {
        super(context);
    }
}
