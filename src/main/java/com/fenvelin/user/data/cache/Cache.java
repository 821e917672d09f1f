/*
 * Base for caches of results: successful results are stored under a derived key, and from() serves
 * a stored copy ahead of a fresh source. Subclasses supply key derivation, storage and lookup.
 */
package com.fenvelin.user.data.cache;

import com.fenvelin.user.data.result.Result;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public abstract class Cache<T extends Result> implements Action1<T> {

    final long expire;

    public Cache(long expire) {
        this.expire = expire;
    }

    @Override
    public void call(T t) {
        if (t != null && t.success()) {
            cache(generKey(t), t);
        }
    }

    public abstract String generKey(T t);

    public abstract void cache(String key, T t);

    public abstract Observable<T> get(String key);

    public Observable<T> from(final String key, Observable<T> observable) {
        // The source is subscribed only if the stored copy is missing or too old; its items pass
        // through call() on the way, so only successful ones get stored. With expire 60000, a copy
        // stored 30000 ms ago is kept.
        return Observable.concat(get(key), observable.doOnNext(this)).first(new Func1<T, Boolean>() {

            @Override
            public Boolean call(T t) {
                //有过期逻辑的cache没有过期
                return System.currentTimeMillis() - t.getTime() < expire;
            }

        });
    }
}
