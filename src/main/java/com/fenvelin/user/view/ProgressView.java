/*
 * A determinate horizontal progress bar that uses the app's own progress drawable. Every
 * constructor forces the platform horizontal style attribute, ignoring any defStyleAttr passed in,
 * and then runs init.
 */
package com.fenvelin.user.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import com.fenvelin.user.R;

public class ProgressView extends ProgressBar {

    public ProgressView(Context context) {
        super(context, null, android.R.attr.progressBarStyleHorizontal);
        init(context);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        init(context);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        init(context);
    }

    @TargetApi(21)
    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // This constructor also ignores defStyleRes and uses the platform horizontal widget style.
        // The four-argument super constructor exists only from API 21.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal,android.R.style.Widget_ProgressBar_Horizontal);
        init(context);
    }

    private void init(Context context) {
        setIndeterminate(false);
        setProgressDrawable(context.getResources().getDrawable(R.drawable.bg_progress));
    }
}
