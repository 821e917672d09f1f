package com.fenvelin.user.ui;

import android.content.Context;
import android.content.Intent;

import com.fenvelin.user.data.bean.LoginInfo;
import com.fenvelin.user.event.AccountEvents;
import com.fenvelin.user.event.account.LoginEvent;
import com.fenvelin.user.manager.DataManager;
import com.fenvelin.user.recevier.LoginRecevier;
import com.fenvelin.user.recevier.LogoutRecevier;
import com.fenvelin.user.service.UserSyncService;

import org.greenrobot.eventbus.EventBus;

/**
 * Log-in and log-out as the rest of the app hears of them: the session is stored in DataManager
 * ("LoginInfo"), the screens get the EventBus events, the earlier screens the login/logout
 * broadcasts, and UserSyncService keeps the user's data fresh while logged in.
 */
final class LoginSession {

    private LoginSession() {
    }

    static void login(Context context, LoginInfo loginInfo) {
        DataManager.getInstance().put("LoginInfo", loginInfo);
        EventBus.getDefault().removeStickyEvent(AccountEvents.LogoutEvent.class);
        context.startService(new Intent(context, UserSyncService.class));
        EventBus.getDefault().post(new LoginEvent(loginInfo));
        LoginRecevier.sendbroadcast(context, loginInfo);
    }

    static void logout(Context context) {
        DataManager.getInstance().logout();
        // An AuthEvent to its subscribers; sticky, so a UserSyncService registering later stops too.
        EventBus.getDefault().postSticky(new AccountEvents.LogoutEvent());
        LogoutRecevier.sendbroadcast(context);
    }
}
