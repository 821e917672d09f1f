package com.fenvelin.user.module.state;

/**
 * A view that shows the loading state.
 */
public interface LoadingView extends LoadingState {
}
