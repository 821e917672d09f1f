/*
 * Shows a spinner dialog built in code, with a title line that appears only when setTitle gives it
 * non-empty text.
 */
package com.fenvelin.user.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import fenvelin.util.DensityUtil;

/**
 * A small dialog with a spinner and an optional title under it.
 */
public class LoadingDialog extends Dialog {

    /**
     * This field is kept so that setTitle can change the text line after the layout is built.
     */
    final TextView textTitle;

    public LoadingDialog(Context context) {
        super(context);
        // The title feature has to be requested before setContentView, because Android rejects the
        // request once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = DensityUtil.dpToPx(16);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        textTitle = new TextView(context);
        // The text starts hidden, so a dialog with no title shows only the spinner.
        textTitle.setVisibility(TextView.GONE);
        layout.addView(textTitle);
        setContentView(layout);
    }

    /**
     * An empty title hides the text line.
     */
    @Override
    public void setTitle(CharSequence title) {
        // A null title clears the text, and TextUtils.isEmpty treats null as empty, so the line is
        // hidden.
        textTitle.setText(title);
        textTitle.setVisibility(TextUtils.isEmpty(title) ? TextView.GONE : TextView.VISIBLE);
    }
}
