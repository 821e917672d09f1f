package com.fenvelin.user.data;

import com.fenvelin.user.data.result.Result;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * Subscribes to an API call off the main thread and reports on it: success(data) when the reply's
 * code is success, faild(code, desc) when it is not, error(t) on an exception (an empty cache
 * stream too), and completed() after any of them.
 */
public abstract class Callback<T> {

    public abstract void success(T data);

    public abstract void faild(String code, String desc);

    public abstract void error(Throwable e);

    public void completed() {
    }

    public Subscription accept(Observable<? extends Result<T>> observable) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(MainThread.scheduler())
                .subscribe(new Subscriber<Result<T>>() {
                    private boolean received;

                    @Override
                    public void onCompleted() {
                        if (!received) {
                            try {
                                error(new NoSuchElementException("Observable completed without a result"));
                            } finally {
                                completed();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            error(e);
                        } finally {
                            completed();
                        }
                    }

                    @Override
                    public void onNext(Result<T> result) {
                        received = true;
                        try {
                            if (result.success()) {
                                success(result.getData());
                            } else {
                                faild(result.getCode(), result.getDesc());
                            }
                        } finally {
                            completed();
                        }
                    }
                });
    }
}
