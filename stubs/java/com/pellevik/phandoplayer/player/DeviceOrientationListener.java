package com.pellevik.phandoplayer.player;

import android.widget.ImageView;

/**
 * Stand-in for the app's player module (not served here): the host turns the screen when the
 * player's full-screen button is pressed.
 */
public interface DeviceOrientationListener {
    void changeOrientation(ImageView orientationButtonImageView);
}
