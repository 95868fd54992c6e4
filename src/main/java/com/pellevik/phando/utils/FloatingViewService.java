/*
 * Plays a video in a window drawn over other apps. Each start command that carries a Video creates
 * the overlay if needed, or reuses it, and loads that video's URL. When the player is prepared it
 * seeks to the saved progress and starts. Tapping the X stops the service, and onDestroy then
 * stops playback and removes the window.
 */
package com.pellevik.phando.utils;

import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.pellevik.phando.constants.Key;
import com.pellevik.phando.home.Video;

/**
 * Plays a video (extra key_video_id) in a small window over other apps, from the video's progress,
 * until its close control is tapped.
 */
public class FloatingViewService extends Service {

    /**
     * All three stay null until the first start command that has a video; floatingView also serves
     * as the flag for whether the overlay is on screen.
     */
    private WindowManager windowManager;
    private FrameLayout floatingView;
    private VideoView videoView;

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound; returning null refuses binding.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing video stops the service without showing anything; if an
        // overlay is already up, stopping it also removes that overlay in onDestroy.
        Video video = intent == null ? null : (Video) intent.getSerializableExtra(Key.VIDEO);
        if (video == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // A second start while the overlay is up reuses the same window and player and replaces
        // the video.
        if (floatingView == null) {
            addFloatingView();
        }
        // A negative saved progress is treated as the start of the video.
        final int position = Math.max(video.getProgress(), 0);
        // Each start replaces the listener, so playback seeks to the position of the video just
        // given, not an earlier one.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                videoView.seekTo(position);
                videoView.start();
            }
        });
        videoView.setVideoURI(Uri.parse(video.getVideoUrl()));
        MyLog.e("Floating video: " + video.getTitle());
        // With START_NOT_STICKY, the system does not recreate the service after its process is
        // killed.
        return START_NOT_STICKY;
    }

    private void addFloatingView() {
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        floatingView = new FrameLayout(this);
        floatingView.setBackgroundColor(Color.BLACK);
        videoView = new VideoView(this);
        floatingView.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        TextView close = new TextView(this);
        close.setText("X");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(0xCCD32F2F);
        close.setPadding(16, 8, 16, 8);
        close.setContentDescription("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping the service leads to onDestroy, which removes the window.
                stopSelf();
            }
        });
        floatingView.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        // The window is half the screen width with a 16:9 height; for example, a 1080-pixel-wide
        // screen gives 540 by 303, because 540*9/16 = 303.75 is truncated.
        int width = Utils.getScreenWidth(this) / 2;
        // From Android O, windows over other apps must use TYPE_APPLICATION_OVERLAY, and older
        // versions use TYPE_PHONE. FLAG_NOT_FOCUSABLE sends key input to the app underneath, while
        // touches on the window still reach the close control.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, width * 9 / 16,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // Pins the window to the bottom corner on the end side of the screen.
        params.gravity = Gravity.BOTTOM | Gravity.END;
        windowManager.addView(floatingView, params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If no video ever arrived, the overlay was never added and there is nothing to stop or
        // remove.
        if (floatingView != null) {
            videoView.stopPlayback();
            windowManager.removeView(floatingView);
            floatingView = null;
        }
    }
}
