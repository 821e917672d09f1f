/*
 * execute shows the loading dialog, subscribes to the request and handles the reply. Each reply or
 * error hides the dialog before anything else happens.
 */
package com.fenvelin.user.ui;

import com.fenvelin.user.data.MainThread;
import com.fenvelin.user.data.model.ApiResponse;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Sends a booking with the loading dialog up. Success thanks the user and closes the form; a
 * refusal shows the server's reason and keeps the form.
 */
class SubmitTask {

    final SubmitActivity activity;
    final Observable<ApiResponse<Object>> observable;

    SubmitTask(SubmitActivity activity, Observable<ApiResponse<Object>> observable) {
        this.activity = activity;
        this.observable = observable;
    }

    void execute() {
        activity.showLoading("正在提交");
        // The request runs on the IO scheduler and its reply arrives on the main thread, where the
        // activity's views can be touched.
        observable.subscribeOn(Schedulers.io())
                .observeOn(MainThread.scheduler())
                .subscribe(new Subscriber<ApiResponse<Object>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error the observable raises gets this same message.
                        activity.hideLoading();
                        activity.showToast("提交失败，请检查网络");
                    }

                    @Override
                    public void onNext(ApiResponse<Object> response) {
                        activity.hideLoading();
                        if (response.success()) {
                            activity.showToast("预约成功，稍后会有顾问与您联系");
                            activity.finish();
                        } else {
                            // A refusal with no description falls back to a generic message, and
                            // the form stays open for another try.
                            activity.showToast(response.getDesc() == null ? "提交失败" : response.getDesc());
                        }
                    }
                });
    }
}
