package com.fenvelin.user.ui;

import android.app.Dialog;
import android.widget.Toast;

import com.fenvelin.user.data.MainThread;
import com.fenvelin.user.data.result.Result;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Runs one API call with the given dialog showing: the dialog closes when the call ends, the data
 * of a successful reply goes to handleData, and a failure is told in a toast.
 */
abstract class ProgressTask<T> {

    final Observable<? extends Result<T>> observable;
    final Dialog dialog;

    ProgressTask(Observable<? extends Result<T>> observable, Dialog dialog) {
        this.observable = observable;
        this.dialog = dialog;
    }

    protected abstract void handleData(T data);

    void execute() {
        dialog.show();
        observable.subscribeOn(Schedulers.io())
                .observeOn(MainThread.scheduler())
                .subscribe(new Subscriber<Result<T>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        dialog.dismiss();
                        Toast.makeText(dialog.getContext(), "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Result<T> result) {
                        dialog.dismiss();
                        if (result.success()) {
                            handleData(result.getData());
                        } else {
                            Toast.makeText(dialog.getContext(), result.getDesc(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
