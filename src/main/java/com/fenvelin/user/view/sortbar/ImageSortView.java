/*
 * Implements a horizontal, centred sort item that shows a text label followed by an icon, and
 * tracks a checked flag plus a sort value. init builds both children itself through the superclass
 * addView, because the overridden addView drops every child passed in from outside. setChecked
 * holds the shared state together: it swaps the icon, resets or seeds the sort value and recolours
 * the label. onCreateDrawableState exposes the flag as state_checked. Clicks go only to the
 * internal ImageSortViewClickListener, and the two listener fields are only stored here.
 */
package com.fenvelin.user.view.sortbar;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvelin.user.R;
import fenvelin.util.DensityUtil;

public class ImageSortView extends LinearLayout implements CheckableSortItem {
    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    TextView label;
    ImageView icon;
    boolean checked = false;
    /**
     * Sort value: 0 whenever the item is unchecked and 2 once it first becomes checked; this class
     * never assigns any other value.
     */
    int sort = 0;

    OnCheckedListener checkedListener;
    OnStateChangedListener stateChangedListener;

    public ImageSortView(Context context) {
        super(context);
        init(context, null);
    }

    public ImageSortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ImageSortView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ImageSortView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        icon = new ImageView(context);
        // Must go through super.addView, since the override below discards every child.
        super.addView(icon, 0, generateDefaultLayoutParams());

        label = new TextView(context);
        LayoutParams layoutParams = generateDefaultLayoutParams();
        // A 5dp gap between the label and the icon to its right.
        layoutParams.rightMargin = DensityUtil.dp2px(5.0F);
        // Both children are inserted at index 0, so the label, added second, ends up before the
        // icon: label on the left, icon on the right.
        super.addView(label, 0, layoutParams);

        // Sets the unchecked icon, sort 0 and the unchecked text colour, so the view starts in a
        // consistent state before any click.
        setChecked(false);
        super.setOnClickListener(new ImageSortViewClickListener(this));
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    // Children are created internally; external additions are ignored.
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        return;
    }

    public int getSort() {
        return sort;
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so that state_checked can be merged into the array without
        // overflowing it.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        if (!checked) {
            sort = 0;
            setImage(R.mipmap.ic_price_unchecked);
        } else {
            // Unchecking resets the sort to 0, so it moves from 0 to 2 when the item becomes
            // checked. Later checks keep the current sort and image.
            if (sort == 0) {
                sort = 2;
                setImage(R.mipmap.ic_price_down);
            }
        }
        // Darker grey when checked, lighter grey when unchecked.
        label.setTextColor(checked ? 0xFF555555 : 0xFF9B9B9B);
    }

    public void setImage(int resId) {
        icon.setImageResource(resId);
    }

    @Override
    public void setOnCheckedListener(OnCheckedListener listener) {
        this.checkedListener = listener;
    }

    // Click handling is internal; external listeners are ignored.
    @Override
    public void setOnClickListener(OnClickListener l) {

    }

    public void setStateChangedListener(OnStateChangedListener listener) {
        stateChangedListener = listener;
    }

    public void setText(String text) {
        label.setText(text);
    }
}
