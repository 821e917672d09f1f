package com.fenvelin.user.data.cache;

import com.fenvelin.user.data.result.Result;
import com.fenvelin.user.module.loader.AsyncLoader;
import com.fenvelin.user.storage.PreferenceStore;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import rx.Observable;

/**
 * Loads data through a cache kept under a key: data fetched less than EXPIRE ago is handed over
 * without a call; otherwise the call runs and a successful reply's data is stored. When the call
 * fails, stored data of any age is handed over instead, if there is some.
 */
public class CachedApiTask<T> extends AsyncLoader<T> {

    public static final long EXPIRE = 30 * 60 * 1000;

    static final Gson gson = new Gson();

    private final String key;
    private final Type type;
    private final Observable<? extends Result<T>> observable;

    public CachedApiTask(String key, Type type, Observable<? extends Result<T>> observable) {
        this.key = "api_cache_" + key;
        this.type = type;
        this.observable = observable;
    }

    @Override
    protected Observable<? extends Result<?>> createObservable(Object... args) {
        Result<T> cached = read();
        if (cached != null && System.currentTimeMillis() - cached.getTime() < EXPIRE) {
            return Observable.just(cached);
        }
        Observable<Result<T>> network = observable.map(result -> (Result<T>) result);
        return network.doOnNext(result -> {
            if (result.success()) {
                JsonObject entry = new JsonObject();
                entry.addProperty("time", result.getTime());
                entry.add("data", gson.toJsonTree(result.getData(), type));
                PreferenceStore.getInstance().putString(key, entry.toString());
            }
        }).onErrorResumeNext(e -> {
            Result<T> stale = read();
            return stale != null ? Observable.just(stale) : Observable.<Result<T>>error(e);
        });
    }

    /** The stored entry as a success reply with its fetch time, or null. */
    Result<T> read() {
        String text = PreferenceStore.getInstance().getString(key);
        if (text == null) {
            return null;
        }
        final JsonObject entry = gson.fromJson(text, JsonObject.class);
        JsonElement data = entry.get("data");
        Result<T> result = new Result<T>() {
            @Override
            public long getTime() {
                return entry.get("time").getAsLong();
            }
        };
        result.setCode(Result.SUCCESS);
        result.setData(gson.<T>fromJson(data, type));
        return result;
    }
}
