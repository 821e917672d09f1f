/*
 * Wraps a given observable as an AsyncLoader. createObservable returns that observable unchanged
 * and ignores its arguments, and onSuccess hands the data to the listener before passing it on to
 * the superclass.
 */
package com.fenvelin.user.data.request;

import com.fenvelin.user.data.result.Result;
import com.fenvelin.user.module.loader.AsyncLoader;

import rx.Observable;

/**
 * Loads one API call: its data goes to the listener (and the callback), a failure to the callback.
 */
public class ApiLoader<T> extends AsyncLoader<T> {

    public interface LoaderListener<T> {
        void onLoaded(T data);
    }

    private final Observable<? extends Result<?>> observable;

    private LoaderListener<T> listener;

    public ApiLoader(Observable<? extends Result<?>> observable) {
        this.observable = observable;
    }

    @Override
    protected Observable<? extends Result<?>> createObservable(Object... args) {
        return observable;
    }

    public void setListener(LoaderListener<T> listener) {
        this.listener = listener;
    }

    /**
     * Another name for setListener; both replace the single listener rather than adding one.
     */
    public void setSuccessListener(LoaderListener<T> listener) {
        setListener(listener);
    }

    @Override
    protected void onSuccess(T data) {
        // With no listener set, the data still reaches super.onSuccess.
        if (listener != null) {
            listener.onLoaded(data);
        }
        super.onSuccess(data);
    }
}
