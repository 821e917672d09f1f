package com.fenvelin.user.common;

/**
 * A Runnable that hands the value it was made with to doJob, e.g. posted to the main thread with a
 * broadcast's data.
 */
public abstract class Runner<T> implements Runnable {

    final T data;

    public Runner(T data) {
        this.data = data;
    }

    public abstract void doJob(T data);

    @Override
    public void run() {
        doJob(data);
    }
}
