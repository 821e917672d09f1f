package com.fenvelin.user.module.state;

/**
 * The loading, empty and error states of one content, which the user can ask to load again.
 */
public interface ContentState extends LoadingState, EmptyState, ErrorState {

    void setOnRefreshListener(OnRefreshListener listener);
}
