package com.amap.api.maps2d;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Stand-in for AMap's 2D MapView (not the real SDK; no map tiles): a plain FrameLayout holding the map controller. */
public class MapView extends FrameLayout {
    private AMap map;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
        map = new AMap();
    }

    public AMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }
}
