package com.fenvelin.user.util;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Work that needs a view's size, such as asking for a picture cut to it.
 */
public class SizedViews {

    /**
     * Runs action at once when view is laid out, else just before its next draw, when the size is
     * known.
     */
    public static void whenSized(final View view, final Runnable action) {
        if (view.getWidth() != 0 && view.getHeight() != 0) {
            action.run();
            return;
        }
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                action.run();
                return true;
            }
        });
    }
}
