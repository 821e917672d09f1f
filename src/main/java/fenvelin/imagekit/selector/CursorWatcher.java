/*
 * Watches the external image store and, on each change while the fragment's activity is alive,
 * restarts loader 0 with the fragment's callbacks so the grid is queried again; once the activity
 * is gone or finishing, the next change unregisters the watcher instead.
 */
package fenvelin.imagekit.selector;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;

/**
 * Reloads the images when the device's media change while the selector is open.
 */
class CursorWatcher extends ContentObserver {

    final SelectorFragment fragment;

    CursorWatcher(SelectorFragment fragment) {
        // The main-looper handler delivers onChange on the main thread, where the LoaderManager
        // call is made.
        super(new Handler(Looper.getMainLooper()));
        this.fragment = fragment;
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            // true also reports changes under child URIs; with no activity at construction nothing
            // is registered.
            activity.getContentResolver().registerContentObserver(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, this);
        }
    }

    @Override
    public void onChange(boolean selfChange) {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null || activity.isFinishing()) {
            if (activity != null) {
                activity.getContentResolver().unregisterContentObserver(this);
            }
            return;
        }
        LoaderManager.getInstance(activity).restartLoader(0, null, fragment.callbacks);
    }
}
