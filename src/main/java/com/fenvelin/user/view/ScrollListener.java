package com.fenvelin.user.view;

/**
 * Told of an InfiniteListView's scroll offset while it moves and once it rests.
 */
public interface ScrollListener {

    void onScrolled(int offset);

    void onScrollStopped(int offset);
}
