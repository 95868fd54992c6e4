/*
 * Robolectric tests of push handling and the token refresh, run on the stubbed Firebase services.
 * push() starts MyFirebaseMessagingService once per message; the stub base class turns the intent
 * extras into a RemoteMessage. In that message, title and body form the notification part and all
 * other extras, such as is_notification, become data. The tests check the posted notifications and
 * the token log line.
 */
package com.pellevik.phando;

import android.app.Notification;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.firebase.iid.FirebaseInstanceId;
import com.pellevik.phando.fcm.MyFirebaseInstanceIdService;
import com.pellevik.phando.fcm.MyFirebaseMessagingService;
import com.pellevik.phando.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 11: push messages and the token.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Called with alternating keys and values. startCommand runs onStartCommand, which delivers
     * exactly one message.
     */
    private static void push(String... extras) {
        Robolectric.buildService(MyFirebaseMessagingService.class, new Intent().putExtras(Device.extras(extras)))
                .create().startCommand(0, 1);
    }

    @Test
    public void messageWithBodyAndFlagNotifiesAndOpensTheApp() {
        push("body", "New videos are up", "is_notification", "1");
        assertEquals(1, Device.notifications().size());
        Notification notification = Device.notifications().get(0);
        // The notification goes to channel com.pellevik.afghanstar and has the title "Videos" even
        // though no title extra was sent.
        assertEquals("com.pellevik.afghanstar", notification.getChannelId());
        assertEquals("Videos", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New videos are up", notification.extras.getString(Notification.EXTRA_TEXT));
        // The content intent's saved Intent must resolve to SplashActivity, so a tap opens the
        // app.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        ResolveInfo opens = Device.app().getPackageManager().resolveActivity(tap, 0);
        assertEquals(SplashActivity.class.getName(), opens.activityInfo.name);
    }

    @Test
    public void otherMessagesShowNothing() {
        // These messages cover no flag, flag "0", flag without a body, and flag alone; the last
        // has no notification part at all. None may post a notification.
        push("title", "No flag", "body", "Hello");
        push("title", "Other flag", "body", "Hello", "is_notification", "0");
        push("title", "No body", "is_notification", "1");
        push("is_notification", "1");
        assertTrue(Device.notifications().isEmpty());
    }

    @Test
    public void refreshedTokenIsLogged() {
        Robolectric.buildService(MyFirebaseInstanceIdService.class).create().startCommand(0, 1);
        // The stub keeps one token per process, so this is the same token the service logged.
        String token = FirebaseInstanceId.getInstance().getToken();
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // The OR across all entries passes if any log line matches.
            logged |= ("Refreshed Token: " + token).equals(item.msg);
        }
        assertTrue(logged);
    }
}
