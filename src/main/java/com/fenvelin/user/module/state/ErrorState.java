package com.fenvelin.user.module.state;

/**
 * Something that shows that loading the content failed.
 */
public interface ErrorState {

    void showError(Throwable e);

    void hideError();
}
