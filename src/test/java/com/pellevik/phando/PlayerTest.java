/*
 * Robolectric tests of the player screen and the floating window. Each test opens
 * PlayerListActivity with a Video built from JSON, then drives it with simulated VideoView
 * callbacks, phone-call and connectivity changes, and taps. It then checks the recorded API
 * requests, the player fragment's arguments, the row types of the list, preferences, logs, toasts,
 * windows and running services. The pop-out test covers two cases: the overlay permission granted
 * from the settings screen, and the permission refused.
 */
package com.pellevik.phando;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.pellevik.phando.home.Session;
import com.pellevik.phando.home.Video;
import com.pellevik.phando.player.PlayerListActivity;
import com.pellevik.phando.utils.FloatingViewService;
import com.pellevik.phando.utils.PreferencesUtils;
import com.pellevik.phandoplayer.VideoPlayerFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 9 and 10: the player and the pop-out window.
 */
public class PlayerTest extends AppTestCase {

    /**
     * Gson reads the single-quoted JSON leniently. The cdnUrl and thumbnail are derived from
     * entryId, so entryId and title must not contain a single quote.
     */
    private Activity play(String entryId, String title) {
        Video video = new Gson().fromJson("{entryId:'" + entryId + "',title:'" + title
                + "',cdnUrl:'http://cdn.videoservice.example/',thumbnail:'thumbs/" + entryId + ".jpg'}", Video.class);
        return device.launch(PlayerListActivity.class, new Intent(Device.app(), PlayerListActivity.class).putExtra("key_video_id", video));
    }

    /**
     * Joins the adapter's view type of every row into one string, so the list can be compared in
     * one assert. For example, "12121212121" is eleven rows in which type 2 sits between each pair
     * of type 1.
     */
    private static String types(Activity player) {
        RecyclerView list = player.findViewById(R.id.recycler_view);
        StringBuilder types = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) types.append(list.getAdapter().getItemViewType(i));
        return types.toString();
    }

    @Test
    public void playerPlaysTheChosenFlavourAndAppendsRelatedVideosBetweenAds() {
        Activity player = play("v15", "Comedy Sketch 1");
        assertTrue(device.api.requests.contains("metadata?lang_id=1&media_id=v15"));
        VideoPlayerFragment fragment = (VideoPlayerFragment) ((PlayerListActivity) player).getSupportFragmentManager()
                .findFragmentById(R.id.framelayout_videoplayer);
        // The 720 flavour is chosen and joined to the cdnUrl set in play(), which is the same rule
        // UtilsTest checks for Utils.getVideoUrl.
        assertEquals("http://cdn.videoservice.example/videos/v15_720.mp4", fragment.getArguments().getString("videoUrl"));
        assertEquals("http://ads.videoservice.example/vast?media=v15", fragment.getArguments().getString("adUrl"));
        assertTrue(device.api.requests.contains("videos/related?entry_id=v15&limit=0,10&pid=911"));
        // the five other comedy videos, an ad row after every video but the last
        assertEquals("12121212121", types(player));

        // The count is read before the prepared callback, so the test checks an increase of
        // exactly one whatever earlier plays stored.
        int plays = PreferencesUtils.getIntegerPreferences("key_video_play_count");
        VideoView video = device.videoView();
        // ShadowVideoView keeps the listener the app registered, so calling it stands in for the
        // media becoming ready.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        device.settle();
        assertTrue(video.isPlaying());
        assertEquals(plays + 1, PreferencesUtils.getIntegerPreferences("key_video_play_count"));
        assertEquals(View.VISIBLE, player.findViewById(R.id.btn_popout_window).getVisibility());

        // Setting the shadow call state to ringing must stop playback.
        shadowOf((TelephonyManager) Device.app().getSystemService(Context.TELEPHONY_SERVICE))
                .setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
        assertFalse(video.isPlaying());

        ImageView fullScreen = Device.find(fragment.getView(), ImageView.class);
        fullScreen.performClick();
        // The full-screen tap must request sensor landscape and swap the button image to
        // screen_zoom_out.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, player.getRequestedOrientation());
        assertEquals(R.drawable.screen_zoom_out, shadowOf(fullScreen.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void completedVideoMovesOnToTheNext() {
        Activity player = play("v15", "Comedy Sketch 1");
        // The completion callback must make the list scroll on, so its vertical offset becomes
        // positive.
        shadowOf(device.videoView()).getOnCompletionListener().onCompletion(null);
        device.settle();
        RecyclerView list = player.findViewById(R.id.recycler_view);
        assertTrue(list.computeVerticalScrollOffset() > 0);
    }

    @Test
    public void adsArrivingAfterMovingOnLeaveTheVideoInPlay() {
        ConnectivityManager connectivity = (ConnectivityManager) Device.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Clearing the active network makes the stubbed NativeAdsManager answer its load with
        // NETWORK_ERROR_CODE. The saved NetworkInfo is restored before the player opens.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        device.settle(); // the app's first ad load fails offline
        shadowOf(connectivity).setActiveNetworkInfo(network);
        Activity player = play("v15", "Comedy Sketch 1");
        // Six video rows and no ad rows, since no ads have loaded yet.
        assertEquals("111111", types(player));
        device.tap("Next");
        // the home screen's ad load ends only now
        Session.getInstance().getNativeAdManager().loadAds();
        // The failed load never set lastLoadTime in the stub, so this load is not refused as too
        // frequent and now delivers ads.
        device.settle();
        // Ad rows are now inserted, which shifts every video's position in the list.
        assertEquals("12121212121", types(player));
        ((PlayerListActivity) player).onVideoEvent("Play"); // as the player reports it
        device.settle();
        device.tap("Pop out");
        // Despite the shifted positions, the floating window's log line must still name the video
        // in play.
        assertTrue(ShadowLog.getLogsForTag("Phando").stream().anyMatch(item -> item.msg.equals("Floating video: Comedy Sketch 6")));
    }

    @Test
    public void metadataErrorTellsAndClosesThePlayer() {
        // Stopping the fake API makes the metadata request fail, which must show the error dialog.
        // OK on that dialog must finish the player.
        device.api.stop();
        Activity player = play("v15", "Comedy Sketch 1");
        assertTrue(device.screen().contains("Failed to connect to the server"));
        device.tap("OK");
        assertTrue(player.isFinishing());
    }

    @Test
    public void popOutAsksForTheOverlayAndPlaysInAFloatingWindowUntilClosed() {
        ShadowSettings.setCanDrawOverlays(false);
        Activity player = play("v15", "Comedy Sketch 1");
        shadowOf(device.videoView()).getOnPreparedListener().onPrepared(null);
        device.settle();
        device.tap("Pop out");
        // Here the player finishes and FloatingViewService starts.
        assertTrue("the permission was granted on the settings screen", player.isFinishing());
        assertTrue(device.services.containsKey(FloatingViewService.class.getName()));
        // The newest window must hold a VideoView.
        View window = Device.windows().get(Device.windows().size() - 1);
        assertTrue(Device.find(window, VideoView.class) != null);

        // Closing with X must remove that window and stop every service.
        device.tap("X");
        assertFalse(Device.windows().contains(window));
        assertTrue(device.services.isEmpty());

        // The static overlay flag is cleared again and the grant is refused, so this pass checks
        // that the player stays open and shows the toast.
        ShadowSettings.setCanDrawOverlays(false);
        device.grantOverlay = false;
        player = play("v15", "Comedy Sketch 1");
        shadowOf(device.videoView()).getOnPreparedListener().onPrepared(null);
        device.settle();
        device.tap("Pop out");
        assertFalse(player.isFinishing());
        assertEquals("Draw over other app permission is required for using this feature.", ShadowToast.getTextOfLatestToast());
    }
}
