package com.fenvelin.user.manager;

import com.fenvelin.user.data.bean.LoginInfo;
import com.fenvelin.user.storage.PreferenceStore;

/**
 * The signed-in user's data: the session ("LoginInfo", stored by the log-in) and per-user values
 * such as "coins". Logged in means a LoginInfo is stored; logout() removes the user's data.
 */
public class DataManager extends PreferenceStore {

    public static final String KEY_LOGIN_INFO = "LoginInfo";

    private static DataManager instance;

    private DataManager() {
        super("user_data");
    }

    public static synchronized DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    public boolean isLoggedIn() {
        return getString(KEY_LOGIN_INFO) != null;
    }

    public boolean isLogin() {
        return isLoggedIn();
    }

    public LoginInfo getLoginInfo() {
        return get(KEY_LOGIN_INFO, LoginInfo.class);
    }

    public String getUserId() {
        LoginInfo info = getLoginInfo();
        return info == null || info.getUser() == null ? null : info.getUser().getUserId();
    }

    public <T> T getData(String key, Class<T> clazz) {
        return get(key, clazz);
    }

    public <T> T getObject(String key, Class<T> clazz) {
        return get(key, clazz);
    }

    public void logout() {
        remove(KEY_LOGIN_INFO);
        remove("coins");
    }
}
