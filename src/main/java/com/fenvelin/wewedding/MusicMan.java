/*
 * Offers a preview toggle and a use button for one song whose address comes in the intent. toggle
 * starts streaming the address with a MediaPlayer, or releases the one already playing, and
 * onPause also releases it. The use button returns the address unchanged with RESULT_OK.
 */
package com.fenvelin.wewedding;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;

/**
 * The invitation's music: listen to the song (extras musicAddress, name, duration) and use it;
 * the choice comes back as the result's musicAddress.
 */
public class MusicMan extends AppCompatActivity {
    /**
     * Null whenever nothing is playing; toggle relies on that to choose between stopping and
     * starting.
     */
    private MediaPlayer player;
    private String musicAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        musicAddress = getIntent().getStringExtra("musicAddress");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(this);
        name.setText(getIntent().getStringExtra("name"));
        root.addView(name);
        Button listen = new Button(this);
        listen.setText("试听");
        listen.setOnClickListener(v -> toggle());
        root.addView(listen);
        Button use = new Button(this);
        use.setText("使用");
        use.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("musicAddress", musicAddress));
            finish();
        });
        root.addView(use);
        setContentView(root);
    }

    private void toggle() {
        if (player != null) {
            // A second tap stops playback by releasing the player.
            player.release();
            player = null;
            return;
        }
        if (musicAddress == null) {
            return;
        }
        player = new MediaPlayer();
        try {
            player.setDataSource(musicAddress);
            // prepareAsync returns at once, and playback starts when preparation finishes.
            player.setOnPreparedListener(MediaPlayer::start);
            player.prepareAsync();
        } catch (IOException e) {
            // An address that can't be set releases the player, so the next tap can try again.
            player.release();
            player = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops the sound.
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
