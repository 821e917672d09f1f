package fenvelin.imagekit.selector;

import android.content.Intent;
import android.widget.Toast;

import fenvelin.imagekit.StringRes;

import rx.functions.Action1;

/**
 * With storage access granted the selector sets itself up from the intent; without it, it closes.
 */
class PermissionResultConsumer implements Action1<Boolean> {

    final SelectorActivity activity;
    final Intent intent;

    PermissionResultConsumer(SelectorActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void call(Boolean granted) {
        if (granted != null && granted) {
            activity.initFromIntent(intent);
        } else {
            Toast.makeText(activity, StringRes.msg_no_permission, Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }
}
