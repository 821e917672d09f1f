package com.fenvelin.user.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.fenvelin.user.manager.DataManager;
import com.fenvelin.user.ui.AuthActivity;
import com.fenvelin.user.ui.DiaryWriteActivity;

/**
 * The publish choice of the diary screens: a mood (type 0, with pictures) or an experience
 * question (type 1), each opening the editor; a logged-out user is sent to sign in instead.
 */
public class DialogHelper {

    static final String[] CHOICES = {"晒心情", "问经验"};

    public static AlertDialog showPublishDialog(final Context context) {
        if (!DataManager.getInstance().isLoggedIn()) {
            context.startActivity(new android.content.Intent(context, AuthActivity.class));
            return null;
        }
        return new AlertDialog.Builder(context)
                .setItems(CHOICES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DiaryWriteActivity.start(context, which);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
