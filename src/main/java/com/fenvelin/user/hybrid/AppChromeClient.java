package com.fenvelin.user.hybrid;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

/**
 * The app's chrome client: pages may use the location.
 */
public class AppChromeClient extends WebChromeClient {

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        callback.invoke(origin, true, false);
    }
}
