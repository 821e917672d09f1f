package com.fenvelin.user.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * A widget that enables the user to select a number from a predefined range
 * by scrolling a wheel of values.
 * <p>
 * The range is set with {@link #setMinValue(int)} and {@link #setMaxValue(int)}.
 * To show other strings than the numbers use setDisplayedValues(String[]).
 * </p>
 */
public class NumberPicker extends LinearLayout {

    public static final Formatter DEFAULT_FORMATTER = new DefaultFormatter();

    private static final int doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();
    private static final char[] DIGIT_CHARS = new char[] {
        '0', '1', '2', '3', '4',
        '5', '6', '7', '8', '9'
    };

    /**
     * Solid color returned for the fading edges.
     */
    private final int mSolidColor;
    /**
     * Whether the selector wheel is enabled.
     */
    private final boolean mSelectorEnabled;
    private final Rect mTempRect = new Rect();
    /**
     * Five slots around the current value: slot 2 holds the value itself, slots 0 and 1 the two
     * below it, and slots 3 and 4 the two above. Integer.MIN_VALUE marks a slot that
     * resetSelectorIndices has not filled yet.
     */
    private final int[] mSelectorIndices = {Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE,
            Integer.MIN_VALUE, Integer.MIN_VALUE};
    /**
     * Cache of the strings displayed for the selector indices.
     */
    private final SparseArray<String> mSelectorIndexToStringCache = new SparseArray<>();
    private int mSelectorTextGap;
    /**
     * The size of the text.
     */
    private final int mTextSize;
    /**
     * A listener to be informed upon value changed.
     */
    private OnValueChangedListener mOnValueChangedListener;
    /**
     * A listener to get notified upon scroll.
     */
    private OnScrollListener mOnScrollListener;
    /**
     * Text formatter to be used when displaying the values as strings in the
     * view wheel.
     */
    private Formatter mFormatter;

    /**
     * Current scroll state of the number picker.
     */
    private int mScrollState = 0;
    private LongPressTask mBeginSoonTask;
    /**
     * Task posted to settle the wheel after scrolling.
     */
    private ScrollSettleTask mChangeCurrentTask;
    /**
     * The state of the selector wheel.
     */
    private int mSelectorWheelState;
    private final Paint mSelectorPaint;
    /**
     * Height of one item: text size plus gap.
     */
    int mSelectorElementHeight;
    /**
     * Offset that puts slot 2 at y = 0 when the wheel is at rest. It stays Integer.MIN_VALUE until
     * the first layout sets it to minus two item heights.
     */
    int mInitialScrollOffset = Integer.MIN_VALUE;
    int mCurrentScrollOffset;
    private final Scroller mFlingScroller;
    /**
     * Last scroller Y used by computeScroll. 0 means no reference yet, so the next frame starts
     * from the scroller's start Y.
     */
    int mPreviousScrollerY;
    /**
     * Min value of the number picker.
     */
    private int mMinValue;
    /**
     * Max value of the number picker.
     */
    private int mMaxValue;
    /**
     * Current value of this NumberPicker.
     */
    private int mValue;
    /**
     * Array of strings to use for the picker's values, or null if they should
     * be displayed numerically.
     */
    private String[] mDisplayedValues;
    /**
     * Whether the up event should only shrink the wheel, without fling or settle.
     */
    private boolean mIgnoreUp;
    /**
     * Whether to settle right away on up.
     */
    private boolean mSettling;
    /**
     * Long press update interval in milliseconds.
     */
    long mLongPressUpdateInterval = 300;

    /**
     * Whether the selector wheel is wrapping.
     */
    private boolean mWrapSelectorWheel;
    /**
     * The last recorded Y coordinate during touch gesture.
     */
    private float mLastMotionY;
    private float mInitialDownY;
    private int mTouchSlop;
    private int mMinimumFlingVelocity;
    private int mMaximumFlingVelocity;
    private VelocityTracker mVelocityTracker;
    final Scroller mAdjustScroller;
    /**
     * Set on the first layout so item dimensions are measured only once.
     */
    private boolean mLaidOut;

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mSolidColor = 0x00000000;
        mSelectorEnabled = true;
        setWillNotDraw(false);

        /* Set up fling, drag and settle state */
        setSelectorWheelState(SELECTOR_WHEEL_STATE_NONE);
        mTouchSlop = ViewConfiguration.getTapTimeout();
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        // Flings are capped at one eighth of the platform maximum. onTouchEvent measures velocity
        // in pixels per second.
        mMaximumFlingVelocity = configuration.getScaledMaximumFlingVelocity() / 8;

        /* Create the paint for the selector. */
        mTextSize = 14;
        mSelectorPaint = new Paint();
        mSelectorPaint.setAntiAlias(true);
        mSelectorPaint.setTextAlign(Paint.Align.CENTER);
        mSelectorPaint.setTextSize(mTextSize);
        mSelectorPaint.setColor(0xff555555);

        // The third argument enables flywheel, so a new fling in the same direction adds to the
        // speed of one still running.
        mFlingScroller = new Scroller(getContext(), null, true);
        mAdjustScroller = new Scroller(getContext(), new DecelerateInterpolator(2.5f));

        // The layout editor gets the small wheel. At run time the wheel starts large and opaque.
        if (mSelectorEnabled) {
            if (isInEditMode()) {
                setSelectorWheelState(SELECTOR_WHEEL_STATE_SMALL);
            } else {
                setSelectorWheelState(SELECTOR_WHEEL_STATE_LARGE);
            }
        }
    }

    /* Resets the selector indices around the current value and clears the
     * cached string representations.
     */
    private void resetSelectorIndices() {
        // The cache is cleared first because the formatter, displayed values or range may have
        // changed since the strings were stored.
        mSelectorIndexToStringCache.clear();
        int[] selectorIndices = mSelectorIndices;
        int current = getValue();
        for (int i = 0; i < mSelectorIndices.length; i++) {
            // Slot i holds current + (i - 2), so value 10 gives 8, 9, 10, 11, 12. Without
            // wrapping, slots past the range keep their raw index and cache an empty string.
            int selectorIndex = current + (i - 2);
            if (mWrapSelectorWheel) {
                // With min 0 and max 20, value 0 gives 19, 20, 0, 1, 2.
                selectorIndex = getWrappedIndex(selectorIndex);
            }
            mSelectorIndices[i] = selectorIndex;
            ensureStringCached(mSelectorIndices[i]);
        }
    }

    /**
     * Sets the value and notifies the listener if it changed.
     */
    private void applyValue(int value) {
        if (mValue == value) {
            return;
        }

        // Wrapping happens before setValue so an out-of-range index lands on the matching value
        // across the seam. With min 0 and max 20, -2 becomes 19, where setValue alone would give
        // 20.
        if (mWrapSelectorWheel) {
            value = getWrappedIndex(value);
        }

        int previous = mValue;
        setValue(value);
        notifyValueChanged(previous, value);
    }

    private void notifyValueChanged(int oldValue, int newValue) {
        if (mOnValueChangedListener != null) {
            // The new value reported is the stored mValue, which setValue may have clamped, not
            // the newValue argument.
            mOnValueChangedListener.onValueChange(this, oldValue, mValue);
        }
    }

    /**
     * Called when a scroller has finished; settles the wheel after a fling.
     */
    private void onScrollerFinished(Scroller scroller) {
        // Only a finished fling on the large wheel posts the settle task and goes idle. The adjust
        // scroller finishing does nothing here.
        if (scroller == mFlingScroller && mSelectorWheelState == SELECTOR_WHEEL_STATE_LARGE) {
            postDelayedTask(0);
            setScrollState(SCROLL_STATE_IDLE);
        }
    }

    /**
     * Scrolls the wheel by one item, up if <code>increment</code> is true.
     */
    private void scrollToNext(boolean increment) {
        if (mSelectorEnabled) {
            mSelectorPaint.setAlpha(255);

            mPreviousScrollerY = 0;
            stopFlingAnimation();

            if (increment) {
                mFlingScroller.startScroll(0, 0, 0, -mSelectorElementHeight, 300);
            } else {
                mFlingScroller.startScroll(0, 0, 0, mSelectorElementHeight, 300);
            }

            invalidate();
        } else {
            if (increment) {
                applyValue(mValue + 1);
            } else {
                applyValue(mValue - 1);
            }
        }
    }

    /**
     * Shifts the selector indices up by one and appends the next index.
     *
     * @param selectorIndices The selector indices array to shift up.
     */
    private void shiftIndicesUp(int[] selectorIndices) {
        // Shift up
        for (int i = 0; i < selectorIndices.length - 1; i++) {
            selectorIndices[i] = selectorIndices[i + 1];
        }

        // After the shift, slots 3 and 4 are equal, so the new top slot is slot 3 plus one. For
        // example, 8..12 becomes 9..13.
        int nextScrollSelectorIndex = selectorIndices[selectorIndices.length - 2] + 1;

        // With wrapping, going past max restarts at min. Without wrapping the index may exceed max
        // and shows as an empty string.
        if (mWrapSelectorWheel && nextScrollSelectorIndex > mMaxValue) {
            nextScrollSelectorIndex = mMinValue;
        }

        selectorIndices[selectorIndices.length - 1] = nextScrollSelectorIndex;

        ensureStringCached(nextScrollSelectorIndex);
    }

    /**
     * Stops the flinging scroller.
     */
    private void stopFlingAnimation() {
        Scroller scroller = mFlingScroller;

        /*
         * Abort the fling and scroll by the delta Y between the current
         * position and the position where the scroller stopped.
         */
        if (!scroller.isFinished()) {
            // abortAnimation jumps the scroller to its final Y, so the remaining distance is
            // applied at once and the wheel ends where the fling would have ended.
            int yBefore = scroller.getCurrY();
            scroller.abortAnimation();
            int yDelta = scroller.getCurrY() - yBefore;
            scrollBy(0, yDelta);
        }
    }

    /**
     * Sets the new <code>scroll state</code>.
     *
     * @param scrollState The new scroll state <code>scrollState</code>. One of
     * SCROLL_STATE_IDLE, SCROLL_STATE_TOUCH_SCROLL, SCROLL_STATE_FLING.
     */
    private void setScrollState(int scrollState) {
        if (this.mScrollState == scrollState) {
            return;
        }
        this.mScrollState = scrollState;
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChange(this, scrollState);
        }
    }

    /**
     * Shifts the selector indices down by one and puts the previous index
     * in front.
     *
     * @param selectorIndices The selector indices array to shift down.
     */
    private void shiftIndicesDown(int[] selectorIndices) {
        // Shift down
        for (int i = selectorIndices.length - 1; i > 0; i--) {
            selectorIndices[i] = selectorIndices[i - 1];
        }

        // This mirrors shiftIndicesUp: 8..12 becomes 7..11.
        int nextScrollSelectorIndex = selectorIndices[1] - 1;

        // With wrapping, dropping below min restarts at max.
        if (mWrapSelectorWheel && nextScrollSelectorIndex < mMinValue) {
            nextScrollSelectorIndex = mMaxValue;
        }

        selectorIndices[0] = nextScrollSelectorIndex;

        ensureStringCached(nextScrollSelectorIndex);
    }

    /**
     * Computes the text gap, the item height and the scroll offsets from the
     * height of the view.
     */
    private void updateItemDimensions() {
        // Indices and strings are filled before the offsets are set, so the first draw has text to
        // show.
        resetSelectorIndices();

        int itemsCount = mSelectorIndices.length;
        int totalTextSize = itemsCount * mTextSize;
        // The five text lines share the height, and the leftover is split into four gaps and
        // rounded. With height 200 and text size 14, (200 - 70) / 4 = 32.5 rounds to 33, giving an
        // item height of 47 and an initial offset of -94.
        mSelectorTextGap = (int)((float)(this.getBottom() - this.getTop() - totalTextSize)
                / (float)(itemsCount - 1) + 0.5F);
        this.mSelectorElementHeight = this.mTextSize + this.mSelectorTextGap;
        this.mInitialScrollOffset = 0 - this.mSelectorElementHeight * 2;
        this.mCurrentScrollOffset = this.mInitialScrollOffset;
    }

    /**
     * Starts a fling with a given starting velocity.
     */
    private void startFling(int velocityY) {
        // Reset so computeScroll takes the scroller's start Y as its first reference point.
        mPreviousScrollerY = 0;

        Scroller flingScroller = mFlingScroller;
        // Positive velocity starts at 0 and climbs; negative velocity starts at the upper bound
        // and descends. Either way Y stays within the bounds.
        if (mWrapSelectorWheel) {
            if (velocityY > 0) {
                flingScroller.fling(0, 0, 0, velocityY, 0, 0, 0, Integer.MAX_VALUE);
            } else {
                flingScroller.fling(0, Integer.MAX_VALUE, 0, velocityY, 0, 0, 0, Integer.MAX_VALUE);
            }
        } else if (velocityY > 0) {
            // Without wrapping, travel is limited to mTextSize pixels per value left before the
            // end. For example, value 5, min 2 and text size 14 allow 42 px. scrollBy also stops
            // at the ends.
            flingScroller.fling(0, 0, 0, velocityY, 0, 0, 0, mTextSize * (mValue - mMinValue));
        } else {
            int maxY = mTextSize * (mMaxValue - mValue);
            flingScroller.fling(0, maxY, 0, velocityY, 0, 0, 0, maxY);
        }

        invalidate();
    }

    /**
     * Wraps an index that lies outside [min, max] back into that range.
     */
    private int getWrappedIndex(int index) {
        // This handles an overshoot of up to one range length: with min 0 and max 20, 21 becomes 0
        // and -1 becomes 20. It is only called while wrapping, which requires max - min of at
        // least five, so the modulus is never zero.
        if (index > mMaxValue) {
            index = mMinValue + (index - mMaxValue) % (mMaxValue - mMinValue) - 1;
        } else if (index < mMinValue) {
            index = mMaxValue - (mMinValue - index) % (mMaxValue - mMinValue) + 1;
        }
        return index;
    }

    /**
     * Sets the fading edge length to half of the height minus the text size.
     */
    private void updateFadingEdge() {
        setVerticalFadingEdgeEnabled(true);
        // Height 200 and text size 14 give a fading edge of 93 px.
        setFadingEdgeLength((getBottom() - getTop() - mTextSize) / 2);
    }

    /**
     * Removes all pending callbacks
     */
    private void removePendingCallbacks() {
        // Both tasks are created lazily, so either may still be null.
        if (mBeginSoonTask != null) {
            removeCallbacks(mBeginSoonTask);
        }

        if (mChangeCurrentTask != null) {
            removeCallbacks(mChangeCurrentTask);
        }
    }

    /**
     * Ensures that the string value for the provided <code>selectorIndex</code>
     * is cached.
     */
    private void ensureStringCached(int selectorIndex) {
        String string = mSelectorIndexToStringCache.get(selectorIndex);
        if (string == null) {
            // Out-of-range slots, reachable only without wrapping, show an empty string.
            if (selectorIndex < mMinValue || selectorIndex > mMaxValue) {
                string = "";
            } else if (mDisplayedValues != null) {
                // Displayed values are indexed from min, so the array needs at least max - min + 1
                // entries. Value 3 with min 1 reads entry 2.
                int displayedValueIndex = selectorIndex - mMinValue;
                string = mDisplayedValues[displayedValueIndex];
            } else {
                string = formatValue(selectorIndex);
            }
            mSelectorIndexToStringCache.put(selectorIndex, string);
        }
    }

    private String formatValue(int value) {
        Formatter formatter = mFormatter;
        // A null formatter falls back to plain decimal digits.
        return formatter != null ? formatter.format(value) : String.valueOf(value);
    }

    /**
     * Posts the settle task after the given delay in milliseconds.
     */
    private void postDelayedTask(int scrollAmount) {
        // One task is reused and removed before each post, so at most one settle is pending and a
        // new post restarts the delay.
        if (mChangeCurrentTask == null) {
            mChangeCurrentTask = new ScrollSettleTask(this);
        } else {
            removeCallbacks(mChangeCurrentTask);
        }

        this.postDelayed(mChangeCurrentTask, scrollAmount);
    }

    /**
     * Sets the <code>alpha</code> of the {@link Paint} for the selector wheel.
     *
     * @param alpha The alpha to set.
     */
    private void setSelectorPaintAlpha(int alpha) {
        mSelectorPaint.setAlpha(alpha);
        invalidate();
    }

    /**
     * Sets the state of the selector wheel; the large wheel is drawn opaque.
     */
    private void setSelectorWheelState(int selectorWheelState) {
        // Only the large state forces full alpha. Other states keep the current alpha.
        mSelectorWheelState = selectorWheelState;
        if (selectorWheelState == SELECTOR_WHEEL_STATE_LARGE) {
            mSelectorPaint.setAlpha(255);
        }
    }

    @Override
    public void computeScroll() {
        // The fling has priority; the adjust scroller runs only once the fling has finished.
        if (this.mSelectorWheelState == SELECTOR_WHEEL_STATE_NONE) {
            return;
        } else {
            Scroller scroller = this.mFlingScroller;
            if (scroller.isFinished()) {
                scroller = this.mAdjustScroller;
                if (scroller.isFinished()) {
                    return;
                }
            }

            scroller.computeScrollOffset();
            int currentY = scroller.getCurrY();
            // Without this, a fling started at Integer.MAX_VALUE would jump the wheel by billions
            // of pixels on the first frame.
            if (this.mPreviousScrollerY == 0) {
                this.mPreviousScrollerY = scroller.getStartY();
            }

            this.scrollBy(0, currentY - this.mPreviousScrollerY);
            this.mPreviousScrollerY = currentY;
            // Frames keep being requested until the scroller is done. The finish callback may then
            // post the settle task.
            if (scroller.isFinished()) {
                this.onScrollerFinished(scroller);
            } else {
                this.invalidate();
            }

        }
    }

    /**
     * Left empty so children are not drawn here. draw() paints them only while the wheel is not
     * large.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // Centre and Enter cancel any pending settle or long-press task.
                removePendingCallbacks();
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Dispatches the event to the child views.
     *
     * @param event The event.
     * @return true if the event is consumed.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                removePendingCallbacks();
                break;
            // A drag over the large wheel cancels a pending settle and ends the fling at its final
            // position, so the finger takes over from there.
            case MotionEvent.ACTION_MOVE:
                if (mSelectorWheelState == SELECTOR_WHEEL_STATE_LARGE) {
                    removePendingCallbacks();
                    stopFlingAnimation();
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Dispatches the event to the child views.
     *
     * @param event The event.
     * @return true if the event is consumed.
     */
    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                removePendingCallbacks();
                break;
        }
        return super.dispatchTrackballEvent(event);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // Children are drawn only while the large wheel is not shown
        if (mSelectorWheelState != SELECTOR_WHEEL_STATE_LARGE) {
            long drawTime = getDrawingTime();
            for (int i = 0, count = getChildCount(); i < count; i++) {
                View child = getChildAt(i);
                if (child.isShown()) {
                    drawChild(canvas, child, drawTime);
                }
            }
        }
    }

    @Override
    protected float getBottomFadingEdgeStrength() {
        return 0.9f;
    }

    /**
     * @return The displayed values array.
     * @see #setDisplayedValues(String[])
     */
    public String[] getDisplayedValues() {
        return mDisplayedValues;
    }

    /**
     * @return The max value of this widget.
     * @see #setMaxValue(int)
     */
    public int getMaxValue() {
        return mMaxValue;
    }

    /**
     * @return The min value of this widget.
     * @see #setMinValue(int)
     */
    public int getMinValue() {
        return mMinValue;
    }

    @Override
    public int getSolidColor() {
        // Returning 0 tells the framework there is no solid background colour to use for the
        // fading edges.
        return mSolidColor;
    }

    @Override
    protected float getTopFadingEdgeStrength() {
        return 0.9f;
    }

    /**
     * @return The value of the picker.
     * @see #setValue(int)
     */
    public int getValue() {
        return mValue;
    }

    /**
     * @return If the selector wheel is wrapping.
     * @see #setWrapSelectorWheel(boolean)
     */
    public boolean getWrapSelectorWheel() {
        return mWrapSelectorWheel;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mSelectorEnabled && !isInEditMode()) {
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending tasks are dropped so none run against a detached view.
        removePendingCallbacks();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.mSelectorWheelState == SELECTOR_WHEEL_STATE_NONE) {
            return;
        }
        // The width is halved in integer arithmetic before the cast. The paint is centre-aligned,
        // so text is centred on x.
        float x = (float)((this.getRight() - this.getLeft()) / 2);
        float y = (float)this.mCurrentScrollOffset;
        int index = canvas.save();
        if (this.mSelectorWheelState == SELECTOR_WHEEL_STATE_SMALL) {
            // The small wheel clips one item height off the top and bottom, leaving the middle
            // slots visible.
            Rect rect = canvas.getClipBounds();
            rect.inset(0, this.mSelectorElementHeight);
            canvas.clipRect(rect);
        }

        int[] selectorIndices = this.mSelectorIndices;
        int n = selectorIndices.length;
        for (int i = 0; i < n; ++i) {
            int selectorIndex = selectorIndices[i];
            String each = this.mSelectorIndexToStringCache.get(selectorIndex);
            // Slot 2, the current value, is not drawn by the wheel while the wheel is small.
            if (i != 2 || this.mSelectorWheelState != SELECTOR_WHEEL_STATE_SMALL) {
                canvas.drawText(each, x, y, this.mSelectorPaint);
            }

            // With offset -94 and item height 47, the slots sit at -94, -47, 0, 47 and 94.
            y += this.mSelectorElementHeight;
        }

        canvas.restoreToCount(index);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!this.isEnabled() || !this.mSelectorEnabled) {
            return false;
        }

        float y;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                y = event.getY();
                mLastMotionY = mInitialDownY = y;
                removePendingCallbacks();
                mIgnoreUp = false;
                mSettling = true;
                // The large wheel consumes the down event. A running scroller is stopped and the
                // up event will settle. If nothing was moving, the up event only shrinks the wheel
                // to small.
                if (mSelectorWheelState == SELECTOR_WHEEL_STATE_LARGE) {
                    // Stop any running scroller; if none was running the up event is ignored.
                    boolean scrollersFinished = mFlingScroller.isFinished() && mAdjustScroller.isFinished();
                    if (!scrollersFinished) {
                        mFlingScroller.forceFinished(true);
                        mAdjustScroller.forceFinished(true);
                        setScrollState(SCROLL_STATE_IDLE);
                    }
                    mIgnoreUp = scrollersFinished;
                    mSettling = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                y = event.getY();
                // A drag past the touch slop takes the gesture from the children and shows the
                // large wheel.
                if ((int) Math.abs(y - mInitialDownY) > mTouchSlop) {
                    mIgnoreUp = false;
                    setScrollState(SCROLL_STATE_TOUCH_SCROLL);
                    setSelectorWheelState(SELECTOR_WHEEL_STATE_LARGE);
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Dimensions and fading edge are computed on the first layout only. Later size changes
        // keep the first values.
        if (!mLaidOut) {
            mLaidOut = true;
            updateItemDimensions();
            updateFadingEdge();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        // The tracker is obtained lazily and recycled on up.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }

        mVelocityTracker.addMovement(event);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                // Crossing the slop turns a tap into a drag, so the up event flings or settles
                // instead of only shrinking the wheel.
                if (mIgnoreUp || mScrollState != SCROLL_STATE_TOUCH_SCROLL) {
                    if ((int) Math.abs(y - mInitialDownY) > mTouchSlop) {
                        mIgnoreUp = false;
                        setScrollState(SCROLL_STATE_TOUCH_SCROLL);
                    }
                }
                // The amount is positive when the finger moves down, which shows smaller values.
                int deltaMoveY = (int) (y - mLastMotionY);
                scrollBy(0, deltaMoveY);
                invalidate();
                mLastMotionY = y;
                break;

            case MotionEvent.ACTION_UP:
                // A tap on a resting large wheel only shrinks it.
                if (mIgnoreUp) {
                    setSelectorWheelState(SELECTOR_WHEEL_STATE_SMALL);
                    return true;
                }

                VelocityTracker velocityTracker = mVelocityTracker;
                // Velocity is in pixels per second, capped at mMaximumFlingVelocity. A 50 px swipe
                // over 0.1 s gives 500.
                velocityTracker.computeCurrentVelocity(1000, mMaximumFlingVelocity);
                int initialVelocity = (int) velocityTracker.getYVelocity();
                if (Math.abs(initialVelocity) > mMinimumFlingVelocity) {
                    startFling(initialVelocity);
                    setScrollState(SCROLL_STATE_FLING);
                } else {
                    if (mSettling) {
                        boolean scrollersFinished = mFlingScroller.isFinished() && mAdjustScroller.isFinished();
                        // Settle immediately only if both scrollers are idle.
                        if (scrollersFinished) {
                            this.postDelayedTask(0);
                        }
                    } else {
                        // Otherwise the settle waits one double-tap timeout.
                        this.postDelayedTask(doubleTapTimeout);
                    }
                }

                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
        }
        return true;
    }

    /**
     * Moves the drawn text offset, not the view's scroll position. Each time the offset passes one
     * gap beyond rest, the slots shift by one and the value updates.
     */
    @Override
    public void scrollBy(int x, int y) {
        if (this.mSelectorWheelState == SELECTOR_WHEEL_STATE_NONE) {
            return;
        }

        int[] selectorIndices = this.mSelectorIndices;
        // Without wrapping, dragging down at min or up at max snaps back to rest and does nothing
        // else.
        if (!this.mWrapSelectorWheel && y > 0 && selectorIndices[2] <= this.mMinValue) {
            this.mCurrentScrollOffset = this.mInitialScrollOffset;
            return;
        } else if (!this.mWrapSelectorWheel && y < 0 && selectorIndices[2] >= this.mMaxValue) {
            this.mCurrentScrollOffset = this.mInitialScrollOffset;
            return;
        } else {
            mCurrentScrollOffset += y;
            // Example: with gap 33, item height 47 and rest offset -94, a +40 drag gives -54,
            // which is 40 past rest. The offset then drops to -101, the slots shift down and the
            // value falls by one.
            while (mCurrentScrollOffset - mInitialScrollOffset > mSelectorTextGap) {
                mCurrentScrollOffset -= mSelectorElementHeight;
                shiftIndicesDown(selectorIndices);
                // applyValue goes through setValue, which rebuilds every slot around the new value
                // and clears the string cache.
                this.applyValue(selectorIndices[2]);
                // Once min is reached, resetting the offset to rest ends the loop.
                if (!this.mWrapSelectorWheel && selectorIndices[2] <= this.mMinValue) {
                    this.mCurrentScrollOffset = this.mInitialScrollOffset;
                }
            }

            while (mCurrentScrollOffset - mInitialScrollOffset < -mSelectorTextGap) {
                mCurrentScrollOffset += mSelectorElementHeight;
                shiftIndicesUp(selectorIndices);
                this.applyValue(selectorIndices[2]);
                if (!this.mWrapSelectorWheel && selectorIndices[2] >= this.mMaxValue) {
                    this.mCurrentScrollOffset = this.mInitialScrollOffset;
                }
            }
        }

    }

    /**
     * Left empty, so this view sends no accessibility events.
     */
    @Override
    public void sendAccessibilityEvent(int eventType) {
    }

    /**
     * Sets the values to be displayed.
     *
     * @param displayedValues The displayed values.
     */
    public void setDisplayedValues(String[] displayedValues) {
        // Passing the same array reference returns early, so edits made inside that array are not
        // picked up by this call.
        if (mDisplayedValues == displayedValues) {
            return;
        }
        mDisplayedValues = displayedValues;
        if (mDisplayedValues != null) {
        }
        resetSelectorIndices();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    /**
     * Sets the current value formatter that will be used for formatting the
     * selectorIndex values in the picker wheel.
     *
     * @param formatter The formatter object. If formatter is <code>null</code>,
     * {@link String#valueOf(int)} will be used.
     */
    public void setFormatter(Formatter formatter) {
        if (formatter == mFormatter) {
            return;
        }

        mFormatter = formatter;
        resetSelectorIndices();
    }

    /**
     * Sets the max value of the picker.
     *
     * @param maxValue The max value of the picker.
     */
    public void setMaxValue(int maxValue) {
        if (this.mMaxValue == maxValue) {
            return;
        }

        if (maxValue < 0) {
            throw new IllegalArgumentException("maxValue must be >= 0");
        }

        this.mMaxValue = maxValue;
        // The current value is pulled down to fit, and no listener is told.
        if (this.mMaxValue < this.mValue) {
            this.mValue = this.mMaxValue;
        }

        // Wrapping turns on only when max - min exceeds the five slots: 0..6 wraps and 0..5 does
        // not. That implies at least five, so setWrapSelectorWheel never throws from here.
        boolean wrapSelectorWheel = this.mMaxValue - this.mMinValue > this.mSelectorIndices.length;
        setWrapSelectorWheel(wrapSelectorWheel);
        resetSelectorIndices();
    }

    /**
     * Sets the min value of the picker.
     *
     * @param minValue The min value of the picker.
     */
    public void setMinValue(int minValue) {
        if (this.mMinValue == minValue) {
            return;
        }

        if (minValue < 0) {
            throw new IllegalArgumentException("minValue must be >= 0");
        }

        this.mMinValue = minValue;
        // The current value is raised to fit, and no listener is told.
        if (this.mMinValue > this.mValue) {
            this.mValue = this.mMinValue;
        }

        boolean wrapSelectorWheel = this.mMaxValue - this.mMinValue > this.mSelectorIndices.length;
        setWrapSelectorWheel(wrapSelectorWheel);
        resetSelectorIndices();
    }

    public void setOnLongPressUpdateInterval(long intervalMillis) {
        mLongPressUpdateInterval = intervalMillis;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    public void setOnValueChangedListener(OnValueChangedListener onValueChangedListener) {
        mOnValueChangedListener = onValueChangedListener;
    }

    /**
     * Sets the current value; values outside the range are clamped, or
     * wrapped if wrapping is enabled.
     *
     * @param value The current value.
     */
    public void setValue(int value) {
        // This does not notify the value listener; applyValue does.
        if (mValue == value) {
            return;
        }

        // Wrap around the values if we go past the start or end
        if (value < mMinValue) {
            value = mWrapSelectorWheel ? mMaxValue : mMinValue;
        }
        if (value > mMaxValue) {
            value = mWrapSelectorWheel ? mMinValue : mMaxValue;
        }
        mValue = value;
        resetSelectorIndices();
        invalidate();
    }

    /**
     * @param wrapSelectorWheel Whether to wrap.
     */
    public void setWrapSelectorWheel(boolean wrapSelectorWheel) {
        // Wrapping requires max - min of at least five so every slot can hold a distinct value.
        if (wrapSelectorWheel && (mMaxValue - mMinValue < mSelectorIndices.length)) {
            throw new IllegalStateException("Range less than selector items count.");
        }

        if (wrapSelectorWheel != mWrapSelectorWheel) {
            mWrapSelectorWheel = wrapSelectorWheel;
        }
    }

    /**
     * Scroll states reported through OnScrollListener.
     */
    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_TOUCH_SCROLL = 1;
    private static final int SCROLL_STATE_FLING = 2;

    /**
     * NONE stops drawing and scrolling, SMALL clips the wheel to its middle slots, and LARGE shows
     * it fully and hides the children.
     */
    private static final int SELECTOR_WHEEL_STATE_NONE = 0;
    private static final int SELECTOR_WHEEL_STATE_SMALL = 1;
    private static final int SELECTOR_WHEEL_STATE_LARGE = 2;

}
