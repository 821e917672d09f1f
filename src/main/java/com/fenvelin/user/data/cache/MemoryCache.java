/*
 * Keeps the latest successful result for one fixed key in memory and serves it ahead of a fresh
 * source while it is younger than expire.
 */
package com.fenvelin.user.data.cache;

import androidx.collection.LruCache;

import com.fenvelin.user.data.result.Result;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class MemoryCache<T extends Result> implements Action1<T> {

    LruCache<String, T> cache = new LruCache<>(1);

    final String key;
    final long expire;

    public MemoryCache(String key, long expire) {
        this.key = key;
        this.expire = expire;
    }

    @Override
    public void call(T t) {
        if (t != null && t.success()) {
            cache.put(key, t);
        }
    }

    public Observable<T> get() {
        // cache.get runs when get() is called, not on subscribe, and an empty cache emits null,
        // which from() filters out.
        return Observable.just(cache.get(key));
    }

    public Observable<T> from(Observable<T> observable) {
        return Observable.concat(get(), observable.doOnNext(this)).first(new Func1<T, Boolean>() {

            @Override
            public Boolean call(T t) {
                return t != null && t.success() && System.currentTimeMillis() - t.getTime() < expire;
            }

        });
    }
}
