/*
 * Asks the music screen to load its list when run.
 */
package com.fenvelin.user.ui.card;

class MusicLoadCallback implements Runnable {

    final MusicActivity activity;

    MusicLoadCallback(MusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadMusicList();
    }
}
