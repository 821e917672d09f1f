/*
 * Runs a subclass's request on the io scheduler and delivers on MainThread.scheduler(), so the
 * listener is called there. A successful reply is turned into data by toData and sent to onSynced.
 * A reply whose code is not success becomes an ApiException carrying its code and desc, and a
 * stream error goes to onFailed as it is.
 */
package com.fenvelin.user.data.sync;

import com.fenvelin.user.data.MainThread;
import com.fenvelin.user.data.error.ApiException;
import com.fenvelin.user.data.result.Result;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Fetches a piece of server data (request()) and hands what toData picks from a successful reply
 * to the listener; a failed reply or an error goes to onFailed.
 */
public abstract class DataSyncer<T, R extends Result<?>> {

    public interface SyncListener<T> {
        void onSynced(T data);

        void onFailed(Throwable e);
    }

    private SyncListener<T> listener;

    public void setListener(SyncListener<T> listener) {
        this.listener = listener;
    }

    /**
     * Called anew on each execute, so every execute starts its own request.
     */
    protected abstract Observable<R> request();

    protected abstract T toData(R response);

    public void execute() {
        request().subscribeOn(Schedulers.io()).observeOn(MainThread.scheduler()).subscribe(new Subscriber<R>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    listener.onFailed(e);
                }
            }

            @Override
            public void onNext(R response) {
                // With no listener set, the reply is dropped and toData is not called.
                if (listener == null) {
                    return;
                }
                if (response.success()) {
                    listener.onSynced(toData(response));
                } else {
                    listener.onFailed(new ApiException(response.getCode(), response.getDesc()));
                }
            }
        });
    }
}
