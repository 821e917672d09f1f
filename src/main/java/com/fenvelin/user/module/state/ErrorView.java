package com.fenvelin.user.module.state;

/**
 * A view that shows the error state.
 */
public interface ErrorView extends ErrorState {
}
