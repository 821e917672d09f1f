/*
 * A FrameLayout that switches between loading, empty and error overlays on top of its content,
 * where each overlay is a child View that also implements the matching state interface. initViews
 * installs default overlays and hides them. Each show method makes the container visible, shows
 * one overlay and hides the other two, while hideAll hides every overlay and then the container
 * itself. A refresh listener is attached as a click handler on the empty and error overlays.
 */
package com.fenvelin.user.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenvelin.user.module.state.ContentState;
import com.fenvelin.user.module.state.EmptyState;
import com.fenvelin.user.module.state.ErrorState;
import com.fenvelin.user.module.state.LoadingListener;
import com.fenvelin.user.module.state.LoadingState;
import com.fenvelin.user.module.state.OnRefreshListener;

import fenvelin.util.DensityUtil;

public class ContentStateView extends FrameLayout implements ContentState {

    /**
     * Each slot holds a child View cast to its state interface; the setters reject this and
     * non-View values, and initViews fills all three, so after construction none is null or this.
     */
    EmptyState emptyView;
    ErrorState errorView;
    LoadingState loadingView;

    OnRefreshListener refreshListener;


    public ContentStateView(Context context) {
        super(context);
        initViews(context);
    }

    public ContentStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ContentStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ContentStateView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    /**
     * Each overlay is added and hidden at once, so a new view starts with no overlay showing; the
     * loading overlay is a centered 30dp square, while empty and error fill the frame.
     * refreshListener is still null here, so both overlays start with no click listener.
     */
    private void initViews(Context context) {

        SimpleLoadingView loadingView = new SimpleLoadingView(context);
        loadingView.setLayoutParams(new LayoutParams(DensityUtil.dipToPx(30.0F), DensityUtil.dipToPx(30.0F), Gravity.CENTER));
        setLoadingView(loadingView);
        hideLoading();

        SimpleEmptyErrorView emptyView = new SimpleEmptyErrorView(context);
        emptyView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setEmptyView(emptyView);
        hideEmpty();

        SimpleEmptyErrorView errorView = new SimpleEmptyErrorView(context);
        errorView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setErrorView(errorView);
        hideError();

        refreshState();
    }

    /**
     * Only the container's own visibility is touched; hideAll sets it to INVISIBLE, which keeps
     * its layout space.
     */
    private void showContent() {
        if (!isContentVisible())
            setVisibility(VISIBLE);
    }

    private boolean isContentVisible() {
        return getVisibility() == VISIBLE;
    }


    private void refreshState() {
    }

    @Override
    public void showEmpty() {
        showContent();
        if (emptyView != this && emptyView != null)
            emptyView.showEmpty();
        hideLoading();
        hideError();
    }

    @Override
    public void showError(Throwable e) {
        showContent();
        hideEmpty();
        hideLoading();
        if (errorView != this && errorView != null)
            errorView.showError(e);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
    }

    @Override
    public void hideEmpty() {
        if (emptyView != this && emptyView != null)
            emptyView.hideEmpty();
        refreshState();
    }

    @Override
    public void hideError() {
        if (errorView != this && errorView != null)
            errorView.hideError();
        refreshState();
    }

    /**
     * Overlays are hidden before the container goes INVISIBLE, so a later show call starts with
     * none of them showing.
     */
    public void hideAll() {
        hideEmpty();
        hideError();
        hideLoading();
        refreshState();
        setVisibility(INVISIBLE);
    }

    public EmptyState getEmptyView() {
        return emptyView;
    }

    public ErrorState getErrorView() {
        return errorView;
    }

    public LoadingState getLoadingView() {
        return loadingView;
    }

    /**
     * Delegates to the loading overlay when one is set; the fallback that reports the container's
     * visibility is reached only if loadingView is null, and initViews always sets it.
     */
    @Override
    public boolean isLoading() {
        if (loadingView != this && loadingView != null)
            return loadingView.isLoading();
        return isContentVisible();
    }

    @Override
    public void hideLoading() {
        if (loadingView != this && loadingView != null)
            loadingView.hideLoading();
        refreshState();
    }


    @Override
    public void showLoading() {
        showContent();
        hideEmpty();
        if (loadingView != this && loadingView != null)
            loadingView.showLoading();
        hideError();
    }

    /**
     * The overlay is added through super.addView and gets an EmptyClickListener only if a refresh
     * listener is already set.
     */
    public void setEmptyView(EmptyState emptyView) {
        if (this == emptyView || !(emptyView instanceof View))
            throw new IllegalArgumentException();
        this.emptyView = emptyView;
        View v = (View) emptyView;
        super.addView(v);
        v.setOnClickListener(refreshListener == null ? null : new EmptyClickListener(this));
    }

    public void setErrorView(ErrorState errorView) {
        if (this == errorView || !(errorView instanceof View))
            throw new IllegalArgumentException();
        this.errorView = errorView;
        View v = (View) errorView;
        super.addView(v);
        v.setOnClickListener(refreshListener == null ? null : new ErrorClickListener(this));

    }

    @Override
    public void setLoadingListener(LoadingListener listener) {
        if (loadingView != this && loadingView != null)
            loadingView.setLoadingListener(listener);
    }

    public void setLoadingView(LoadingState loadingView) {
        if (this == loadingView || !(loadingView instanceof View))
            throw new IllegalArgumentException();
        this.loadingView = loadingView;
        super.addView((View) loadingView);
    }

    /**
     * Replaces the click handlers on both overlays with EmptyRefreshListener and
     * ErrorRefreshListener, or clears them when listener is null; overlays set after this call get
     * the EmptyClickListener or ErrorClickListener form instead.
     */
    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        if (getEmptyView() != null) {
            ((View) getEmptyView()).setOnClickListener(listener == null ? null : new EmptyRefreshListener(this));
        }
        if (getErrorView() != null) {
            ((View) getErrorView()).setOnClickListener(listener == null ? null : new ErrorRefreshListener(this));
        }
    }
}
