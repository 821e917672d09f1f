/*
 * Starts playback as soon as the player reports it is prepared.
 */
package com.fenvelin.user.ui.card;

import android.media.MediaPlayer;

class MusicPreparedListener implements MediaPlayer.OnPreparedListener {

    final MusicActivity activity;

    MusicPreparedListener(MusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }
}
