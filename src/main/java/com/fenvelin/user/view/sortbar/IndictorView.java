/*
 * A plain View with no behaviour of its own; SortBarView recognises it purely by its type,
 * measuring it to one slot width and placing it beneath the item slots.
 */
package com.fenvelin.user.view.sortbar;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

/**
 * What it shows comes only from standard View attributes, such as its background.
 */
public class IndictorView extends View {
    public IndictorView(Context context) {
        super(context);
    }

    public IndictorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndictorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public IndictorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
