/*
 * Drives the app like a user from the command line. One Device holds the app, its activities and
 * the local API server; most steps act on the top activity through it, and the screen is printed
 * after each step. start reads the system properties, launches the splash screen unless the steps
 * contain their own launch, then hands each step to run, which splits it into a name and an
 * argument and switches on the name. Some steps leave state for later ones: offline stores the
 * network that online restores, and log leaves log output on until token turns it off.
 */
package com.pellevik.phando;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.widget.VideoView;

import com.pellevik.phando.channel.Channel;
import com.pellevik.phando.channel.ChannelListActivity;
import com.pellevik.phando.constants.Constants;
import com.pellevik.phando.retrofit.ApiClient;
import com.pellevik.phando.retrofit.ApiService;
import com.pellevik.phando.series.SeriesListActivity;
import com.pellevik.phando.utils.BasicRecyclerAdapter;

import com.pellevik.phando.fcm.MyFirebaseInstanceIdService;
import com.pellevik.phando.fcm.MyFirebaseMessagingService;
import com.pellevik.phando.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric (the README's start command): launches SplashActivity with the
 * API stand-in serving -Dapi.data, prints each screen, then plays the steps of -Dsteps, separated
 * by ';':
 * launch (when given, the app starts there), tap:TEXT and dialog:BUTTON, menu:TEXT (drawer entry),
 * search:QUERY, back, scroll (the screen's list to its end, printing its item count), scroll:TEXT
 * (the row or list showing TEXT), refresh (pull to refresh, printing whether its spinner still runs), play and complete (the playing video),
 * rotate, call (the phone rings), windows (floating windows and services), push:TITLE|BODY, token,
 * offline, online, api:down and api:up (the API stand-in), log (app log on), languages (the
 * language choice dialog), open:ChannelListActivity and open:SeriesListActivity:CHANNEL_ID (screens
 * this build's menu does not list).
 * Not a test: surefire runs it only when named (-Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * The network in use before the last offline step; it stays null until then, so online before
     * any offline leaves the device with no network.
     */
    private static android.net.NetworkInfo network;

    @Test
    public void start() throws Exception {
        Device device = new Device(System.getProperty("api.data", "stubs/api-data.json"));
        // The finally stops the device even when a step throws, as an unknown step name does.
        try {
            System.out.println("API stand-in on 127.0.0.1:" + device.api.getPort() + " (the app's HTTP proxy)");
            String steps = System.getProperty("steps", "");
            // Padding with ';' matches launch only as a whole step: "launch;tap:OK" and
            // "tap:OK;launch" skip the automatic start, and "tap:launch" does not.
            if (!(";" + steps + ";").contains(";launch;")) launch(device);
            for (String step : steps.split(";")) {
                // An empty steps property splits into one empty string, which is skipped here, so
                // only the launch runs.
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
        // Only the first colon splits, so "open:SeriesListActivity:7" gives the name open and the
        // argument "SeriesListActivity:7"; a step without a colon has an empty argument.
        String name = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
        String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager)
                Device.app().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager connectivity = shadowOf(manager);
        switch (name) {
            case "tap":
            case "dialog":
                // Both step names lead to the same tap by visible text, so a dialog button is
                // found like any other text.
                device.tap(arg);
                break;
            case "menu":
                android.support.v4.widget.DrawerLayout drawer = device.top().findViewById(R.id.drawer_layout);
                // Opened without animation and settled so that the menu list is laid out before
                // the tap looks inside it.
                drawer.openDrawer(android.view.Gravity.START, false);
                device.settle();
                device.tap(device.top().findViewById(R.id.recycler_view_left_menu), arg);
                // Robolectric draws nothing, so the drawer's closing slide would not end
                drawer.closeDrawer(android.view.Gravity.START, false);
                break;
            case "search":
                // Opens the search action, types the query into its field and taps the button
                // labelled with the search string.
                device.menuItem(R.id.action_search);
                device.type(R.id.edit_search, arg);
                device.tap(device.top().getString(R.string.label_search));
                break;
            case "back":
                device.back();
                break;
            case "scroll":
                // With no argument, the first RecyclerView of the whole window is used; with one,
                // Device.around narrows the search to the views around that text.
                RecyclerView list = Device.find(arg.isEmpty() ? device.top().getWindow().getDecorView()
                        : Device.around(device.top().getWindow().getDecorView(), arg, RecyclerView.class), RecyclerView.class);
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                device.settle();
                // The count is read after settling, so it includes items that a screen adds once
                // the end of the list is reached.
                System.out.println("list items: " + list.getAdapter().getItemCount());
                break;
            case "refresh":
                SwipeRefreshLayout swipe = Device.find(device.top().getWindow().getDecorView(), SwipeRefreshLayout.class);
                // The spinner is set first, as a real pull would set it, so the screen's listener
                // can stop it; the printed value shows whether it did.
                swipe.setRefreshing(true);
                try {
                    // The layout keeps its listener in a private field that has no getter, so it
                    // is read by reflection; a missing field becomes an AssertionError.
                    java.lang.reflect.Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
                    field.setAccessible(true);
                    ((SwipeRefreshLayout.OnRefreshListener) field.get(swipe)).onRefresh();
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
                device.settle();
                System.out.println("refreshing: " + swipe.isRefreshing());
                break;
            case "rotate":
                // Flips the orientation qualifier and delivers the change to the activity
                // directly, without recreating it.
                RuntimeEnvironment.setQualifiers(device.top().getResources().getConfiguration().orientation
                        == Configuration.ORIENTATION_PORTRAIT ? "+land" : "+port");
                device.top().onConfigurationChanged(device.top().getResources().getConfiguration());
                device.settle();
                System.out.println("orientation: " + (device.top().getResources().getConfiguration().orientation
                        == Configuration.ORIENTATION_LANDSCAPE ? "landscape" : "portrait"));
                break;
            case "call":
                shadowOf((TelephonyManager) Device.app().getSystemService(Context.TELEPHONY_SERVICE))
                        .setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
                device.settle();
                System.out.println("video playing: " + device.videoView().isPlaying());
                break;
            case "languages":
                final Dialog dialog = new Dialog(device.top());
                RecyclerView choices = new RecyclerView(device.top());
                choices.setLayoutManager(new LinearLayoutManager(device.top()));
                // The rows are the string "Language" followed by every language, with the second
                // language preselected, so LANGUAGES needs at least two entries; a choice only
                // prints its name and type.
                List<Object> items = new ArrayList<>();
                items.add("Language");
                items.addAll(Constants.LANGUAGES);
                choices.setAdapter(new BasicRecyclerAdapter(device.top(), dialog, items, Constants.LANGUAGES.get(1),
                        (item, type) -> System.out.println("chosen: " + item.getName() + " (type " + type + ")"),
                        Constants.Spinner.LANGUAGE.getType()));
                dialog.setContentView(choices);
                dialog.show();
                device.settle();
                break;
            case "open":
                Intent open;
                // The channel is fetched synchronously from the API and matched on id; with no
                // match, the list opens without a channel extra, and any other argument opens the
                // channel list.
                if (arg.startsWith("SeriesListActivity:")) {
                    open = new Intent(Device.app(), SeriesListActivity.class)
                            .putExtra("key_title", Device.app().getString(R.string.label_channels));
                    try {
                        for (Channel channel : ApiClient.getClient().create(ApiService.class).getChannels(Constants.PID).execute().body()) {
                            if (channel.getId().equals(arg.substring(arg.indexOf(':') + 1))) open.putExtra("key_media_channel", channel);
                        }
                    } catch (java.io.IOException e) {
                        throw new AssertionError(e);
                    }
                } else {
                    open = new Intent(Device.app(), ChannelListActivity.class);
                }
                device.top().startActivity(open);
                device.settle();
                break;
            case "play":
            case "complete":
                VideoView video = device.videoView();
                // The video's listeners are called directly with a null player, in place of the
                // media events Robolectric never fires.
                if ("play".equals(name)) shadowOf(video).getOnPreparedListener().onPrepared(null);
                else shadowOf(video).getOnCompletionListener().onCompletion(null);
                device.settle();
                break;
            case "push":
                // At most one split: "Hi|a|b" gives the title "Hi" and the body "a|b"; without '|'
                // the body is empty.
                String[] parts = arg.split("\\|", 2);
                device.startService(MyFirebaseMessagingService.class, new Intent().putExtras(Device.extras(
                        "title", parts[0], "body", parts.length > 1 ? parts[1] : "", "is_notification", "1")));
                System.out.println("notifications: " + Device.notifications().size());
                for (android.app.Notification n : Device.notifications()) {
                    System.out.println("  " + n.extras.getString("android.title") + ": " + n.extras.getString("android.text"));
                }
                break;
            case "token":
                // Log output is on only while the token service starts and is switched off
                // afterwards, even if an earlier log step turned it on.
                ShadowLog.stream = System.out;
                device.startService(MyFirebaseInstanceIdService.class, new Intent());
                ShadowLog.stream = null;
                break;
            case "log":
                ShadowLog.stream = System.out;
                break;
            case "offline":
                // Saved only while a network is active, so a second offline step does not
                // overwrite the stored network with null.
                if (manager.getActiveNetworkInfo() != null) network = manager.getActiveNetworkInfo();
                connectivity.setActiveNetworkInfo(null);
                break;
            case "online":
                connectivity.setActiveNetworkInfo(network);
                break;
            case "windows":
                System.out.println("running services: " + device.services.keySet());
                for (android.view.View view : Device.windows()) {
                    System.out.println("floating window: " + view + (Device.find(view, VideoView.class) != null ? " with video" : ""));
                }
                break;
            case "api":
                // Only "up" serves the data file again; any other argument, "down" included, stops
                // the server.
                if ("up".equals(arg)) {
                    try {
                        device.serve(System.getProperty("api.data", "stubs/api-data.json"));
                    } catch (java.io.IOException e) {
                        throw new AssertionError(e);
                    }
                } else {
                    device.api.stop();
                }
                break;
            case "launch":
                launch(device);
                break;
            default:
                // Unknown names fail the run, which still stops the device through start's
                // finally.
                throw new IllegalArgumentException("Unknown step " + step);
        }
    }
}
