/*
 * Robolectric tests for the case list, its filter screen and the booking screen, run against the
 * stub server. The list test reads the WebView's last loaded URL after three actions: the first
 * load, a click on the price sort, and a filter result. The filter screen is built from the intent
 * the list started, and its result is handed back by hand with receiveResult. The booking test
 * checks the toast for each missing field before the request goes out, then reads the stored
 * booking back through bookings().
 */
package com.fenvelin.user.ui;

import static com.fenvelin.user.ui.ScreenTestSupport.loadedUrl;
import static com.fenvelin.user.ui.ScreenTestSupport.loginSeededUser;
import static com.fenvelin.user.ui.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/**
 * The case list loads its page with the chosen sort and the filter the filter screen hands
 * back; a booking reaches the server once its required fields are filled.
 */
@RunWith(RobolectricTestRunner.class)
public class CaseListTest {

    @Before
    public void startServer() {
        ScreenTestSupport.startServer();
    }

    @Test
    public void sortAndFilterGoIntoThePageUrl() {
        // setup() runs create, start and resume, so the first page load has already been requested
        // when this returns.
        CaseListActivity list = Robolectric.buildActivity(CaseListActivity.class, new Intent()).setup().get();
        String url = loadedUrl(list.h5view.getWebView());
        // The first load carries sort=1, order=1, a default city and a sign parameter. Passing the
        // URL as the message shows what was actually loaded if the check fails.
        assertTrue(url, url.contains("/inner/cases?") && url.contains("sort=1") && url.contains("order=1")
                && url.contains("city=%E6%88%90%E9%83%BD%E5%B8%82") && url.contains("&sign="));

        list.priceSortView.performClick();
        // The reload is asynchronous, so the test first waits for sort=2 and only then checks that
        // order changed to 0.
        waitFor(() -> shadowOf(list.h5view.getWebView()).getLastLoadedUrl().contains("sort=2"));
        assertTrue(shadowOf(list.h5view.getWebView()).getLastLoadedUrl().contains("order=0"));

        list.imgFilter.performClick();
        // The filter screen is started for a result, and the list uses request code 99 for it.
        ShadowActivity.IntentForResult open = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(99, open.requestCode);
        // Built from the exact intent the list started, as the system would build it.
        CaseFilterActivity filter = Robolectric.buildActivity(CaseFilterActivity.class, open.intent).setup().get();
        // The wait ends once the flow layout holds three children, the style boxes picked from
        // below.
        waitFor(() -> filter.flowLayout.getChildCount() == 3);

        // A minimum above the maximum (500 over 100) gives the price-error toast and keeps the
        // screen open.
        filter.editMinc.setText("500");
        filter.editMaxc.setText("100");
        filter.btnSubmit.performClick();
        assertEquals("价格输入错误", ShadowToast.getTextOfLatestToast());
        assertFalse(filter.isFinishing());

        // Raising the maximum to 2000 makes the range 500 to 2000 valid.
        filter.editMaxc.setText("2000");
        CheckBox style = (CheckBox) filter.flowLayout.getChildAt(0);
        // an unchecked style's word is not white on its white box; checked, it is white on red
        assertNotEquals(0xffffffff, style.getCurrentTextColor());
        // Checking the first style turns its text white; the URL check at the end expects
        // styles=s3 from this pick.
        style.setChecked(true);
        assertEquals(0xffffffff, style.getCurrentTextColor());
        filter.btnSubmit.performClick();
        // A valid submit finishes the screen with RESULT_OK.
        assertTrue(filter.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());

        // Separately built activities do not route results to each other, so the filter's result
        // intent is delivered to the list under the original request.
        shadowOf(list).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        // Waiting for minc=500 makes sure the URL read next comes from the filtered reload, not an
        // older load.
        waitFor(() -> shadowOf(list.h5view.getWebView()).getLastLoadedUrl().contains("minc=500"));
        url = shadowOf(list.h5view.getWebView()).getLastLoadedUrl();
        assertTrue(url, url.contains("maxc=2000") && url.contains("styles=s3"));
    }

    @Test
    public void priceTooLargeForANumberIsRefusedWithAToast() {
        CaseListActivity list = Robolectric.buildActivity(CaseListActivity.class, new Intent()).setup().get();
        list.imgFilter.performClick();
        ShadowActivity.IntentForResult open = shadowOf(list).getNextStartedActivityForResult();
        CaseFilterActivity filter = Robolectric.buildActivity(CaseFilterActivity.class, open.intent).setup().get();

        filter.editMinc.setText("100");
        // 99999999999 is larger than an int can hold (2147483647). The test expects the same
        // price-error toast as a reversed range, not a crash.
        filter.editMaxc.setText("99999999999");
        filter.btnSubmit.performClick();
        assertEquals("价格输入错误", ShadowToast.getTextOfLatestToast());
        assertFalse(filter.isFinishing());
    }

    @Test
    public void bookingNeedsDateAndPlaceThenReachesTheServer() {
        // Booking is done as a signed-in user.
        loginSeededUser();
        SubmitActivity submit = Robolectric.buildActivity(SubmitActivity.class,
                new Intent().putExtra("caseId", "c2")).setup().get();

        // With nothing filled in, the wedding date is the first field asked for.
        submit.btnSubmit.performClick();
        assertEquals("请选择婚期", ShadowToast.getTextOfLatestToast());
        // Calls the listener directly rather than through a dialog. Month 4 is shown as 05, so the
        // month argument counts from zero.
        new DatePickedListener(submit).onDatePicked(2027, 4, 20);
        assertEquals("2027-05-20", submit.btnWeddate.getText().toString());
        submit.btnSubmit.performClick();
        assertEquals("请选择婚礼地点", ShadowToast.getTextOfLatestToast());
        // Neither refused submit sent a booking to the server.
        assertTrue(bookings().isEmpty());

        submit.btnWedaddr.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(submit).getNextStartedActivityForResult();
        assertEquals(LocationActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The picker's reply is faked with the province and city extras that the city picker
        // returns.
        shadowOf(submit).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("province", "四川省").putExtra("city", "成都市"));
        submit.btnSubmit.performClick();
        // The screen finishes only after the booking succeeds; the stored request is then checked
        // field by field.
        waitFor(submit::isFinishing);

        JsonObject booking = bookings().get(0);
        assertEquals("c2", booking.get("caseId").getAsString());
        assertEquals("成都市", booking.get("city").getAsString());
        assertEquals("2027-05-20", booking.get("weddingDate").getAsString());
    }

    /** The bookings the server stored (its request list is its own state, read here as it is). */
    @SuppressWarnings("unchecked")
    static java.util.List<JsonObject> bookings() {
        java.util.List<JsonObject> all;
        try {
            // requests is a private field of the backend, read by reflection. This depends on the
            // field's name and on it holding JsonObjects.
            java.lang.reflect.Field field = ApiServer.backend().getClass().getDeclaredField("requests");
            field.setAccessible(true);
            all = (java.util.List<JsonObject>) field.get(ApiServer.backend());
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field fails the test as an assertion error.
            throw new AssertionError(e);
        }
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonObject r : all) {
            // Only requests whose kind is "case" count as bookings; other kinds are left out.
            if ("case".equals(r.get("kind").getAsString())) {
                out.add(r);
            }
        }
        return out;
    }
}
