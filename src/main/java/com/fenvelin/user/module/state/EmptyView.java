package com.fenvelin.user.module.state;

/**
 * A view that shows the empty state.
 */
public interface EmptyView extends EmptyState {
}
