/*
 * Checks that the worker list page URL carries the sort tab's sort and order parameters and the
 * filter returned by the filter screen. The filter screen checks the price range before it
 * finishes.
 */
package com.fenvelin.user.ui;

import static com.fenvelin.user.ui.ScreenTestSupport.loadedUrl;
import static com.fenvelin.user.ui.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The worker list loads its page with the chosen sort tab and the filter the filter screen
 * hands back.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkerListTest {

    @Before
    public void startServer() {
        ScreenTestSupport.startServer();
    }

    @Test
    public void sortTabsAndFilterGoIntoThePageUrl() {
        WorkerListActivity list = Robolectric.buildActivity(WorkerListActivity.class, new Intent()).setup().get();
        // Before any tap the URL has sort=0, order=1 and a default URL-encoded province parameter.
        String url = loadedUrl(list.h5view.getWebView());
        assertTrue(url, url.contains("/inner/teams?") && url.contains("sort=0") && url.contains("order=1")
                && url.contains("province=%E5%9B%9B%E5%B7%9D%E7%9C%81"));

        // each tap on the price tab flips its order: ascending first, then descending
        list.tabPrice.performClick();
        waitFor(() -> shadowOf(list.h5view.getWebView()).getLastLoadedUrl().contains("sort=1"));
        assertTrue(shadowOf(list.h5view.getWebView()).getLastLoadedUrl().contains("order=1"));
        list.tabPrice.performClick();
        waitFor(() -> shadowOf(list.h5view.getWebView()).getLastLoadedUrl().contains("order=0"));

        list.imgFilter.performClick();
        // The filter screen is opened with request code 99, and its result is handed back under
        // that intent.
        ShadowActivity.IntentForResult open = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(99, open.requestCode);
        WorkFilterActivity filter = Robolectric.buildActivity(WorkFilterActivity.class, open.intent).setup().get();
        filter.editMinc.setText("3000");
        // A minimum of 3000 above a maximum of 1000 is refused with the price toast, and the
        // screen stays open.
        filter.editMaxc.setText("1000");
        filter.btnSubmit.performClick();
        assertEquals("价格输入错误", ShadowToast.getTextOfLatestToast());
        assertFalse(filter.isFinishing());

        filter.editMaxc.setText("");
        // Sets the filter field directly, since the test has no sex control to click.
        filter.filter.sex = 1;
        filter.btnSubmit.performClick();
        assertTrue(filter.isFinishing());

        shadowOf(list).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        waitFor(() -> shadowOf(list.h5view.getWebView()).getLastLoadedUrl().contains("minc=3000"));
        url = shadowOf(list.h5view.getWebView()).getLastLoadedUrl();
        // The reloaded URL has minc and sex from the filter, no maxc because that field was empty,
        // and keeps sort=1 from the price tab.
        assertTrue(url, url.contains("sex=1") && !url.contains("maxc") && url.contains("sort=1"));
    }

    @Test
    public void priceTooLargeForANumberIsRefusedWithAToast() {
        WorkerListActivity list = Robolectric.buildActivity(WorkerListActivity.class, new Intent()).setup().get();
        list.imgFilter.performClick();
        ShadowActivity.IntentForResult open = shadowOf(list).getNextStartedActivityForResult();
        WorkFilterActivity filter = Robolectric.buildActivity(WorkFilterActivity.class, open.intent).setup().get();

        // Eleven digits is above the int maximum of 2147483647. The test expects the same price
        // toast, with the screen still open.
        filter.editMinc.setText("99999999999");
        filter.btnSubmit.performClick();
        assertEquals("价格输入错误", ShadowToast.getTextOfLatestToast());
        assertFalse(filter.isFinishing());
    }
}
