package com.pellevik.phandoplayer;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.pellevik.phandoplayer.player.DeviceOrientationListener;

/**
 * Stand-in for the app's player module (not served here): plays the "videoUrl" argument from
 * "videoPosition" (ms) with the platform's VideoView and reports to its host, which implements
 * VideoPlayerCallbackListener and DeviceOrientationListener. A non-empty "adUrl" is announced
 * with the ad events, but no ad is shown. The corner button asks the host to turn the screen.
 */
public class VideoPlayerFragment extends Fragment {

    private static final long PROGRESS_INTERVAL_MS = 1000;

    private VideoPlayerCallbackListener callbackListener;
    private DeviceOrientationListener orientationListener;
    private VideoView videoView;
    private ImageView orientationButton;
    private final Handler handler = new Handler();
    private final Runnable progressReporter = new Runnable() {
        @Override
        public void run() {
            if (videoView != null && videoView.isPlaying() && callbackListener != null) {
                callbackListener.onVideoProgress(videoView.getCurrentPosition());
            }
            handler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof VideoPlayerCallbackListener) {
            callbackListener = (VideoPlayerCallbackListener) context;
        }
        if (context instanceof DeviceOrientationListener) {
            orientationListener = (DeviceOrientationListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callbackListener = null;
        orientationListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(Color.BLACK);
        videoView = new VideoView(inflater.getContext());
        root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        orientationButton = new ImageView(inflater.getContext());
        orientationButton.setBackgroundColor(0x80FFFFFF);
        orientationButton.setContentDescription("Full screen");
        int size = (int) (40 * inflater.getContext().getResources().getDisplayMetrics().density);
        root.addView(orientationButton, new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.END));
        orientationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orientationListener != null) orientationListener.changeOrientation(orientationButton);
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        String adUrl = arguments.getString("adUrl");
        final String videoUrl = arguments.getString("videoUrl");
        final int videoPosition = arguments.getInt("videoPosition");
        if (!TextUtils.isEmpty(adUrl) && callbackListener != null) {
            callbackListener.logEvent("Ad requested: " + adUrl);
            callbackListener.onAdEvent(AdEvent.AdEventType.LOADED);
            callbackListener.onAdEvent("Loaded");
            callbackListener.onAdEvent(AdEvent.AdEventType.ALL_ADS_COMPLETED);
            callbackListener.onAdEvent("All ads completed");
        }
        if (TextUtils.isEmpty(videoUrl)) {
            if (callbackListener != null) callbackListener.logEvent("No video URL");
            return;
        }
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                if (videoPosition > 0) videoView.seekTo(videoPosition);
                videoView.start();
                if (callbackListener != null) callbackListener.onVideoEvent("Play");
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if (callbackListener != null) callbackListener.onVideoEvent("Completed");
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                if (callbackListener != null) callbackListener.logEvent("Playback error " + what + "/" + extra);
                return true;
            }
        });
        videoView.setVideoURI(Uri.parse(videoUrl));
        handler.postDelayed(progressReporter, PROGRESS_INTERVAL_MS);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacks(progressReporter);
        if (videoView != null) videoView.stopPlayback();
    }

    public void pauseVideo() {
        if (videoView != null) videoView.pause();
    }

    public void redrawControls() {
        if (getView() != null) getView().requestLayout();
    }

    /**
     * The player fills its container in both orientations; the button tells which way it turns.
     */
    public void applyLandScapeChange(boolean isLandscape) {
        if (orientationButton != null) {
            orientationButton.setContentDescription(isLandscape ? "Exit full screen" : "Full screen");
        }
    }
}
