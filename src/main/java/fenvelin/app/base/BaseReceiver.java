package fenvelin.app.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/**
 * Receiver bound to a single action, which subclasses give under one of three names
 * (getIntentAction(Context), getAction(Context), getAction()); each default passes the call on to
 * the next name.
 */
public abstract class BaseReceiver extends BroadcastReceiver {

    protected String getIntentAction(Context context) {
        return getAction(context);
    }

    protected String getAction(Context context) {
        return getAction();
    }

    protected String getAction() {
        return null;
    }

    public IntentFilter getIntentFilter() {
        return new IntentFilter(getIntentAction(null));
    }
}
