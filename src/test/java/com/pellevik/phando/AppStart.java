package com.pellevik.phando;

import android.content.Intent;
import android.widget.VideoView;

import com.pellevik.phando.fcm.MyFirebaseInstanceIdService;
import com.pellevik.phando.fcm.MyFirebaseMessagingService;
import com.pellevik.phando.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric (the README's start command): launches SplashActivity with the
 * API stand-in serving -Dapi.data, prints each screen, then plays the steps of -Dsteps, separated
 * by ';':
 * tap:TEXT, menu:TEXT (drawer entry), search:QUERY, back, scroll (the list to its end), play and
 * complete (the playing video), push:TITLE|BODY, token, offline, online, api:down, relaunch,
 * log (app log on), dialog:BUTTON.
 * Not a test: surefire runs it only when named (-Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    private static android.net.NetworkInfo network;

    @Test
    public void start() throws Exception {
        Device device = new Device(System.getProperty("api.data", "stubs/api-data.json"));
        try {
            System.out.println("API stand-in on 127.0.0.1:" + device.api.getPort() + " (the app's HTTP proxy)");
            launch(device);
            String steps = System.getProperty("steps", "");
            for (String step : steps.split(";")) {
                if (step.trim().isEmpty()) continue;
                System.out.println("\n>> " + step);
                run(device, step.trim());
                System.out.print(device.screen());
            }
        } finally {
            device.stop();
        }
    }

    private static void launch(Device device) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        device.launch(SplashActivity.class, intent);
        System.out.print(device.screen());
    }

    private static void run(Device device, String step) {
        String name = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
        String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager)
                Device.app().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager connectivity = shadowOf(manager);
        switch (name) {
            case "tap":
            case "dialog":
                device.tap(arg);
                break;
            case "menu":
                android.support.v4.widget.DrawerLayout drawer = device.top().findViewById(R.id.drawer_layout);
                drawer.openDrawer(android.view.Gravity.START, false);
                device.settle();
                device.tap(device.top().findViewById(R.id.recycler_view_left_menu), arg);
                break;
            case "search":
                device.menuItem(R.id.action_search);
                device.type(R.id.edit_search, arg);
                device.tap(device.top().getString(R.string.label_search));
                break;
            case "back":
                device.back();
                break;
            case "scroll":
                android.support.v7.widget.RecyclerView list = Device.find(device.top().getWindow().getDecorView(),
                        android.support.v7.widget.RecyclerView.class);
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                device.settle();
                break;
            case "play":
            case "complete":
                VideoView video = device.videoView();
                if ("play".equals(name)) shadowOf(video).getOnPreparedListener().onPrepared(null);
                else shadowOf(video).getOnCompletionListener().onCompletion(null);
                device.settle();
                break;
            case "push":
                String[] parts = arg.split("\\|", 2);
                device.startService(MyFirebaseMessagingService.class, new Intent().putExtras(Device.extras(
                        "title", parts[0], "body", parts.length > 1 ? parts[1] : "", "is_notification", "1")));
                System.out.println("notifications: " + Device.notifications().size());
                for (android.app.Notification n : Device.notifications()) {
                    System.out.println("  " + n.extras.getString("android.title") + ": " + n.extras.getString("android.text"));
                }
                break;
            case "token":
                ShadowLog.stream = System.out;
                device.startService(MyFirebaseInstanceIdService.class, new Intent());
                ShadowLog.stream = null;
                break;
            case "log":
                ShadowLog.stream = System.out;
                break;
            case "offline":
                if (manager.getActiveNetworkInfo() != null) network = manager.getActiveNetworkInfo();
                connectivity.setActiveNetworkInfo(null);
                break;
            case "online":
                connectivity.setActiveNetworkInfo(network);
                break;
            case "api":
                device.api.stop();
                break;
            case "relaunch":
                launch(device);
                break;
            default:
                throw new IllegalArgumentException("Unknown step " + step);
        }
    }
}
