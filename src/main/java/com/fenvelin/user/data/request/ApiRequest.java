package com.fenvelin.user.data.request;

import com.fenvelin.user.data.result.Result;

import rx.Observable;

/**
 * A one-off API request (a submit or a single fetch); see ApiLoader.
 */
public class ApiRequest<T> extends ApiLoader<T> {

    public ApiRequest(Observable<? extends Result<?>> observable) {
        super(observable);
    }
}
