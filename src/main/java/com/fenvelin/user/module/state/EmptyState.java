package com.fenvelin.user.module.state;

/**
 * Something that shows that there is no content.
 */
public interface EmptyState {

    void showEmpty();

    void hideEmpty();
}
