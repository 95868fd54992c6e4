/*
 * Turns incoming Firebase messages into a local notification that opens the home screen. A
 * notification is posted only when the message carries a notification payload with a non-empty
 * body and its data map has "is_notification" equal to "1", ignoring case. Any exception during
 * this handling is caught and dropped.
 */
package com.pellevik.phando.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pellevik.phando.R;
import com.pellevik.phando.utils.MyLog;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMessagingService";
    private static final String IS_NOTIFICATION = "1";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        //Displaying data in log
        //It is optional
        try {
            // Data-only messages fail this check and are ignored.
            if (remoteMessage.getNotification() != null) {
                MyLog.i(TAG, remoteMessage.getNotification().toString());
                MyLog.i(TAG, remoteMessage.getData().toString());
                Map<String, String> notification = remoteMessage.getData();
                String title = remoteMessage.getNotification().getTitle();
                String message = remoteMessage.getNotification().getBody();
                String isNotification = notification.get("is_notification");
                if (!TextUtils.isEmpty(message)) {
                    // A missing key, an empty value or any other value such as "0" suppresses the
                    // notification.
                    if (!TextUtils.isEmpty(isNotification) && isNotification.equalsIgnoreCase(IS_NOTIFICATION)) {
                        sendNotification(title, message);
                    }
                }
            }
        } catch (Exception e) {}
    }

    private void sendNotification(String title, String message) {
        // The intent names only an action, so the activity is resolved by that action string
        // rather than by class.
        Intent intent = new Intent();
        intent.setAction("com.pellevik.phando.AstrologyHomeActivity");
        // FLAG_UPDATE_CURRENT with a fixed request code reuses one pending intent and refreshes
        // its contents each time.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 101 /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "com.pellevik.afghanstar")
                .setSmallIcon(R.drawable.ic_notification)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentTitle(TextUtils.isEmpty(title) ? getResources().getString(R.string.app_name) : title)
                .setContentText(message)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = new NotificationUtils(this).getManager();
        // The fixed id 0 makes each new notification replace the previous one instead of stacking.
        notificationManager.notify(0, notificationBuilder.build());
    }
}
