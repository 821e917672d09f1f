/*
 * Builds the location picker and waits for its adapter to fill from the data file. It then finds
 * the C letter row and the 成都市 city row, calls onCityPicked with that city directly, and checks
 * that the screen finishes with RESULT_OK and hands back both the province and the city.
 */
package com.fenvelin.user.ui;

import static com.fenvelin.user.ui.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fenvelin.user.data.bean.City;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The city picker lists assets/data.json under pinyin initials and hands the picked city
 * back to its opener.
 */
@RunWith(RobolectricTestRunner.class)
public class CityPickerTest {

    @Before
    public void startServer() {
        ScreenTestSupport.startServer();
    }

    @Test
    public void citiesComeFromTheDataFileAndAPickIsReturned() {
        LocationActivity activity = Robolectric.buildActivity(LocationActivity.class, new Intent()).setup().get();
        // Rows are filled asynchronously; the wait ends once there are more than two.
        waitFor(() -> activity.adapter.getItemCount() > 2);

        // Sichuan's cities run from "C" (成都市) on, each run of one initial under its letter
        int letterRow = activity.adapter.positionOf('C');
        // The C header must sit past the first two rows of the list.
        assertTrue(letterRow > 1);
        // A letter row holds the letter itself as a String, while city rows hold City objects.
        assertEquals("C", activity.adapter.rows.get(letterRow));
        City chengdu = null;
        // Scans every row and keeps the last match; chengdu stays null if no row matches.
        for (Object row : activity.adapter.rows) {
            if (row instanceof City && "成都市".equals(((City) row).city)) {
                chengdu = (City) row;
            }
        }
        // Uses the pick callback directly, with a null first argument, instead of clicking a row.
        activity.onCityPicked(null, chengdu);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("四川省", result.getStringExtra("province"));
        assertEquals("成都市", result.getStringExtra("city"));
    }
}
