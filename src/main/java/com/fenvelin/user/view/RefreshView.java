/*
 * Pull-to-refresh view that adapts RefreshLayout to the Refreshable contract: finishRefresh,
 * autoRefresh and setEnable forward to stopRefresh, startRefresh and setRefreshEnable. It
 * registers a RefreshViewCallback as an indicator during construction and keeps the
 * RefreshListener in a package-visible field.
 */
package com.fenvelin.user.view;

import android.content.Context;
import android.util.AttributeSet;

import com.fenvelin.user.module.state.RefreshListener;
import com.fenvelin.user.module.state.Refreshable;

public class RefreshView extends RefreshLayout implements Refreshable {

    /** The direction of a pull that pulls the content down from the top. */
    public static final int DIRECTION_DOWN = 1;

    /**
     * Told of a pull and its direction.
     */
    public interface OnRefreshListener {
        void onRefresh(int direction);
    }

    RefreshListener refreshListener;

    public RefreshView(Context context) {
        super(context);
    }

    public RefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RefreshView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void finishRefresh() {
        stopRefresh();
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        addListener(new RefreshViewCallback(this));
    }

    @Override
    public boolean isRefreshing() {
        return refreshing && refreshEnabled;
    }

    public void autoRefresh() {
        startRefresh();
    }

    @Override
    public void setEnable(boolean e) {
        setRefreshEnable(e);
    }

    @Override
    public void setRefreshListener(RefreshListener _listener) {
        refreshListener = _listener;
    }

    /** Tells the listener of each pull with its direction; a RefreshView is pulled down. */
    public void setRefreshListener(final OnRefreshListener listener) {
        setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh(DIRECTION_DOWN);
            }
        });
    }
}
