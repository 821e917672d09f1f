/*
 * Each update cancels any count still running, then animates from the last target score to the new
 * one over 600 ms and writes every animated value into the text view. score starts at 0.
 */
package com.fenvelin.user.ui;

import android.animation.ValueAnimator;
import android.widget.TextView;

/**
 * Shows the coin score, counting up or down from the one shown to the new one.
 */
class ScoreCounter implements ValueAnimator.AnimatorUpdateListener {
    final CoinActivity activity;
    final TextView textView;
    int score;
    ValueAnimator animator;

    ScoreCounter(CoinActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
        textView.setText(String.valueOf(score));
    }

    void update(int newScore) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(score, newScore);
        animator.setDuration(600L);
        animator.addUpdateListener(this);
        // score holds the target rather than the value on screen, so an update made during a count
        // starts from the previous target.
        score = newScore;
        textView.setText(String.valueOf(newScore));
        animator.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        textView.setText(String.valueOf(animation.getAnimatedValue()));
    }
}
