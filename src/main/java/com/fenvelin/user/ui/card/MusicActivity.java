/*
 * Shows a music list in a vertical RecyclerView, plays a chosen track on a looping MediaPlayer and
 * returns the selection to the caller. The first load is handed to post() from onCreate.
 * selectMusic and loadMusicList each pass an API observable to a task object. The player follows
 * the activity: it is paused in onPause, restarted in onResume only if that pause interrupted it,
 * and released in onDestroy.
 */
package com.fenvelin.user.ui.card;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvelin.user.R;
import com.fenvelin.user.base.SuperActivity;
import com.fenvelin.user.data.api.CardApi;
import com.fenvelin.user.data.bean.Music;
import com.fenvelin.user.data.response.ApiResponse;
import com.fenvelin.user.data.response.ListResponse;
import com.umeng.analytics.MobclickAgent;

import rx.Observable;

public class MusicActivity extends SuperActivity {

    @Bind(R.id.music_text_submit) TextView textSubmit;
    @Bind(R.id.music_recycler_view) RecyclerView recyclerView;

    MusicListAdapter adapter = new MusicListAdapter(this);
    MediaPlayer mediaPlayer;
    // set when onPause interrupted playback, so onResume can continue it
    boolean resumePlayback;

    /**
     * Hands the chosen id back to the starting activity under the "musicId" extra with RESULT_OK,
     * then closes this screen.
     */
    void finishWithResult(String musicId) {
        Intent data = new Intent();
        data.putExtra("musicId", musicId);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * Sends the id and music URL to the server through CardApi, and MusicSelectTask receives the
     * observable together with that URL.
     */
    final void selectMusic(String id, String musicUrl) {
        Observable<ApiResponse<Void>> observable = CardApi.service.updateMusic(id, musicUrl);
        MusicSelectTask task = new MusicSelectTask(this, observable, musicUrl);
        task.execute();
    }

    void loadMusicList() {
        Observable<ListResponse<Music>> observable = CardApi.getMusicList();
        MusicLoadTask task = new MusicLoadTask(this, observable);
        task.execute();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music);
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context,
            LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        post(new MusicLoadCallback(this));

        mediaPlayer = new MediaPlayer();
        // With looping on, a track repeats until it is paused, stopped or released.
        mediaPlayer.setLooping(true);
        mediaPlayer.setOnPreparedListener(new MusicPreparedListener(this));
        textSubmit.setOnClickListener(new MusicSubmitListener(this));
    }

    @Override protected void onDestroy() {
        // The player is stopped only when it is playing, but release() runs in every case, so the
        // player is freed even when idle.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            mediaPlayer.stop();
        }
        mediaPlayer.release();
        super.onDestroy();
    }

    @Override protected void onPause() {
        MobclickAgent.onPageEnd(getPageName());
        super.onPause();
        // Records whether music was playing before pausing it, so onResume restarts only what this
        // pause interrupted; a player that was already paused stays paused when the activity
        // returns.
        resumePlayback = mediaPlayer.isPlaying();
        if (resumePlayback) {
            mediaPlayer.pause();
        }
    }

    @Override protected void onResume() {
        MobclickAgent.onPageStart(getPageName());
        super.onResume();
        if (resumePlayback) {
            // The flag is cleared before start, so a later resume with no new pause does not
            // restart playback.
            resumePlayback = false;
            mediaPlayer.start();
        }
    }
}
