/*
 * Broadcast receiver base keyed on the single action from getAction; both the filter and the
 * sendable intent are built from it, so they match.
 */
package com.fenvelin.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import androidx.annotation.NonNull;

public abstract class BaseReceiver extends BroadcastReceiver {


    public void regist(Context context) {
        IntentFilter filter = getIntentFilter();
        // With a BaseActivity context this goes through its tracking override.
        context.registerReceiver(this, filter);
    }

    @NonNull
    public IntentFilter getIntentFilter() {
        return new IntentFilter(getAction());
    }

    public Intent getIntent() {
        return new Intent(getAction());
    }

    public void unregist(Context context) {
        context.unregisterReceiver(this);
    }

    protected abstract String getAction();
}
