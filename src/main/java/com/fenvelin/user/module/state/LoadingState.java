package com.fenvelin.user.module.state;

/**
 * Something that shows that content is loading.
 */
public interface LoadingState {

    boolean isLoading();

    void showLoading();

    void hideLoading();

    void setLoadingListener(LoadingListener listener);
}
