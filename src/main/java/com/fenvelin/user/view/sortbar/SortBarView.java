/*
 * Lays out CheckableSortItem children as equal-width slots in one row and places a single
 * IndictorView child beneath them. As items arrive, addView settles which one is checked,
 * registers the shared itemCheckedListener on each one and remembers the indicator. onMeasure and
 * onLayout derive the slot width from the same formula, so they must stay in step; children of any
 * other type are neither measured nor laid out. Layout params are forced to MarginLayoutParams
 * because the indicator's margins are read during layout. animateIndicatorTo animates from the
 * indicator's current left edge toward a target.
 */
package com.fenvelin.user.view.sortbar;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class SortBarView extends ViewGroup {
    /**
     * Gap in pixels between neighbouring item slots; it is not applied before the first slot or
     * after the last.
     */
    int itemPadding = 0;
    /**
     * The last IndictorView passed to addView, or null until one is added; its current left edge
     * is where animations start.
     */
    View indicator;

    OnCheckedListener checkedListener;

    ValueAnimator animator;
    /**
     * One listener instance, built with a reference to this bar, shared by every item added.
     */
    private OnCheckedListener itemCheckedListener = new SortBarCheckedListener(this);


    public SortBarView(Context context) {
        super(context);
    }

    public SortBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SortBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SortBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Does nothing until an indicator has been added.
     */
    void animateIndicatorTo(int left) {
        if (indicator != null) {

            // Cancels a running animation first, so two animators never run together.
            if (animator != null && animator.isRunning()) {
                animator.cancel();
                animator = null;
            }

            animator = ValueAnimator.ofInt(indicator.getLeft(), left);
            animator.addUpdateListener(new SortBarAnimatorUpdateListener(this));

            animator.start();
        }
    }

    protected MarginLayoutParams createDefaultMarginLayoutParams() {
        return new MarginLayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.MATCH_PARENT);
    }

    /**
     * Null gives MATCH_PARENT by MATCH_PARENT. Margin params are returned as they are. Any other
     * params keep their width and height, with zero margins.
     */
    protected MarginLayoutParams toMarginLayoutParams(LayoutParams layoutParams) {
        if (layoutParams == null)
            return createDefaultMarginLayoutParams();

        if (layoutParams instanceof MarginLayoutParams) {
            return (MarginLayoutParams) layoutParams;
        }

        return new MarginLayoutParams(layoutParams.width, layoutParams.height);
    }

    @Override
    public void addView(View child, int index, LayoutParams params) {
        // The child is added first, so the scan below skips it.
        super.addView(child, index, params);
        // Example: adding A, B and C in turn, where only C is created checked. A becomes checked
        // because no other item is, B stays unchecked, and adding C unchecks A.
        if (child instanceof CheckableSortItem) {
            int count = getChildCount();

            // Find the first item that is already checked, if any.
            CheckableSortItem checkedItem = null;
            for (int index2 = 0; index2 < count; index2++) {
                View view = getChildAt(index2);
                if (view instanceof CheckableSortItem) {
                    CheckableSortItem candidate = (CheckableSortItem) view;
                    if (candidate != child && candidate.isChecked()) {
                        checkedItem = candidate;
                        break;
                    }
                }
            }

            CheckableSortItem item = (CheckableSortItem) child;
            item.setOnCheckedListener(itemCheckedListener);

            // A checked newcomer wins over the earlier checked item; an unchecked newcomer is
            // checked only when no other item is.
            if (item.isChecked()) {
                if (checkedItem != null) {
                    checkedItem.setChecked(false);
                }
            } else {
                if (checkedItem == null) {
                    item.setChecked(true);
                }
            }
        } else {
            // Any other child is still added, but it is never measured or laid out.
            if (child instanceof IndictorView) {
                indicator = child;
            }
        }
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Rejecting plain LayoutParams makes the framework convert them through
        // generateLayoutParams, so the cast in onLayout holds.
        return super.checkLayoutParams(p) && p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return createDefaultMarginLayoutParams();
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return toMarginLayoutParams(p);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        if (childCount == 0) return;
        int itemCount = 0;
        for (int index = 0; index < childCount; index++) {
            View view = getChildAt(index);
            if (view instanceof CheckableSortItem) {
                itemCount++;
            }
        }

        if (itemCount == 0) return;


        // Equal share of the inner width after the gaps. With 1000 px, no padding, three items and
        // itemPadding 20: (1000 - 40) / 3 = 320, so the slots start at 0, 340 and 680. Truncation
        // can leave a few pixels unused at the right.
        int width = (int) (1F / itemCount * (r - l - getPaddingLeft() - getPaddingRight() - itemPadding * (itemCount - 1)));
        // Slots fill the whole inner height.
        int height = b - t - getPaddingBottom() - getPaddingTop();

        int left = getPaddingLeft();
        int top = getPaddingTop();

        int itemLeft = left;

        for (int index = 0; index < childCount; index++) {
            View view = getChildAt(index);
            if (view instanceof CheckableSortItem) {
                view.layout(itemLeft, top, itemLeft + width, top + height);
                itemLeft += width + itemPadding;
            }
        }

        // Every indicator is placed under the first slot, in coordinates relative to this view.
        // Its bottom sits at the bottom padding edge, moved down by topMargin and up by
        // bottomMargin, and its width is the slot width minus rightMargin.
        for (int index = 0; index < childCount; index++) {
            View view = getChildAt(index);
            if (view instanceof IndictorView) {
                int measuredHeight = view.getMeasuredHeight();
                MarginLayoutParams layoutParams = (MarginLayoutParams) view.getLayoutParams();

                view.layout(left + layoutParams.leftMargin
                        , b - t - getPaddingBottom() - measuredHeight + layoutParams.topMargin
                        , left + width + layoutParams.leftMargin - layoutParams.rightMargin
                        , b - t - getPaddingBottom() + layoutParams.topMargin - layoutParams.bottomMargin
                );
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets this view's own size. The spec sizes below are used whatever their
        // mode.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);

        int childCount = getChildCount();
        if (childCount == 0) return;
        int itemCount = 0;
        for (int index = 0; index < childCount; index++) {
            View view = getChildAt(index);
            if (view instanceof CheckableSortItem) {
                itemCount++;
            }
        }

        if (itemCount == 0) return;

        // The same slot formula as in onLayout, so measured and laid-out widths agree when the
        // spec size equals the final width.
        int width = (int) (1F / itemCount * (w - getPaddingLeft() - getPaddingRight() - itemPadding * (itemCount - 1)));
        int height = h - getPaddingBottom() - getPaddingTop();

        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        for (int index = 0; index < childCount; index++) {
            View view = getChildAt(index);
            if (view instanceof CheckableSortItem) {
                view.measure(widthSpec, heightSpec);
            } else {
                if (view instanceof IndictorView) {
                    LayoutParams layoutParams = view.getLayoutParams();
                    // The indicator's own layout height is used as an exact height. Without params,
                    // or with MATCH_PARENT, it takes the full inner height.
                    int spec = MeasureSpec.makeMeasureSpec((layoutParams == null || layoutParams.height == LayoutParams.MATCH_PARENT ? height : layoutParams.height), MeasureSpec.EXACTLY);
                    // The indicator is measured to exactly one slot width.
                    view.measure(widthSpec, spec);
                }
            }
        }
    }

    /**
     * Only stores the gap; it takes effect on the next measure and layout pass.
     */
    public void setItemPadding(int itemPadding) {
        this.itemPadding = itemPadding;
    }

    public void setOnCheckedListener(OnCheckedListener listener) {
        this.checkedListener = listener;
    }
}
