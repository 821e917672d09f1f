package com.fenvelin.user.ui;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Moves the view by the animated value, in pixels below its place.
 */
class AnimateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final AuthActivity activity;
    final View view;

    AnimateUpdateListener(AuthActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.setTranslationY((Integer) animation.getAnimatedValue());
    }
}
