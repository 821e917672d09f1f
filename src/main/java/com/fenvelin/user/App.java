package com.fenvelin.user;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.fenvelin.user.data.bean.LoginInfo;
import com.fenvelin.user.data.bean.User;
import com.fenvelin.user.manager.DataManager;
import com.fenvelin.user.recevier.LogInfoChangedRecevier;
import com.fenvelin.user.recevier.LoginRecevier;
import com.fenvelin.user.recevier.LogoutRecevier;
import com.fenvelin.user.service.UserSyncService;
import com.fenvelin.user.storage.PreferenceStore;

import cn.jpush.android.api.JPushInterface;

import fenvelin.toolkit.AppPreference;

/**
 * The application. It opens the preference stores, the image pipeline and push, starts the user
 * sync, and keeps the session of the earlier screens (isLogin, getLoginInfo, getUser_2) in step
 * with the stored "LoginInfo": log-in, log-out and changed-info broadcasts are written there.
 */
public class App extends Application {

    /**
     * The session object handed to callers, who may change it in place; it is read again only
     * when the stored text changes.
     */
    private LoginInfo loginInfo;
    private String loginText;

    @Override
    public void onCreate() {
        super.onCreate();
        PreferenceStore.init(this);
        AppPreference.init(this);
        Fresco.initialize(this);
        JPushInterface.init(this);

        new LoginRecevier() {
            @Override
            public void onReceive(Context context, LoginInfo info) {
                DataManager.getInstance().put(DataManager.KEY_LOGIN_INFO, info);
            }
        }.regist(this);
        new LogInfoChangedRecevier() {
            @Override
            public void onReceive(Context context, LoginInfo info) {
                DataManager.getInstance().put(DataManager.KEY_LOGIN_INFO, info);
            }
        }.regist(this);
        new LogoutRecevier() {
            @Override
            public void onReceive(Context context, Intent intent) {
                DataManager.getInstance().logout();
            }
        }.regist(this);

        startService(new Intent(this, UserSyncService.class));
    }

    public boolean isLogin() {
        return getLoginInfo() != null;
    }

    public LoginInfo getLoginInfo() {
        DataManager manager = DataManager.getInstance();
        String text = manager.getString(DataManager.KEY_LOGIN_INFO);
        if (text == null) {
            loginInfo = null;
        } else if (!text.equals(loginText)) {
            loginInfo = manager.getLoginInfo();
        }
        loginText = text;
        return loginInfo;
    }

    public User getUser_2() {
        LoginInfo info = getLoginInfo();
        return info == null ? null : info.getUser();
    }
}
