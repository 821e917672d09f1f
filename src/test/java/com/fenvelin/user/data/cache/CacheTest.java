package com.fenvelin.user.data.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvelin.user.data.bean.HomeBanner;
import com.fenvelin.user.data.result.ListResult;
import com.fenvelin.user.util.GsonFormatter;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;

/**
 * The file cache: a reply survives the round trip through its file while fresh, and neither
 * failed nor expired replies are served from it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, manifest = Config.NONE)
public class CacheTest {

    static final Type TYPE = new TypeToken<ListResult<HomeBanner>>() {
    }.getType();

    static FileCache<ListResult<HomeBanner>> fileCache(final String key, long expire) {
        return new FileCache<ListResult<HomeBanner>>(RuntimeEnvironment.getApplication(), "test", expire) {
            @Override
            public String serialize(ListResult<HomeBanner> result) {
                return GsonFormatter.getInstance().json(result);
            }

            @Override
            public ListResult<HomeBanner> unserialize(String data) {
                return GsonFormatter.getInstance().parse(data, TYPE);
            }

            @Override
            public String generKey(ListResult<HomeBanner> result) {
                return key;
            }
        };
    }

    static ListResult<HomeBanner> reply(String code) {
        return GsonFormatter.getInstance().parse(
                "{\"rcode\":\"" + code + "\",\"rdata\":[{\"picture\":\"/files/a.jpg\",\"link\":\"l\"}]}", TYPE);
    }

    @Test
    public void storedReplyComesBackFromItsFileWhileFresh() {
        FileCache<ListResult<HomeBanner>> cache = fileCache("fresh", 60 * 1000);
        ListResult<HomeBanner> sent = reply("000000");
        cache.call(sent);

        ListResult<HomeBanner> read = cache.get("fresh").toBlocking().first();
        assertEquals("/files/a.jpg", read.getData().get(0).getPicture());
        assertEquals(sent.getTime(), read.getTime());

        final AtomicBoolean networkCalled = new AtomicBoolean();
        Observable<ListResult<HomeBanner>> network = Observable.fromCallable(() -> {
            networkCalled.set(true);
            return reply("000000");
        });
        cache.from("fresh", network).toBlocking().first();
        assertFalse(networkCalled.get());
    }

    @Test
    public void expiredOrFailedRepliesAreNotServedFromTheCache() throws Exception {
        FileCache<ListResult<HomeBanner>> cache = fileCache("stale", 50);
        cache.call(reply("100001"));
        assertTrue(cache.get("stale").isEmpty().toBlocking().first());

        cache.call(reply("000000"));
        Thread.sleep(120);
        assertTrue(cache.get("stale").isEmpty().toBlocking().first());
    }
}
