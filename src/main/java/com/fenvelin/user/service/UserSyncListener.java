/*
 * Copies only the nickname and avatar from the synced User onto the User inside the stored
 * LoginInfo. It then saves the session under "LoginInfo", posts a UserUpdateEvent and sends the
 * change broadcast, so both bus subscribers and broadcast receivers see the new profile.
 */
package com.fenvelin.user.service;

import com.fenvelin.user.data.bean.LoginInfo;
import com.fenvelin.user.data.bean.User;
import com.fenvelin.user.data.sync.DataSyncer;
import com.fenvelin.user.event.user.UserUpdateEvent;
import com.fenvelin.user.manager.DataManager;
import com.fenvelin.user.recevier.LogInfoChangedRecevier;

import fenvelin.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Puts the synced name and avatar into the stored session and tells the screens.
 */
class UserSyncListener implements DataSyncer.SyncListener<User> {
    final UserSyncService service;

    UserSyncListener(UserSyncService service) {
        this.service = service;
    }

    @Override
    public void onSynced(User user) {
        DataManager dataManager = DataManager.getInstance();
        LoginInfo loginInfo = dataManager.getLoginInfo();
        // Logged out while the request ran, or nothing came back.
        if (user == null || loginInfo == null || loginInfo.getUser() == null) {
            return;
        }
        // All other fields of the stored session stay as they were; only these two come from the
        // sync.
        loginInfo.getUser().setNickName(user.getNickName());
        loginInfo.getUser().setAvatar(user.getAvatar());
        dataManager.put("LoginInfo", loginInfo);
        EventBus.getDefault().post(new UserUpdateEvent(loginInfo));
        LogInfoChangedRecevier.sendbroadcast(service, loginInfo);
    }

    @Override
    public void onFailed(Throwable e) {
        // A failure is only logged, and the stored session keeps its previous name and avatar.
        LogUtil.d(service, "user sync failed:" + e);
    }
}
