package com.fenvelin.user.data.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.fenvelin.user.data.bean.HomeBanner;
import com.fenvelin.user.data.result.ListResult;
import com.fenvelin.user.module.loader.ResultCallback;
import com.fenvelin.user.util.GsonFormatter;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;

/**
 * The caches: a reply survives the round trip through its file while fresh, neither failed nor
 * expired replies are served from it, and a cached API task answers fresh data without a call.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, manifest = Config.NONE)
public class CacheTest {

    /**
     * The anonymous TypeToken subclass keeps the generic argument, which Gson needs to rebuild
     * ListResult<HomeBanner>.
     */
    static final Type TYPE = new TypeToken<ListResult<HomeBanner>>() {
    }.getType();

    /**
     * The expire argument is in milliseconds. generKey ignores the result and returns the given
     * key, so each call() writes under that one key.
     */
    static FileCache<ListResult<HomeBanner>> fileCache(final String key, long expire) {
        return new FileCache<ListResult<HomeBanner>>(RuntimeEnvironment.getApplication(), "test", expire) {
            @Override
            public String serialize(ListResult<HomeBanner> result) {
                return GsonFormatter.getInstance().json(result);
            }

            @Override
            public ListResult<HomeBanner> unserialize(String data) {
                return GsonFormatter.getInstance().getGson().fromJson(data, TYPE);
            }

            @Override
            public String generKey(ListResult<HomeBanner> result) {
                return key;
            }
        };
    }

    /**
     * The tests treat rcode 000000 as success and any other code as failure; rdata holds one
     * banner.
     */
    static ListResult<HomeBanner> reply(String code) {
        return GsonFormatter.getInstance().getGson().fromJson(
                "{\"rcode\":\"" + code + "\",\"rdata\":[{\"picture\":\"/files/a.jpg\",\"link\":\"l\"}]}", TYPE);
    }

    @Test
    public void storedReplyComesBackFromItsFileWhileFresh() {
        FileCache<ListResult<HomeBanner>> cache = fileCache("fresh", 60 * 1000);
        ListResult<HomeBanner> sent = reply("000000");
        cache.call(sent);

        ListResult<HomeBanner> read = cache.get("fresh").toBlocking().first();
        assertEquals("/files/a.jpg", read.getData().get(0).getPicture());
        // The reply's time survives serialization, so freshness is judged on the original time,
        // not on when the entry was read.
        assertEquals(sent.getTime(), read.getTime());

        final AtomicBoolean networkCalled = new AtomicBoolean();
        Observable<ListResult<HomeBanner>> network = Observable.fromCallable(() -> {
            networkCalled.set(true);
            return reply("000000");
        });
        // Observable.fromCallable only runs when subscribed, so a false flag proves from() never
        // subscribed to the network on a fresh hit.
        cache.from("fresh", network).toBlocking().first();
        assertFalse(networkCalled.get());
    }

    @Test
    public void freshReadFromTheFileCompletesAfterItsReply() {
        FileCache<ListResult<HomeBanner>> cache = fileCache("done", 60 * 1000);
        cache.call(reply("000000"));
        // from() only moves on to the network once this read has completed.
        int count = cache.get("done").count().timeout(2, TimeUnit.SECONDS).toBlocking().single();
        assertEquals(1, count);
    }

    @Test
    public void expiredOrFailedRepliesAreNotServedFromTheCache() throws Exception {
        // A 50 ms lifetime lets the expiry case run quickly.
        FileCache<ListResult<HomeBanner>> cache = fileCache("stale", 50);
        // A failed reply (100001) is not served from the cache, so get() completes empty.
        cache.call(reply("100001"));
        assertTrue(cache.get("stale").isEmpty().toBlocking().first());

        cache.call(reply("000000"));
        // 120 ms is more than twice the 50 ms lifetime, so the successful entry has expired by the
        // time it is read.
        Thread.sleep(120);
        assertTrue(cache.get("stale").isEmpty().toBlocking().first());
    }

    @Test
    public void cachedApiTaskServesFreshDataWithoutCallingTheServer() throws Exception {
        final Type listType = new TypeToken<ArrayList<HomeBanner>>() {
        }.getType();
        final List<ArrayList<HomeBanner>> delivered = new ArrayList<>();
        ResultCallback<ArrayList<HomeBanner>> callback = new ResultCallback<ArrayList<HomeBanner>>() {
            @Override
            public void onSuccess(ArrayList<HomeBanner> result) {
                delivered.add(result);
            }

            @Override
            public void onFailure(Exception e) {
                // Any failure fails the test at once, instead of leaving waitFor to time out.
                throw new AssertionError(e);
            }
        };
        // The first task stores the successful reply under BANNERS.
        CachedApiTask<ArrayList<HomeBanner>> first = new CachedApiTask<>("BANNERS", listType, Observable.just(reply("000000")));
        first.setCallback(callback);
        first.load();
        waitFor(delivered, 1);

        final AtomicBoolean networkCalled = new AtomicBoolean();
        // The same key and type as the first task, so its cached data should be served and this
        // observable left unsubscribed.
        CachedApiTask<ArrayList<HomeBanner>> second = new CachedApiTask<>("BANNERS", listType, Observable.fromCallable(() -> {
            networkCalled.set(true);
            return reply("000000");
        }));
        second.setCallback(callback);
        second.load();
        waitFor(delivered, 2);
        assertFalse(networkCalled.get());
        assertEquals("/files/a.jpg", delivered.get(1).get(0).getPicture());
    }

    /**
     * Polls for up to 500 × 10 ms = 5 s, idling the main looper each round, then asserts the exact
     * size.
     */
    static void waitFor(List<?> list, int size) throws InterruptedException {
        for (int i = 0; i < 500 && list.size() < size; i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(size, list.size());
    }
}
