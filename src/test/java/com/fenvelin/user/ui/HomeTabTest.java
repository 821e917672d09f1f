/*
 * Tests the home tab hosted by ScreenTestSupport.host against a server started before each test.
 * The first test waits for the asynchronous lists and banners, checks the saved city and then
 * feeds a picker result back through the activity shadow. The picked city must update the label
 * and be stored in UserPrefs. The second test calls handleIndexAction with JSON strings and reads
 * the activity shadow's started-activity queue. Each read consumes an entry, so a final null shows
 * that the last three actions started nothing.
 */
package com.fenvelin.user.ui;

import static com.fenvelin.user.ui.ScreenTestSupport.host;
import static com.fenvelin.user.ui.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fenvelin.user.data.UserPrefs;
import com.fenvelin.user.util.UrlFixer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The home tab shows the server's banners, modules and cases for the saved city; the city
 * picker changes the city; its JSON actions open their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @Before
    public void startServer() {
        // Every test gets a freshly started server, so the city, banners and cases come from a
        // known state.
        ScreenTestSupport.startServer();
    }

    @Test
    public void homeShowsServerDataAndTheCityCanBeChanged() {
        IndexFragment fragment = host(new IndexFragment());
        // The main list holds one leading item plus three further entries once the server's data
        // has arrived.
        waitFor(() -> fragment.adapter.getItemCount() == 1 + 3);
        // The header and the banner pager fill separately, so both are awaited before the banner
        // count is read.
        waitFor(() -> fragment.headerAdapter.getItemCount() == 4 && fragment.bannerPager.getAdapter() != null);
        // With nothing else chosen, the label shows the city the tab was set up with.
        assertEquals("成都市", fragment.textCity.getText().toString());
        assertEquals(2, ((IndexBannerAdapter) fragment.bannerPager.getAdapter()).getRealCount());

        fragment.textCity.performClick();
        ShadowActivity shadow = shadowOf(fragment.getActivity());
        // The city label opens LocationActivity for a result; the test answers that request itself
        // with receiveResult.
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertEquals(LocationActivity.class.getName(), picker.intent.getComponent().getClassName());
        Intent picked = new Intent().putExtra("province", "广东省").putExtra("city", "广州市");
        // The reply uses the same "province" and "city" extras that the order form's address
        // picker uses.
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, picked);
        waitFor(() -> "广州市".equals(fragment.textCity.getText().toString()));
        // The chosen city is also saved under "city" in UserPrefs.
        assertEquals("广州市", UserPrefs.getInstance().getString("city", null));
    }

    @Test
    public void actionsOpenTheirScreensAndBadOnesNothing() {
        IndexFragment fragment = host(new IndexFragment());
        ShadowActivity shadow = shadowOf(fragment.getActivity());

        // Type 0 carries no data and opens PostsActivity.
        fragment.handleIndexAction(fragment.getActivity(), "{\"type\":0}");
        assertEquals(PostsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // The data field is itself a JSON object encoded as a string, hence the escaped quotes. It
        // sets only minPrice 500.
        fragment.handleIndexAction(fragment.getActivity(), "{\"type\":2,\"data\":\"{\\\"minPrice\\\":500}\"}");
        String caseUrl = shadow.getNextStartedActivity().getStringExtra("url");
        // The case list URL must carry minc=500 and no maxc, because no maximum was given, and it
        // must be signed.
        assertTrue(caseUrl, caseUrl.startsWith(UrlFixer.caselist_page + "?") && caseUrl.contains("minc=500")
                && !caseUrl.contains("maxc") && caseUrl.contains("&sign="));

        // Type 4 with empty data, the unknown type 9 and text that is not JSON must each start
        // nothing, with no exception reaching the test.
        fragment.handleIndexAction(fragment.getActivity(), "{\"type\":4,\"data\":\"\"}");
        fragment.handleIndexAction(fragment.getActivity(), "{\"type\":9}");
        fragment.handleIndexAction(fragment.getActivity(), "not json");
        assertNull(shadow.getNextStartedActivity());
    }
}
