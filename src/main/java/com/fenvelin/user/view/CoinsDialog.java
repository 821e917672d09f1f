package com.fenvelin.user.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import fenvelin.util.DensityUtil;

/**
 * Tells the user how many coins were just added. Shown from a push receiver too, where the context
 * is not a screen: the dialog then opens as an overlay window (see AppStateUtil.isPopupAllowed).
 * A tap anywhere closes it.
 */
public class CoinsDialog extends Dialog {

    public CoinsDialog(Context context, int coins) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (!(context instanceof Activity)) {
            getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_PHONE);
        }
        TextView text = new TextView(context);
        int padding = DensityUtil.dpToPx(24);
        text.setPadding(padding, padding, padding, padding);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(18);
        text.setText("+" + coins + " 金币");
        setContentView(text);
        setCanceledOnTouchOutside(true);
        text.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                dismiss();
            }
        });
    }
}
