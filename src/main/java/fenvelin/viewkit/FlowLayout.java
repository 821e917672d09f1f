/*
 * Lays out children left to right, starting a new row when the next child's width plus its margins
 * would pass the available width. Rows are separated by lineSpacing, and each row is as tall as
 * its tallest child including margins. onMeasure and onLayout repeat the same wrapping walk, so a
 * change to one must be matched in the other. GONE children are skipped, and the
 * generateLayoutParams overrides give every child MarginLayoutParams, which both passes cast to.
 */
package fenvelin.viewkit;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {

	private int lineSpacing = 0;
	private Context context;
	List<View> views = new ArrayList<View>();
	private int contentWidth;

	public FlowLayout(Context context) {
		this(context, null);
	}

	public FlowLayout(Context context, AttributeSet set) {
		this(context, set, 0);
	}

	public FlowLayout(Context context, AttributeSet set, int i) {
		super(context, set, i);
		this.context = context;

		// lineSpacing is read in pixels and defaults to 0 when the attribute is absent; the
		// TypedArray must be recycled after use.
		TypedArray a = context.obtainStyledAttributes(set, FlowLayoutAttrs.FlowLayout);

		int ls = a.getDimensionPixelSize(FlowLayoutAttrs.FlowLayout_lineSpacing, 0);

		setLineSpacing(ls);

		a.recycle();
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet set) {
		return new MarginLayoutParams(getContext(), set);
	}

	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		return new MarginLayoutParams(p);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int padding_left = getPaddingLeft();
		int padding_right = getPaddingRight();
		int padding_top = getPaddingTop();
		// w is the width in this view's own coordinates, including both paddings.
		int w = r - l;
		contentWidth = w - padding_left - padding_right;
		// l 已经加了padding_left 其实相对于自己的坐标 应该为 0
		int curr_l = padding_left;

		int row_height = 0;
		// A row is counted with both paddings, so with w 300, padding 10 a side and children 120
		// wide with margins, the sums are 140 and 260, and the third child (380) wraps.
		int width_sum = padding_left + padding_right;

		for (int i = 0; i < getChildCount(); i++) {
			View c = getChildAt(i);
			if (c.getVisibility() == GONE)
				continue;
			MarginLayoutParams lp = (MarginLayoutParams) c.getLayoutParams();

			int c_width = c.getMeasuredWidth();
			int c_height = c.getMeasuredHeight();

			c_width = c_width + lp.leftMargin + lp.rightMargin;
			c_height = c_height + lp.topMargin + lp.bottomMargin;

			if (width_sum + c_width > w) {
				// The next row starts below the tallest child of the current row plus the spacing.
				padding_top += (row_height + lineSpacing);
				row_height = 0;
				width_sum = padding_left + padding_right;

				curr_l = padding_left;
			}

			// Measured sizes exclude margins, so the child is offset by its left and top margins
			// inside the space reserved for it.
			c.layout(lp.leftMargin + curr_l, lp.topMargin + padding_top, lp.leftMargin + curr_l + c.getMeasuredWidth(), lp.topMargin + padding_top + c.getMeasuredHeight());

			if (c_height > row_height)
				row_height = c_height;

			width_sum += c_width;
			curr_l += c_width;

		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int padding_left = getPaddingLeft();
		int padding_right = getPaddingRight();
		int padding_top = getPaddingTop();
		int padding_bottom = getPaddingBottom();
		// Width is always the spec size, whatever its mode.
		int w = widthMeasureSpec;
		int h = heightMeasureSpec;

		int w_size = MeasureSpec.getSize(w);
		int h_mode = MeasureSpec.getMode(h);
		int h_size = MeasureSpec.getSize(h);

		int sum_x = padding_left + padding_right;
		int row_width = sum_x;
		int row_height = 0;
		for (int index = 0; index < getChildCount(); index++) {
			View childrenView = getChildAt(index);

			if (childrenView.getVisibility() == GONE) {
				continue;
			}

			// padding_top grows with each row; the rows above it, without the top padding, are passed as heightUsed.
			measureChildWithMargins(childrenView, w, 0, h, padding_top - getPaddingTop());
			MarginLayoutParams layoutParams = ((MarginLayoutParams) childrenView.getLayoutParams());

			int cw = childrenView.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
			int ch = childrenView.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;

			// The wrap test must match the one in onLayout, or children measured on one row would
			// be placed on another.
			if (row_width + cw > w_size) {
				padding_top += (row_height + lineSpacing);
				row_width = sum_x;
				row_height = 0;
			}
			row_height = Math.max(row_height, ch);
			row_width += cw;
		}

		// With padding 10 top and bottom, two rows of 40 and 30 and spacing 8, the wrap_content
		// height is 10+48+30+10 = 98.
		int layoutHeight = h_mode == MeasureSpec.EXACTLY ? h_size : padding_top + row_height + padding_bottom;

		setMeasuredDimension(w_size, layoutHeight);

	}

	public void setLineSpacing(int n) {
		lineSpacing = n;
	}

}
