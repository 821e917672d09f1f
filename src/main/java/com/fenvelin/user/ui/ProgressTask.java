package com.fenvelin.user.ui;

import android.app.Dialog;
import android.widget.Toast;

import com.fenvelin.user.data.error.ApiException;
import com.fenvelin.user.data.result.Result;

import rx.Observable;

/**
 * Runs one API call with the given dialog showing: the dialog closes when the call ends, the data
 * of a successful reply goes to handleData, and a failure is told in a toast.
 */
abstract class ProgressTask<T> extends LoadingRequest<T> {

    final Dialog dialog;

    ProgressTask(Observable<? extends Result<T>> observable, Dialog dialog) {
        super(observable);
        this.dialog = dialog;
    }

    protected abstract void handleData(T data);

    @Override
    void execute() {
        dialog.show();
        super.execute();
    }

    @Override
    protected void onSuccess(T result) {
        dialog.dismiss();
        handleData(result);
    }

    @Override
    protected void onError(Throwable e) {
        dialog.dismiss();
        Toast.makeText(dialog.getContext(), ApiException.messageOf(e), Toast.LENGTH_SHORT).show();
    }
}
