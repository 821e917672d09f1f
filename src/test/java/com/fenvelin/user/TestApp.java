package com.fenvelin.user;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;

import server.ApiServer;

/**
 * The application under Robolectric (which picks Test + the manifest's application class). It does
 * what the device and the backend would: gives the app a native library folder, which a device always
 * has and Fresco's loader reads, and starts the replacement server at the api.host of the test run.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = new File(getFilesDir(), "lib").getPath();
        try {
            ApiServer.start(URI.create(System.getProperty("api.host")).getPort());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        super.onCreate();
    }
}
