package com.fenvelin.user.view;

import android.content.Context;
import android.view.GestureDetector;

/**
 * The gestures of a list without an adapter: none is acted on.
 */
class EmptyGestureDetector extends GestureDetector {

    EmptyGestureDetector(Context context) {
        super(context, new SimpleOnGestureListener());
    }
}
