package com.fenvelin.user.data;

import com.fenvelin.user.storage.PreferenceStore;

/**
 * The user's own choices kept across launches, such as the selected "province" and "city".
 */
public class UserPrefs extends PreferenceStore {

    private static UserPrefs instance;

    private UserPrefs() {
        super("user_prefs");
    }

    public static synchronized UserPrefs getInstance() {
        if (instance == null) {
            instance = new UserPrefs();
        }
        return instance;
    }

    public String getString(String key, String def) {
        String value = getString(key);
        return value == null ? def : value;
    }
}
