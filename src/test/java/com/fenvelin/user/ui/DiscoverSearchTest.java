/*
 * Drives two screens against the test server, which is started before each test: the discover tab,
 * and the search screen with the history it keeps. The discover check hosts the fragment, waits
 * for its asynchronous list to fill and then checks which screen a touch on its search box opens.
 * The search check goes search, close, reopen, clear. The saved history in PreferenceStore is the
 * shared state that carries results from one SearchActivity instance to the next.
 */
package com.fenvelin.user.ui;

import static com.fenvelin.user.ui.ScreenTestSupport.host;
import static com.fenvelin.user.ui.ScreenTestSupport.loadedUrl;
import static com.fenvelin.user.ui.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fenvelin.user.storage.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The discover tab shows the server's diary entries and its search box opens the search;
 * a search keeps its history and shows the signed results page.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverSearchTest {

    @Before
    public void startServer() {
        // Each test starts from a freshly started server, so the lists and hot words it loads come
        // from a known state.
        ScreenTestSupport.startServer();
    }

    @Test
    public void discoverGridShowsDiariesAndOpensSearch() {
        DescFragment fragment = host(new DescFragment());
        // The diary grid fills asynchronously from the server, so the touch is only sent once at
        // least one item has arrived.
        waitFor(() -> fragment.adapter.getItemCount() > 0);

        long now = SystemClock.uptimeMillis();
        // The box is driven by a raw ACTION_UP touch at (0, 0) rather than a click; the same
        // uptime is used as both down time and event time.
        fragment.textSearch.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(SearchActivity.class.getName(),
                shadowOf(fragment.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchShowsResultsAndKeepsItsHistory() {
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity activity = controller.get();
        // Waits for the four hot-search tags to be added, so the asynchronous load is done before
        // the first tag's colour is read.
        waitFor(() -> activity.hotSearch.getChildCount() == 4);
        // a hot tag's word is not white on its white box
        assertNotEquals(0xFFFFFFFF, ((TextView) activity.hotSearch.getChildAt(0)).getCurrentTextColor());
        // With no saved history yet, the history block starts invisible; the reopened screen below
        // expects it visible.
        assertEquals(View.INVISIBLE, activity.layoutHistory.getVisibility());

        activity.textSearch.setText("森系");
        assertEquals("搜索", activity.textAction.getText().toString());
        activity.textAction.performClick();
        assertEquals(View.VISIBLE, activity.webView.getVisibility());
        // Reads back the URL the wrapped WebView was asked to load, which is where the results
        // page is shown.
        String url = loadedUrl(activity.webView.getWebView());
        // The keyword parameter must hold the typed word as percent-encoded UTF-8, and the URL
        // must carry a sign parameter.
        assertTrue(url, url.contains("/inner/search?") && url.contains("keyword=%E6%A3%AE%E7%B3%BB")
                && url.contains("&sign="));

        // a tag searches for its own word; the same word twice is kept once
        ((TextView) activity.hotSearch.getChildAt(1)).performClick();
        ((TextView) activity.hotSearch.getChildAt(0)).performClick();
        // The first screen is taken through pause, stop and destroy before the preference is read,
        // so whatever it saves while closing is in place.
        controller.pause().stop().destroy();
        // Three searches were made but the stored value holds only two comma-joined words, because
        // one word was searched twice.
        assertEquals("中式,森系", PreferenceStore.getInstance().getString("search_history"));

        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // A new screen rebuilds its history list from the saved preference: two entries, and the
        // history block is now shown.
        assertEquals(2, again.historyAdapter.getCount());
        assertEquals(View.VISIBLE, again.layoutHistory.getVisibility());
        again.textClear.performClick();
        // Clearing removes the stored key altogether, so the read returns null rather than an
        // empty string.
        assertEquals(null, PreferenceStore.getInstance().getString("search_history"));
    }
}
