/*
 * Finishes a share: a downloaded cover becomes the thumbnail, and a failed download still lets the
 * share go on. Both paths open the same platform chooser. The chosen platform receives the shared
 * ShareData object.
 */
package com.fenvelin.user.ui.card;

import android.app.Activity;
import android.graphics.Bitmap;

import com.fenvelin.user.dialog.ShareDialog;

import fenvelin.socialkit.share.Platform;
import fenvelin.socialkit.share.ShareData;
import fenvelin.socialkit.share.ShareListener;
import fenvelin.socialkit.share.ShareManager;
import fenvelin.util.ImageDownloader;

import java.util.Arrays;

/**
 * Takes the downloaded cover as the share's thumbnail (or goes on without it), then lets the user
 * pick where to share the card.
 */
class ShareImageCallback implements ImageDownloader.Callback, ShareListener {

    final EditCardActivity activity;
    final ShareData shareData;

    ShareImageCallback(EditCardActivity activity, ShareData shareData) {
        this.activity = activity;
        this.shareData = shareData;
    }

    @Override
    public void onDownloaded(String url, Bitmap bitmap) {
        // Set before the chooser opens, so every platform picked gets the thumbnail.
        shareData.thumb = bitmap;
        showPlatforms();
    }

    @Override
    public void onFailed(String url, Exception e) {
        // A failed download still shares, just without a thumbnail.
        showPlatforms();
    }

    void showPlatforms() {
        // The download can finish after the screen has begun closing; a dialog must not be shown
        // on a finishing activity.
        if (activity.isFinishing()) {
            return;
        }
        // Five platforms are offered in this order, and this object receives the pick.
        new ShareDialog(activity, Arrays.asList(Platform.WEIXIN, Platform.TIMELINE, Platform.QQ, Platform.QZONE,
                Platform.WEIBO), this).show();
    }

    @Override
    public void onShare(Activity activity, Platform platform) {
        // Uses the activity passed in by the dialog, which shadows the field of the same name.
        ShareManager.share(activity, platform, shareData);
    }
}
