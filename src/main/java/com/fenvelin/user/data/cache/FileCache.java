/*
 * Stores results as serialized text files, one per key, in a directory under the app's cache
 * storage, and reads them back as an Observable. cache() writes the serialized form and get()
 * reads, deserializes and drops entries older than expire; subclasses choose the text format
 * through serialize and unserialize. Write failures are only logged, so the caller never learns of
 * them.
 */
package com.fenvelin.user.data.cache;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.fenvelin.user.data.result.Result;

import fenvelin.util.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

import rx.Observable;
import rx.Subscriber;

public abstract class FileCache<T extends Result> extends Cache<T> {

    static final String TAG = "FileCache";

    /**
     * Set once in the constructor; each key is used directly as a file name inside it.
     */
    private File dir;

    public FileCache(Context context, String dirName, long expire) {
        super(expire);
        // External cache storage is used only while it is mounted, otherwise the internal cache
        // dir, so entries written in one state are not found in the other.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            dir = new File(context.getApplicationContext().getExternalCacheDir(), dirName);
        } else {
            dir = new File(context.getApplicationContext().getCacheDir(), dirName);
        }
        Log.i(TAG, "use cache dir:" + dir.getAbsolutePath());
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Returns null rather than a File when nothing is stored under key, which get() treats as a
     * miss.
     */
    public File getFile(String key) {
        File file = new File(dir, key);
        if (!file.exists()) {
            file = null;
        }
        return file;
    }

    public abstract String serialize(T t);

    public abstract T unserialize(String data);

    @Override
    public void cache(String key, T t) {
        File file = new File(dir, key);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }
        String json = serialize(t);
        try {
            // Opening the stream truncates earlier content, so a new result fully replaces the old
            // one; the bytes use the platform default charset.
            FileOutputStream os = new FileOutputStream(file);
            try {
                byte[] bytes = json.getBytes();
                os.write(bytes, 0, bytes.length);
            } finally {
                os.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Observable<T> get(final String key) {
        Observable<T> observable = Observable.create(new Observable.OnSubscribe<T>() {

            @Override
            public void call(Subscriber<? super T> subscriber) {
                Log.i(TAG, "get cache data from disk");
                // Runs on each subscription, so the file is read at subscribe time, not when get()
                // is called.
                File file = getFile(key);
                if (file == null) {
                    subscriber.onCompleted();
                } else {
                    try {
                        String json = FileUtil.readFully(new FileReader(file));
                        T object = unserialize(json);
                        // An entry is dropped only when older than expire; one aged exactly expire
                        // is still emitted.
                        if (System.currentTimeMillis() - object.getTime() > expire) {
                            subscriber.onCompleted();
                        } else {
                            subscriber.onNext(object);
                            subscriber.onCompleted();
                        }
                    } catch (IOException e) {
                        subscriber.onError(e);
                    }
                }

            }
        });
        return observable;
    }
}
