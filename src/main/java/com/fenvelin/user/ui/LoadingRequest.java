package com.fenvelin.user.ui;

import com.fenvelin.user.data.MainThread;
import com.fenvelin.user.data.error.ApiException;
import com.fenvelin.user.data.result.Result;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Runs one API call off the main thread and answers on it: onSuccess with the data of a
 * successful reply, onError with the failure (an ApiException carrying the server's code and
 * message when the reply was not a success). Failures are ignored unless onError is overridden.
 */
abstract class LoadingRequest<T> {

    final Observable<? extends Result<T>> observable;

    LoadingRequest(Observable<? extends Result<T>> observable) {
        this.observable = observable;
    }

    protected abstract void onSuccess(T result);

    protected void onError(Throwable throwable) {
    }

    void execute() {
        observable.subscribeOn(Schedulers.io())
                .observeOn(MainThread.scheduler())
                .subscribe(new Subscriber<Result<T>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingRequest.this.onError(e);
                    }

                    @Override
                    public void onNext(Result<T> result) {
                        if (result.success()) {
                            onSuccess(result.getData());
                        } else {
                            LoadingRequest.this.onError(new ApiException(result.getCode(), result.getDesc()));
                        }
                    }
                });
    }
}
