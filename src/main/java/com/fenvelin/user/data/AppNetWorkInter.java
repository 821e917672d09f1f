package com.fenvelin.user.data;

import com.fenvelin.user.data.bean.LoginInfo;
import com.fenvelin.user.manager.DataManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters sent with every API request: the platform, the app version and, while a user is
 * logged in, the session token the log-in returned.
 */
public class AppNetWorkInter {

    private static final AppNetWorkInter instance = new AppNetWorkInter();

    public static AppNetWorkInter getInstance() {
        return instance;
    }

    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("platform", "android");
        params.put("version", "1");
        LoginInfo info = DataManager.getInstance().get(DataManager.KEY_LOGIN_INFO, LoginInfo.class);
        if (info != null && info.getToken() != null) {
            params.put("token", info.getToken());
        }
        return params;
    }
}
