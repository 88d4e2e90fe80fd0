/*
 * start passes the URL as an intent extra. onCreate checks it, wires the close button and the
 * player listeners, and sets the URI last, so every listener is in place before preparation
 * begins. Playback starts only from the prepared callback, pauses in onPause and stops in
 * onDestroy.
 */
package com.cyvaza.cytetia.ui.activitys.common;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.base.BaseActivity;

/**
 * Plays the video at the URL it is started with (a web address or a file:// path) in a VideoView,
 * and closes when the video ends, when it cannot be played or on the close button.
 */
public class VideoPlayerActivity extends BaseActivity {

    private static final String KEY_VIDEO_URL = "video_url";

    private VideoView mVideoView;

    /**
     * A null URL is accepted here; onCreate then shows a message and finishes.
     */
    public static void start(Context context, String videoUrl) {
        Intent starter = new Intent(context, VideoPlayerActivity.class);
        starter.putExtra(KEY_VIDEO_URL, videoUrl);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        String videoUrl = getIntent().getStringExtra(KEY_VIDEO_URL);
        // An empty URL finishes before any view is looked up, which leaves mVideoView null; the
        // null checks in onPause and onDestroy cover that case.
        if (TextUtils.isEmpty(videoUrl)) {
            toast("没有视频地址！");
            finish();
            return;
        }
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mVideoView = (VideoView) findViewById(R.id.video_view);
        mVideoView.setMediaController(new MediaController(this));
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Starting from the prepared callback waits until the source is ready instead of
                // calling start right after setVideoURI.
                mVideoView.start();
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finish();
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                toast("视频播放失败");
                finish();
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own and the completion listener is not called as well.
                return true;
            }
        });
        mVideoView.setVideoURI(Uri.parse(videoUrl));
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // stopPlayback releases the media player before the activity is torn down.
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
        super.onDestroy();
    }
}
