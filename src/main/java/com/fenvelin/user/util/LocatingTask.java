package com.fenvelin.user.util;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * One location fix with its address, shared by the screens that ask for the user's position.
 * A new request replaces the listener of the one before.
 */
public class LocatingTask implements AMapLocationListener {

    private static LocatingTask instance;

    final AMapLocationClient client;
    AMapLocationListener listener;

    private LocatingTask(Context context) {
        client = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        client.setLocationOption(option);
        client.setLocationListener(this);
    }

    public static synchronized LocatingTask getInstance(Context context) {
        if (instance == null) {
            instance = new LocatingTask(context);
        }
        return instance;
    }

    public void locate(AMapLocationListener listener) {
        this.listener = listener;
        client.stopLocation();
        client.startLocation();
    }

    /**
     * Stops a running request; its listener is not called.
     */
    public static synchronized void stop(Context context) {
        if (instance != null) {
            instance.listener = null;
            instance.client.stopLocation();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        AMapLocationListener l = listener;
        listener = null;
        if (l != null) {
            l.onLocationChanged(location);
        }
    }
}
