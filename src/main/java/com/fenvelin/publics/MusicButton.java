/*
 * An image view that spins around its centre while state is 1, one turn every 3 seconds at
 * constant speed, repeating without end. playMusic switches between spinning and still, and
 * stopMusic sets state to 0 and removes the animation. Writing state directly does not start or
 * stop the animation.
 */
package com.fenvelin.publics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.appcompat.widget.AppCompatImageView;

/** The music disc: spins while the music plays (state 1), stands still otherwise (state 0). */
public class MusicButton extends AppCompatImageView {
    public int state;
    private final RotateAnimation rotate;

    public MusicButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Pivot values of 0.5 relative to the view itself put the pivot at its centre.
        rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(3000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
    }

    /** Toggles: starts spinning when still, stops when spinning. */
    public void playMusic() {
        if (state == 1) {
            stopMusic();
        } else {
            state = 1;
            startAnimation(rotate);
        }
    }

    public void stopMusic() {
        state = 0;
        clearAnimation();
    }
}
