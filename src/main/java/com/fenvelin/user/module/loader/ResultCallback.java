package com.fenvelin.user.module.loader;

/**
 * Receives the outcome of a load: its data, or the failure (an ApiException for a reply whose
 * code is not success).
 */
public interface ResultCallback<T> {

    void onSuccess(T result);

    void onFailure(Exception e);
}
