package com.fenvelin.user.hybrid;

import android.content.Context;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

import fenvelin.hybridbridge.PageChromeClient;

/**
 * The app's chrome client: pages may use the location once the user allows it.
 */
public class AppChromeClient extends WebChromeClient {

    final Context context;

    public AppChromeClient(Context context) {
        this.context = context;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        PageChromeClient.askForLocation(context, origin, callback);
    }
}
