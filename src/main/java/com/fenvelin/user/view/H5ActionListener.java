package com.fenvelin.user.view;

import android.net.Uri;

import com.fenvelin.user.ui.H5Activity;

import fenvelin.hybridbridge.ActionListener;

import org.json.JSONObject;

/**
 * The page actions an H5View answers: "openUrl" {url, type, title} (type 1 opens a new web
 * screen, any other type loads the url here), "setTitle" {title}, "initApp" and "initShare",
 * which go to the listeners the screen set.
 */
class H5ActionListener implements ActionListener {

    final H5View h5View;

    H5ActionListener(H5View h5View) {
        this.h5View = h5View;
    }

    @Override
    public void onAction(String action, JSONObject args, String callbackId) {
        if ("openUrl".equals(action)) {
            String url = args.optString("url");
            String scheme = Uri.parse(url).getScheme();
            if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                return;
            }
            if (args.optInt("type") == 1) {
                H5Activity.open(h5View.getContext(), url, args.optString("title", null));
            } else {
                h5View.loadUrlWithParams(url);
            }
        } else if ("setTitle".equals(action)) {
            if (h5View.titleListener != null) {
                h5View.titleListener.onTitle(args.optString("title"));
            }
        } else if ("initApp".equals(action)) {
            if (h5View.appInitListener != null) {
                h5View.appInitListener.onInitApp(args);
            }
        } else if ("initShare".equals(action)) {
            if (h5View.shareListener != null) {
                h5View.shareListener.onInitShare(args);
            }
        }
    }
}
