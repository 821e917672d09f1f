package com.fenvelin.user.data;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * The rx scheduler that runs work on the Android main thread (the app has no RxAndroid).
 */
public final class MainThread {

    private static Scheduler scheduler;

    private MainThread() {
    }

    public static synchronized Scheduler scheduler() {
        if (scheduler == null) {
            final Handler handler = new Handler(Looper.getMainLooper());
            scheduler = Schedulers.from(new Executor() {
                @Override
                public void execute(Runnable command) {
                    handler.post(command);
                }
            });
        }
        return scheduler;
    }
}
