package com.pellevik.phando.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import com.pellevik.phando.BuildConfig;
import com.pellevik.phando.R;

/**
 * The notification manager, with the app's notification channel (id: the application id) created
 * where the platform has channels.
 */
public class NotificationUtils extends ContextWrapper {

    private NotificationManager manager;

    public NotificationUtils(Context base) {
        super(base);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(BuildConfig.APPLICATION_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            getManager().createNotificationChannel(channel);
        }
    }

    public NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }
}
