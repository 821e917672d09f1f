/*
 * Checks several small shared helpers directly under Robolectric: parsing push extras with
 * caller-given fallbacks, strict date-format matching, building image URLs for stored names versus
 * full URLs, and the relative-day text for a past date. Each test only calls the helpers and
 * compares their results, so the tests share no state.
 */
package com.fenvelin.user.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenvelin.user.data.ApiHost;
import com.fenvelin.user.recevier.PushExtraParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class SharedRulesTest {

    @Test
    public void pushExtraFallsBackOnBadOrMissingFields() {
        // getType takes the JSON text and a default; text that is not JSON, or a type that is not
        // a number, gives back the default, as the -1 cases show.
        assertEquals(11, PushExtraParser.getType("{\"type\":11,\"targetId\":\"e7\"}", -1));
        assertEquals("e7", PushExtraParser.getTargetId("{\"type\":11,\"targetId\":\"e7\"}", null));
        assertEquals(-1, PushExtraParser.getType("not json", -1));
        assertEquals(-1, PushExtraParser.getType("{\"type\":\"x\"}", -1));
        // Both a missing targetId and an explicit JSON null yield the supplied null default.
        assertNull(PushExtraParser.getTargetId("{\"type\":40}", null));
        assertNull(PushExtraParser.getTargetId("{\"targetId\":null}", null));
    }

    @Test
    public void weddingDateMustBeARealDayInTheFormat() {
        assertTrue(DateUtil.matchesFormat("yyyy-MM-dd", "2026-05-20"));
        // A day past the month's length fails even though it fits the pattern, and a single-digit
        // month fails too, so the check covers both the calendar and the exact field widths.
        assertFalse(DateUtil.matchesFormat("yyyy-MM-dd", "2026-02-30"));
        assertFalse(DateUtil.matchesFormat("yyyy-MM-dd", "2026-5-20"));
        assertFalse(DateUtil.matchesFormat("yyyy-MM-dd", null));
    }

    @Test
    public void imageUrlsSizeStoredPathsAndKeepFullUrls() {
        // A bare stored name goes under HOST plus /files/ with a size suffix built from width 300
        // and height 200, while a full http URL comes back unchanged.
        assertEquals(ApiHost.HOST + "/files/a.jpg@300w_200h_1e_1c_1l", ImageUrls.resize("a.jpg", 300, 200));
        assertEquals("http://127.0.0.1:8080/f/a.jpg", ImageUrls.resize("http://127.0.0.1:8080/f/a.jpg", 300, 200));
        assertEquals(ApiHost.HOST + "/files/k1?imageView2/1/w/90/h/160/interlace/1", ImageUrls.getSizedUrl("k1", 90, 160));
        assertNull(ImageUrls.avatarUrl(null));
    }

    @Test
    public void twoWholeDaysAgoReadsTwoDaysAgo() {
        // The extra minute keeps the gap above two whole days even if the clock moves during the
        // test.
        Date twoDaysAgo = new Date(System.currentTimeMillis() - 2 * Moment.DAY - 60 * 1000);
        assertEquals("2天前", new DaysBetween(twoDaysAgo).getText());
    }
}
