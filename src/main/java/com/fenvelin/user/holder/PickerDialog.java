package com.fenvelin.user.holder;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog that picks a location; it reports to a LocationPickerListener.
 */
public class PickerDialog extends Dialog {

    public PickerDialog(Context context) {
        super(context);
    }
}
