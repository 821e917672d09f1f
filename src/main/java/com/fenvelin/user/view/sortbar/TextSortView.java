/*
 * A centred TextView sort item whose checked flag changes its text colour and adds state_checked
 * to its drawable state. init puts it in the unchecked state and routes clicks to the internal
 * TextSortViewClickListener, while outside click listeners are discarded. Unlike ImageSortView, it
 * has no sort value and no icon.
 */
package com.fenvelin.user.view.sortbar;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class TextSortView extends TextView implements CheckableSortItem {
    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    boolean checked = false;
    OnCheckedListener checkedListener;

    public TextSortView(Context context) {
        super(context);
        init(context, null);
    }

    public TextSortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TextSortView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TextSortView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setGravity(Gravity.CENTER);
        // Starts unchecked, with the lighter text colour.
        setChecked(false);
        super.setOnClickListener(new TextSortViewClickListener(this));
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    // Click handling is internal; external listeners are ignored.
    @Override
    public void setOnClickListener(OnClickListener l) {

    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // The extra slot holds state_checked when it is merged in.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // Darker grey when checked, lighter grey otherwise; these are the same colours
        // ImageSortView uses for its label.
        setTextColor(checked ? 0xFF555555 : 0xFF9B9B9B);
    }

    @Override
    public void setOnCheckedListener(OnCheckedListener listener) {
        this.checkedListener = listener;
    }
}
