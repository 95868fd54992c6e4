/*
 * Drives the app under Robolectric as a device would. serve() starts an ApiServer and points the
 * JVM's HTTP proxy properties at its port. launch() builds an activity, then settle() runs the
 * main looper until nothing changes. Each settle step calls follow(), which turns intents the app
 * started into new activities, external-intent records or service starts, tears down finishing
 * activities and passes their results to the activity below, and notes new toasts and dialogs.
 * screen(), tap() and the find helpers read and act on the visible view tree. stop() ends each run
 * so pending calls and proxy settings do not reach the next Device.
 */
package com.pellevik.phando;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import apistub.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the device under Robolectric: starts the API stand-in as the app's HTTP proxy, launches
 * activities the way the system would (each started activity is created, results go back to the
 * one that asked), lets the main looper run while requests are answered, and reads what the
 * screen shows.
 */
public class Device {

    /**
     * Each serve() replaces this server; tests read the paths it was asked for through
     * api.requests.
     */
    public ApiServer api;
    /**
     * Controllers of live activities, bottom to top: follow() pushes started ones and removes
     * finishing ones, and top() is the last entry.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Keyed by class name, so a second start of a running service reuses its controller and only
     * delivers another start command.
     */
    public final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * Intents for other apps (no component), in order.
     */
    public final List<Intent> external = new ArrayList<>();
    /**
     * The answer the simulated settings screen gives when the app asks to draw overlays; set it
     * before the request is followed.
     */
    public boolean grantOverlay = true;
    /**
     * The toast screen() last saw, so each toast is printed by at most one screen() call.
     */
    private Toast lastToast;
    /**
     * What follow() last saw; any change counts as activity and resets settle's quiet count.
     */
    private Toast settledToast;
    private Dialog settledDialog;

    public Device(String dataFile) throws Exception {
        serve(dataFile);
    }

    /**
     * (Re)starts the API stand-in with the data file, as the app's HTTP proxy.
     */
    public void serve(String dataFile) throws java.io.IOException {
        // The old server is stopped first, and the proxy port is read from getPort() so it always
        // matches the current server.
        if (api != null) api.stop();
        api = new ApiServer(dataFile, 0);
        // These are JVM-wide properties, so clients using the default proxy selector, the app's
        // included, send every request to the local server whatever host the URL names.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(api.getPort()));
    }

    public static Application app() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    public Activity top() {
        // Null once every activity has finished.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    public Activity launch(Class<? extends Activity> activityClass, Intent intent) {
        // setup() takes the activity through create, start and resume before settle() follows what
        // it does next.
        stack.add(Robolectric.buildActivity(activityClass, intent).setup());
        return settle();
    }

    /**
     * Runs the main looper (and the clock, by steps of 100 ms) until the screen is quiet for a
     * moment, following started and finished activities. Returns the top activity.
     */
    public Activity settle() {
        // Counts consecutive steps in which nothing changed.
        int quiet = 0;
        // The loop stops after 25 quiet steps in a row or 600 steps in all. Each step advances the
        // looper clock by 100 ms, so at most 60 s of app time passes, and a settled screen has
        // been quiet for at least 2.5 s of it.
        for (int i = 0; i < 600 && quiet < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            boolean changed = follow();
            try {
                // On quiet steps a real 5 ms sleep gives OkHttp's background threads time to
                // answer and post their results to the main looper.
                Thread.sleep(changed ? 0 : 5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // A step with a running or queued call is never quiet. For example, a response that
            // arrives after 3 quiet steps resets the count to 0.
            quiet = changed || requestsRunning() ? 0 : quiet + 1;
        }
        return top();
    }

    private static okhttp3.OkHttpClient http() {
        // The OkHttpClient behind the app's Retrofit client. Its dispatcher tells settle() whether
        // calls are pending, and stop() clears it.
        return (okhttp3.OkHttpClient) com.pellevik.phando.retrofit.ApiClient.getClient().callFactory();
    }

    private static boolean requestsRunning() {
        return http().dispatcher().runningCallsCount() + http().dispatcher().queuedCallsCount() > 0;
    }

    private boolean follow() {
        boolean changed = false;
        Intent next;
        // Started activities are drained in order; each intent is handled by exactly one of the
        // branches below.
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            changed = true;
            // No screen is pushed for the permission request. Instead the grant is set and the
            // current top activity receives RESULT_OK, as if it had come back from the settings
            // screen.
            if (Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(next.getAction())) {
                // the user grants (or refuses) the permission on the settings screen and comes back
                ShadowSettings.setCanDrawOverlays(grantOverlay);
                shadowOf(top()).receiveResult(next, Activity.RESULT_OK, null);
                continue;
            }
            // An intent without a component is for another app, so it is printed and recorded in
            // external instead of being launched.
            if (next.getComponent() == null) {
                System.out.println("-> opens " + next.getAction() + " " + next.getData());
                external.add(next);
                continue;
            }
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                stack.add(Robolectric.buildActivity(cls, next).setup());
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        while ((next = shadowOf(app()).getNextStartedService()) != null) {
            changed = true;
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(next.getComponent().getClassName());
                ServiceController<? extends Service> controller = services.get(cls.getName());
                if (controller == null) {
                    // The first start creates the service; every start, first or later, delivers
                    // startCommand with flags 0 and startId 1.
                    controller = Robolectric.buildService(cls, next).create();
                    services.put(cls.getName(), controller);
                }
                controller.withIntent(next).startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        while ((next = shadowOf(app()).getNextStoppedService()) != null) {
            // Only services started through follow() are destroyed here; a stop intent for any
            // other service does not count as a change.
            ServiceController<? extends Service> controller = services.remove(next.getComponent().getClassName());
            if (controller != null) {
                changed = true;
                controller.destroy();
            }
        }
        // The loop walks a copy because it removes entries from services as it goes; services that
        // called stopSelf are destroyed.
        for (Map.Entry<String, ServiceController<? extends Service>> entry : new HashMap<>(services).entrySet()) {
            if (shadowOf(entry.getValue().get()).isStoppedBySelf()) {
                changed = true;
                services.remove(entry.getKey()).destroy();
            }
        }
        // The walk runs top-down, so removing an entry never shifts indices still to be visited.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).get();
            if (activity.isFinishing()) {
                changed = true;
                ActivityController<? extends Activity> finished = stack.remove(i);
                // A result goes down only when the finished activity was on top at the time it was
                // removed. With three activities, finishing index 2 leaves size 2 == i, so index 1
                // receives it. If index 1 finishes while index 2 is still alive, size 2 != 1 and
                // no result is sent.
                if (i > 0 && i == stack.size()) {
                    Intent request = finished.getIntent();
                    try {
                        shadowOf(stack.get(i - 1).get()).receiveResult(request,
                                shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                    } catch (RuntimeException notStartedForResult) {
                        // started without asking for a result
                    }
                }
                // The finished activity is taken through pause, stop and destroy, so its own
                // teardown callbacks run.
                finished.pause().stop().destroy();
            }
        }
        Toast toast = ShadowToast.getLatestToast();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The comparison is by identity, so a new toast counts as a change even when its text
        // matches the last one.
        if (toast != settledToast || dialog != settledDialog) {
            changed = true;
            settledToast = toast;
            settledDialog = dialog;
        }
        return changed;
    }

    /**
     * The texts shown on the top activity, its open dialog and the latest toast, one per line.
     */
    public String screen() {
        StringBuilder out = new StringBuilder();
        Activity activity = top();
        if (activity != null) {
            // The first line names the top activity's class and title; its view texts follow,
            // indented.
            out.append("== ").append(activity.getClass().getSimpleName()).append(": ").append(activity.getTitle()).append('\n');
            texts(activity.getWindow().getDecorView(), out, "  ");
        } else {
            out.append("== (the app shows no screen)\n");
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is shown, and only while it is still showing.
        if (dialog != null && dialog.isShowing()) {
            out.append("-- dialog\n");
            texts(dialog.getWindow().getDecorView(), out, "  ");
        }
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) {
            out.append("-- toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        // This is updated even when nothing was printed, so the same toast is never reported
        // twice.
        lastToast = toast;
        return out.toString();
    }

    private static void texts(View view, StringBuilder out, String indent) {
        // Subtrees that are INVISIBLE or GONE, and drawers that are closed, are skipped whole.
        if (view.getVisibility() != View.VISIBLE || isClosedDrawer(view)) {
            return;
        }
        // EditTexts are left out so typed input does not show. Line breaks become " / ", so
        // "A\n\nB" prints as "A /  / B".
        if (view instanceof TextView && !(view instanceof EditText) && ((TextView) view).getText().length() > 0) {
            out.append(indent).append(((TextView) view).getText().toString().replace("\n", " / ")).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out, indent);
            }
        }
    }

    private static boolean isClosedDrawer(View view) {
        // A drawer panel is a DrawerLayout child whose layout gravity is set; the content child
        // has none.
        return view.getParent() instanceof DrawerLayout
                && ((DrawerLayout.LayoutParams) view.getLayoutParams()).gravity != Gravity.NO_GRAVITY
                && !((DrawerLayout) view.getParent()).isDrawerOpen(view);
    }

    /**
     * Taps the view showing this text (or its nearest clickable parent) in the open dialog, else on
     * the top activity, else in a floating window.
     */
    public Activity tap(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The showing dialog is searched first, then the top activity. The root is null when
        // neither exists, and then only the floating windows are searched.
        return tap(dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                : top() != null ? top().getWindow().getDecorView() : null, text);
    }

    public Activity tap(View root, String text) {
        View view = root == null ? null : find(root, text);
        // Floating windows are searched only while nothing has been found; if nothing matches at
        // all, the failure message includes the current screen().
        for (View window : windows()) {
            if (view == null) view = find(window, text);
        }
        if (view == null) {
            throw new AssertionError("Nothing shows \"" + text + "\"\n" + screen());
        }
        // The tap climbs to the nearest clickable ancestor. If there is none, the outermost view
        // with no View parent gets the click.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        return settle();
    }

    /**
     * The nearest parent of the view showing the text that holds a view of the type.
     */
    public static View around(View root, String text, Class<? extends View> type) {
        // Starts at the view showing the text and climbs until its subtree, itself included, holds
        // a view of the type. Returns null if the text is not found or no ancestor holds such a
        // view. For example, a home row title leads to the row container that holds its
        // RecyclerView.
        View view = find(root, text);
        while (view != null && find(view, type) == null) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }

    private static View find(View view, String text) {
        // The whole text must match exactly, and the first match in depth-first child order wins.
        // Closed drawers and EditTexts are not skipped here, unlike in texts().
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public Activity menuItem(int id) {
        // Clicks the options-menu item on the top activity, then settles so whatever it starts is
        // followed.
        shadowOf(top()).clickMenuItem(id);
        return settle();
    }

    public Activity type(int editTextId, String text) {
        ((EditText) top().findViewById(editTextId)).setText(text);
        return settle();
    }

    public Activity back() {
        top().onBackPressed();
        return settle();
    }

    /**
     * The first video view of the top activity, or null.
     */
    public VideoView videoView() {
        return find(top().getWindow().getDecorView(), VideoView.class);
    }

    public static <T extends View> T find(View view, Class<T> type) {
        // Matches the view itself first, then depth-first through its children; visibility is
        // ignored.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Starts a service of the app with the intent, as the system (or a push) would.
     */
    public <T extends Service> T startService(Class<T> serviceClass, Intent intent) {
        // The service is created and started directly and is not recorded in services; settle()
        // then runs the work it posts.
        T service = Robolectric.buildService(serviceClass, intent).create().startCommand(0, 1).get();
        settle();
        return service;
    }

    /**
     * The views added to the window manager, as floating windows are.
     */
    public static List<View> windows() {
        // Robolectric's window manager shadow lists the views added to it, as overlay windows are.
        org.robolectric.shadows.ShadowWindowManagerImpl windowManager = org.robolectric.shadow.api.Shadow.extract(
                app().getSystemService(Context.WINDOW_SERVICE));
        return windowManager.getViews();
    }

    public static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    public static Bundle extras(String... keysAndValues) {
        Bundle bundle = new Bundle();
        // Strings are read in key-value pairs and a trailing unpaired key is ignored: ("a", "1",
        // "b") gives only a=1.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        return bundle;
    }

    public void stop() {
        // calls left by this run must not hold the next one's places (OkHttp runs 5 per host)
        http().dispatcher().cancelAll();
        http().connectionPool().evictAll();
        api.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }
}
