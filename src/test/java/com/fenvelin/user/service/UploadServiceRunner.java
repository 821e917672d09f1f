package com.fenvelin.user.service;

import android.content.Intent;

/**
 * Does the host's part for the upload service in tests: hands it the intent the app started it
 * with, as the service's worker thread would.
 */
public final class UploadServiceRunner {

    private UploadServiceRunner() {
    }

    public static void handle(Intent intent) {
        new AliImgUpdService().onHandleIntent(intent);
    }
}
