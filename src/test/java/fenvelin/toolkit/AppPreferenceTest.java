/*
 * Saves an int, a long, a double and strings through AppPreference and a token through
 * UserPreference, then clears UserPreference. It reads the values back through the getters and
 * through the raw app_preference file; init is called with the context before getInstance.
 */
package fenvelin.toolkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

// The kits need no application of the app's own.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppPreferenceTest {

    @Test
    public void valuesKeepTheirTypesInSharedPreferencesAndSignOutClearsOnlyUserSettings() {
        Context context = RuntimeEnvironment.getApplication();
        AppPreference.init(context);
        AppPreference preference = AppPreference.getInstance();
        preference.save("notify_story", 2);
        preference.save("card_weddate", 1500000000000L);
        preference.save("card_map_lat", 31.25);
        preference.save("card_map_addr", "addr");
        // Saving null must leave no value, so getString gives null rather than the earlier addr.
        preference.save("card_map_addr", null);
        UserPreference.getInstance().save("token", "t");
        UserPreference.getInstance().clear();

        // The double is kept as the string 31.25 in the file, and getDouble parses it back.
        assertEquals("31.25", context.getSharedPreferences("app_preference", Context.MODE_PRIVATE)
                .getString("card_map_lat", null));
        assertEquals(Double.valueOf(31.25), preference.getDouble("card_map_lat"));
        assertEquals(Integer.valueOf(2), preference.getInt("notify_story", 0));
        assertEquals(Long.valueOf(1500000000000L), preference.getLong("card_weddate", 0L));
        // For a key never saved, getLong returns the caller's default, 7, while getDouble returns
        // null.
        assertEquals(Long.valueOf(7), preference.getLong("missing", 7L));
        assertNull(preference.getString("card_map_addr"));
        assertNull(preference.getDouble("missing"));
        assertNull(UserPreference.getInstance().getString("token"));
    }
}
