package com.fenvelin.user.module.loader;

import com.fenvelin.user.data.MainThread;
import com.fenvelin.user.data.error.ApiException;
import com.fenvelin.user.data.result.Result;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * Runs one API call at a time off the main thread and hands its data, or its failure, to the
 * callback on the main thread. A reply whose code is not success fails with an ApiException.
 */
public abstract class AsyncLoader<T> {

    public interface Callback<T> extends ResultCallback<T> {
    }

    protected ResultCallback<T> callback;

    private Subscription subscription;

    public void setCallback(ResultCallback<T> callback) {
        this.callback = callback;
    }

    /** The call to run, for what execute was given; subscribed anew by every load. */
    protected abstract Observable<? extends Result<?>> createObservable(Object... args);

    public void load() {
        execute();
    }

    public void start() {
        execute();
    }

    public void execute(Object... args) {
        cancel();
        subscription = createObservable(args).subscribeOn(Schedulers.io())
                .observeOn(MainThread.scheduler())
                .subscribe(new Subscriber<Result<?>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        subscription = null;
                        onFailure(e instanceof Exception ? (Exception) e : new RuntimeException(e));
                    }

                    @Override
                    @SuppressWarnings("unchecked")
                    public void onNext(Result<?> result) {
                        subscription = null;
                        if (result.success()) {
                            onSuccess((T) result.getData());
                        } else {
                            onFailure(new ApiException(result.getCode(), result.getDesc()));
                        }
                    }
                });
    }

    protected void onSuccess(T data) {
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    protected void onFailure(Exception e) {
        if (callback != null) {
            callback.onFailure(e);
        }
    }

    public boolean isRunning() {
        return subscription != null && !subscription.isUnsubscribed();
    }

    public boolean isLoading() {
        return isRunning();
    }

    public void cancel() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }
}
