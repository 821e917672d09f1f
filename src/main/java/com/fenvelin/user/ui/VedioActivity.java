/*
 * Plays a video from a URL passed in the launch extras, full-screen and in landscape, and finishes
 * the activity when playback ends. onCreate binds the views, attaches a MediaController, registers
 * the activity as the player's prepared, completion, error and info listener, and posts the start
 * of playback. progressView is shown over the video from that posted start until onPrepared hides
 * it. open() packs the URL under the "url" key that onCreate reads back.
 */
package com.fenvelin.user.ui;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvelin.user.BaseActivity;
import com.fenvelin.user.R;

import fenvelin.uikit.ProgressDrawable;

public class VedioActivity extends BaseActivity implements MediaPlayer.OnPreparedListener,MediaPlayer.OnCompletionListener,MediaPlayer.OnErrorListener,MediaPlayer.OnInfoListener{

    @Bind(R.id.video_view)VideoView videoView;
    @Bind(R.id.progress_view)View progressView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置在播放的过程中屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //隐藏状态栏并设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_vedio);
        // Must follow setContentView, since the binder looks up video_view and progress_view in
        // the inflated layout; both fields are null before this.
        ButterKnife.bind(this);
        MediaController controller = new MediaController(this);
        videoView.setMediaController(controller);
        // Links both directions: the VideoView shows the controller, and the controller drives
        // play, pause and seek through the VideoView.
        controller.setMediaPlayer(videoView);
        String videoPath = getIntent().getStringExtra("url");
        // A source is set only when the "url" extra is present.
        if (videoPath!=null) {
            videoView.setVideoPath(videoPath);
        }
        videoView.setKeepScreenOn(true);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        // setOnInfoListener exists on VideoView only from API 17 (JELLY_BEAN_MR1), so older
        // devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            videoView.setOnInfoListener(this);
        }
        // Loading indicator background: a black groove with the primary color as progress.
        ProgressDrawable drawable = new ProgressDrawable();
        drawable.setGrooveColor(Color.BLACK);
        drawable.setProgressColor(getColorRes(R.color.colorPrimary));
        progressView.setBackgroundDrawable(drawable);

        // Deferred through post so it runs after onCreate returns; the indicator becomes visible
        // before start() and stays until onPrepared.
        post(new Runnable() {
            @Override
            public void run() {
                progressView.setVisibility(View.VISIBLE);
                videoView.start();
                videoView.requestFocus();
            }
        });
    }



    @Override
    protected void onResume() {
        // Forces landscape on every resume; the check avoids calling setRequestedOrientation again
        // when landscape is already requested.
        final int orientation = getRequestedOrientation();
        if (orientation!= ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onResume();
    }

    /**
     * Starts this activity with the URL under "url"; a null URL leaves onCreate without a source.
     */
    public static void open(BaseActivity context,String url){
        Bundle bundle = new Bundle();
        bundle.putString("url",url);
        context.startActivity(VedioActivity.class,bundle);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Runs once the source is ready to play, ending the loading state shown at start.
        progressView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The end of playback closes the player screen.
        finish();
    }

    /**
     * Returning false leaves the error unhandled, so the MediaPlayer falls back to calling the
     * completion listener, which finishes the activity.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    /**
     * Returns false so info events count as unhandled; registered only on API 17 and up.
     */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }
}
