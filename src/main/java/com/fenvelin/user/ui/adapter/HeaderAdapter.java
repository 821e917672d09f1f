/*
 * Spreads the edited login session and handles avatar changes. refresh stores the session in
 * DataManager under "LoginInfo", then posts a UserUpdateEvent, then sends a broadcast.
 * handleActivityResult takes the first image of a picker result with request code 1 and uploads it
 * as JPEG. A successful upload writes the returned avatar into the session and calls refresh.
 */
package com.fenvelin.user.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.fenvelin.user.data.Callback;
import com.fenvelin.user.data.Server;
import com.fenvelin.user.data.bean.LoginInfo;
import com.fenvelin.user.event.user.UserUpdateEvent;
import com.fenvelin.user.manager.DataManager;
import com.fenvelin.user.recevier.LogInfoChangedRecevier;
import com.fenvelin.user.ui.UserActivity;

import java.io.File;
import java.util.ArrayList;

import fenvelin.imagekit.FileImage;

import org.greenrobot.eventbus.EventBus;

import retrofit.mime.TypedFile;

/**
 * Keeps the profile header of the profile screen and of the me tab in step with the session the
 * profile screen edits, and uploads a newly picked avatar (request code 1).
 */
public class HeaderAdapter {
    final Activity activity;

    public HeaderAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * The activity must be a UserActivity. The session is read fresh on each call, never kept in a
     * field.
     */
    private LoginInfo getLoginInfo() {
        return ((UserActivity) activity).getLoginInfo();
    }

    /**
     * Stores the edited session and tells every screen that shows the user.
     */
    public void refresh() {
        LoginInfo loginInfo = getLoginInfo();
        // With no session there is nothing to store, so no event and no broadcast go out.
        if (loginInfo == null) {
            return;
        }
        DataManager.getInstance().put("LoginInfo", loginInfo);
        EventBus.getDefault().post(new UserUpdateEvent(loginInfo));
        LogInfoChangedRecevier.sendbroadcast(activity, loginInfo);
    }

    public void handleActivityResult(int requestCode, Intent data) {
        // Results for other request codes are ignored, and so is a result with no data, such as a
        // cancelled pick.
        if (requestCode != 1 || data == null) {
            return;
        }
        ArrayList<FileImage> images = data.getParcelableArrayListExtra("select_result");
        // Only the first picked image is used, and an empty or missing selection sends nothing.
        if (images == null || images.isEmpty()) {
            return;
        }
        uploadAvatar(new File(images.get(0).getFilePath()));
    }

    private void uploadAvatar(File file) {
        new Callback<String>() {
            @Override
            public void success(String avatar) {
                // The session is looked up again when the reply arrives, so the update lands on
                // the current session.
                LoginInfo loginInfo = getLoginInfo();
                if (loginInfo != null) {
                    // The server's returned avatar value replaces the user's old one before
                    // refresh passes the session on.
                    loginInfo.getUser().setAvatar(avatar);
                    refresh();
                }
            }

            @Override
            public void faild(String code, String desc) {
                Toast.makeText(activity, desc, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void error(Throwable e) {
                Toast.makeText(activity, "头像上传失败", Toast.LENGTH_SHORT).show();
            }
        }.accept(Server.userApi.editavatar(new TypedFile("image/jpeg", file)));
    }
}
