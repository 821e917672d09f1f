/*
 * Pull-to-refresh container that acts as a nested-scrolling parent for one NestedScrollingChild
 * and treats a LoadingIndicator child as its header. When the child is at its top and the finger
 * keeps pulling down, the leftover scroll becomes a negative scrollY here, damped as it nears
 * maxScroll, and the header is offset by the same amount. On release, or from startRefresh and
 * stopRefresh, a ValueAnimator settles the pull at triggerScroll or at zero. Reaching those marks
 * flips refreshing and notifies each registered LoadingIndicator. Settle requests made before the
 * first layout wait for onLayout.
 */
package com.fenvelin.user.view;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingParent;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import fenvelin.util.LogUtil;

public class RefreshLayout extends FrameLayout implements ValueAnimator.AnimatorUpdateListener, NestedScrollingParent {
    /**
     * True from the moment an animation lands on triggerScroll until stopRefresh; while set, pulls
     * send no progress to the indicators.
     */
    protected       boolean         refreshing = false;
    protected       boolean         refreshEnabled = true;
    private         int             maxScroll = 600;
    private         int             triggerScroll = 200;
    private         boolean         animationPending = false;
    /**
     * Resting point for the next or running animation: STATE_REFRESHING_OR_WILL_BE means
     * triggerScroll, STATE_NORMAL means zero, any other value maxScroll.
     */
    private         int             targetState = 0;
    private         ValueAnimator   animator;
    private         boolean         laidOut = false;
    private static final int        STATE_NORMAL = 0;
    private static final int        STATE_REFRESHING_OR_WILL_BE = 1;
    private static final int        STATE_REFRESH_FINISHED = 3;
    private         int             refreshState = STATE_NORMAL;
    boolean                         nestedScrolling = false;
    private         View            nestedScrollChild;
    private         View            headerView;
    private List<LoadingIndicator> callbacks;


    public RefreshLayout(Context context) {
        super(context);
        init(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RefreshLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }


    /**
     * Damping factor for one pull step. For a downward step (dy <= 0) it falls linearly from 1 at
     * start to 0 at unit, e.g. start 0, unit 600 and 300 px already pulled give 0.5; an upward
     * step is never damped.
     */
    private float getPullRatio(int dy, int start, int scrolled, int unit) {
        if (dy <= 0) {
            return (unit - scrolled) * 1.f / (unit - start);
        }
        return 1.f;
    }

    /**
     * Before the first layout only the target is stored, and onLayout runs it later once the
     * header-based distances are set.
     */
    private void setTargetState(int targetState) {
        this.targetState = targetState;
        if (laidOut) {
            startPendingScroll();
        }else {
            animationPending = true;
            log("还没有被布局，操作延迟");
        }
    }

    private void onTouchInput(MotionEvent motionEvent) {
    }

    private boolean isAnimationPending() {
        return animationPending;
    }

    private void startPendingScroll() {
        log("执行操作");
        animationPending = false;
        int targetScroll;
        if (targetState == STATE_REFRESHING_OR_WILL_BE) {
            targetScroll = triggerScroll;
        }else if (targetState == STATE_NORMAL) {
            targetScroll = 0;
        }else {
            targetScroll = maxScroll;
        }
        animateTo(targetScroll);
    }

    /**
     * Scrolls the content down by off and shifts the header's top up by off in its own layout;
     * since scrolling the parent moves every child, the two cancel and the header keeps its place
     * on screen.
     */
    private void offsetContent(int off) {
        if (headerView != null) {
            headerView.offsetTopAndBottom(-off);
        }
        super.scrollBy(0, -off);
    }

    private void dispatchScroll(int dy, int start, int scrolled, int unit) {
        for (LoadingIndicator handle : callbacks) {
            handle.onProgress(dy, start, scrolled, unit);
        }
    }

    /**
     * Applies one step dy (negative pulls further down, the same sign as scrollY) after damping,
     * and returns the distance actually moved, which onNestedPreScroll reports as consumed.
     * Example: maxScroll 600, 300 px pulled, dy -20 gives ratio 0.5, moves 10 px down and returns
     * -10. The cast truncates toward zero, so a step whose damped size is under one pixel moves
     * nothing and sends no progress.
     */
    private int scrollByDelta(int dy) {
        //拉动的斜率
        int real = (int) (getPullRatio(dy, 0, -getScrolled(), maxScroll) * dy);
        if (real != 0) {
            offsetContent(-real);
            //正在刷新或者拉动时才更新UI
            if (!refreshing && (refreshState == STATE_REFRESHING_OR_WILL_BE || nestedScrolling)) {
                dispatchScroll(dy, 0, -getScrolled(), maxScroll);
            }
        }
        return real;
    }

    /**
     * Animates the pull distance (positive when pulled down) from its current value; if it is
     * already there no animation runs, so no completion callback fires either.
     */
    private void animateTo(int to) {
        int start = getScrolled();
        if (-start != to) {
            cancelAnimation();
            log("START ANIMATION FROM:" + (-start) + ",TO:" + to);
            animator = ValueAnimator.ofInt(-start, to);
            animator.addUpdateListener(RefreshLayout.this);
            animator.start();
        }
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private void notifyReset() {
        for (LoadingIndicator handle : callbacks) {
            handle.onStopped();
        }
    }

    private void notifyPullStart() {
        for (LoadingIndicator handle : callbacks) {
            handle.onStarting();
        }
    }

    private int getScrolled() {
        return getScrollY();
    }

    private void notifyRefreshFinished() {
        for (LoadingIndicator handle : callbacks) {
            handle.onStopping();
        }
    }

    private void notifyRefreshing() {
        for (LoadingIndicator handle : callbacks) {
            handle.onRunning();
        }
    }

    protected void init(Context context) {
        callbacks = new ArrayList<>();
        refreshState = STATE_NORMAL;
        laidOut = false;
    }

    public void addListener(RefreshHeaderCallback callback) {
        callbacks.add(callback);
    }

    void log(String msg) {
        LogUtil.log(getClass().getSimpleName(), msg);
    }

    /**
     * 指定开始刷新
     */
    public void startRefresh() {
        log("startRefresh");
        refreshState = STATE_REFRESHING_OR_WILL_BE;
        setTargetState(STATE_REFRESHING_OR_WILL_BE);
    }

    /**
     * 停止刷新
     */
    public void stopRefresh() {
        log("stopRefresh");
        // Indicators hear onStopping at once; onStopped follows only when the return animation
        // lands on zero.
        refreshState = STATE_REFRESH_FINISHED;
        refreshing = false;
        notifyRefreshFinished();
        setTargetState(STATE_NORMAL);
    }

    @Override
    public int getNestedScrollAxes() {
        return SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value is the wanted pull; the step is the gap to the current pull, so a
        // growing pull is damped like a finger pull and can trail the animated value, while a
        // shrinking pull follows it exactly.
        Integer delta = (Integer) animation.getAnimatedValue();
        int scrolled = -getScrolled();
        scrollByDelta(-(delta - scrolled));

        // Completion is judged on the animated value. Landing on triggerScroll sets refreshing and
        // sends onRunning; refreshing then blocks this check until stopRefresh.
        int targetScrolled = targetState == STATE_REFRESHING_OR_WILL_BE ? triggerScroll :
                             (targetState == STATE_NORMAL ? 0 : maxScroll);
        if (delta == targetScrolled && !refreshing) {
            if (delta == 0) {
                notifyReset();
            }else if (delta == triggerScroll) {
                refreshing = true;
                notifyRefreshing();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        onTouchInput(ev);
        return super.onInterceptTouchEvent(ev);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        laidOut = true;
        if (headerView != null) {
            // Example: a 150 px header gives a release threshold of 150 and a maximum pull of 300.
            triggerScroll = headerView.getHeight();
            maxScroll = triggerScroll * 2;
            log("MAX_SCROLL:" + maxScroll + ",SCROLL_TRIGGLE:" + triggerScroll);
            //onLayout 清除了原有的offset,重新设置
            headerView.offsetTopAndBottom(getScrolled());
            // A pending settle is replayed only on a layout whose bounds changed, and only once
            // the scrolling child is known.
            if (changed) {
                if (nestedScrollChild != null) {
                    if (isAnimationPending()) {
                        startPendingScroll();
                    }
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are rescanned on every measure. A second NestedScrollingChild throws. A
        // LoadingIndicator becomes the header and replaces the previous header in callbacks, so it
        // is listed once however often measure runs; with several, the last wins.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        nestedScrollChild = null;
        for (int i = 0, size = getChildCount(); i < size; i++) {
            View view = getChildAt(i);
            if (view instanceof NestedScrollingChild) {
                if (nestedScrollChild != null) {
                    throw new RuntimeException("MUST ONLY ONE NestedScrollingChild View");
                }
                nestedScrollChild = view;
            } else if (view instanceof LoadingIndicator) {
                if (headerView != null) {
                    callbacks.remove(headerView);
                }
                headerView = view;
                callbacks.add((LoadingIndicator) headerView);
            }
        }
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        if (refreshEnabled && nestedScrollChild != null && !(velocityY > 0)) {
            int scrolled = getScrolled();
            if (scrolled > -maxScroll && scrolled <= 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // Claims upward flings (velocityY >= 0) while the header shows, so the child does not
        // fling while the pull is still open.
        if (refreshEnabled && nestedScrollChild != null && !(velocityY < 0)) {
            int scrolled = getScrolled();
            if (scrolled >= -maxScroll && scrolled < 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // An upward step first shrinks a visible pull, clamped at zero, and only what was used is
        // consumed, e.g. scrolled -50 and dy 80 moves 50 and leaves 30 for the child.
        if (refreshEnabled && nestedScrollChild != null && dy >= 0) {
            int scrolled = getScrolled();
            if (scrolled >= -maxScroll && scrolled < 0) {
                consumed[1] = scrollByDelta(Math.min(0, scrolled + dy) - scrolled);
            }
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int
            dxUnconsumed, int dyUnconsumed) {
        // Clamped at maxScroll before damping, e.g. maxScroll 600, scrolled -580 and dyUnconsumed
        // -50 ask for -20, which at ratio 20/600 truncates to no movement.
        if (refreshEnabled && nestedScrollChild != null && dyUnconsumed <= 0) {
            int scrolled = getScrolled();
            if (scrolled > -maxScroll && scrolled <= 0) {
                scrollByDelta(Math.max(scrolled + dyUnconsumed, -maxScroll) - scrolled);
            }
        }
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        if (!refreshing) {
            nestedScrolling = true;
            notifyPullStart();
        }
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return refreshEnabled && nestedScrollChild != null && SCROLL_AXIS_VERTICAL ==
                                                              nestedScrollAxes;
    }

    @Override
    public void onStopNestedScroll(View child) {
        // Whether or not a refresh runs, a release past triggerScroll settles at triggerScroll and
        // anything shorter returns to zero.
        nestedScrolling = false;
        if (refreshing) {
            if (getScrolled() < -triggerScroll) {
                setTargetState(STATE_REFRESHING_OR_WILL_BE);
            }else {
                setTargetState(STATE_NORMAL);
            }
        }else {
            if (getScrolled() < -triggerScroll) {
                setTargetState(STATE_REFRESHING_OR_WILL_BE);
            }else {
                setTargetState(STATE_NORMAL);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        onTouchInput(event);
        return super.onTouchEvent(event);
    }

    public void setRefreshEnable(boolean enable) {
        refreshEnabled = enable;
        if(!enable && getScrolled() != 0){
            stopRefresh();
        }
    }

}
