/*
 * Caches one result under a fixed key at two levels: a weakly held copy in memory and a JSON file
 * through an inner FileCache. Each successful result is written to disk and then held in memory;
 * reads try memory, then disk, then an optional fresh source, taking the first item emitted. The
 * garbage collector may reclaim the memory copy, after which reads fall back to the file.
 */
package com.fenvelin.user.data.cache;

import android.content.Context;

import com.fenvelin.user.data.result.Result;
import com.fenvelin.user.util.GsonFormatter;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;

import rx.Observable;
import rx.Subscriber;

public abstract class SingleCache<T extends Result> extends Cache<T> {

    static final String TAG = "SingleCache";

    final String key;

    WeakReference<T> memObj = new WeakReference(null);
    FileCache<T> fileCache;

    public SingleCache(Context context, String dirName, long expire, String key) {
        super(expire);
        this.key = key;
        // The inner cache parses with the type from getDataType(), so that method must give the
        // concrete type of T.
        fileCache = new FileCache<T>(context, dirName, expire) {

            @Override
            public String serialize(T t) {
                return GsonFormatter.getInstance().json(t);
            }

            @Override
            public T unserialize(String data) {
                return (T) GsonFormatter.getInstance().parse(data, SingleCache.this.getDataType());
            }

            @Override
            public String generKey(T t) {
                return SingleCache.this.key;
            }

        };
    }

    @Override
    public String generKey(T t) {
        return key;
    }

    public abstract Type getDataType();

    @Override
    public void cache(String key, T t) {
        fileCache.cache(key, t);
        memObj = new WeakReference(t);
    }

    public Observable<T> fromMemory() {
        return Observable.create(new Observable.OnSubscribe<T>() {

            @Override
            public void call(Subscriber<? super T> subscriber) {
                T t = memObj.get();
                if (t == null || System.currentTimeMillis() - t.getTime() > expire) {
                    subscriber.onCompleted();
                } else {
                    subscriber.onNext(t);
                }
            }

        });
    }

    public Observable<T> fromDisk() {
        return fileCache.get(key);
    }

    @Override
    public Observable<T> get(String key) {
        return Observable.concat(fromMemory(), fromDisk()).first();
    }

    public Observable<T> from() {
        Observable<T> memory = fromMemory();
        return Observable.concat(memory, fromDisk()).first();
    }

    public Observable<T> from(Observable<T> observable) {
        Observable<T> memory = fromMemory();
        // first() takes the first item from whichever level emits; if none emits, the sequence
        // ends with an error instead of completing empty.
        return Observable.concat(memory, fromDisk(), observable.doOnNext(this)).first();
    }

}
