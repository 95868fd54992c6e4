/*
 * Tests the list screens opened directly by intent: the series list in normal and channel mode,
 * the channel list and its cache, the failed pull-to-refresh on both lists, and search with its
 * input checks and results. open() launches a screen explicitly on top of the current stack, and
 * scrollToEnd() pulls the next page of its list.
 */
package com.pellevik.phando;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.pellevik.phando.channel.Channel;
import com.pellevik.phando.channel.ChannelListActivity;
import com.pellevik.phando.home.VideoListActivity;
import com.pellevik.phando.player.PlayerListActivity;
import com.pellevik.phando.search.SearchActivity;
import com.pellevik.phando.search.SearchResultActivity;
import com.pellevik.phando.series.SeriesListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 5 to 8: series list, channel list, video list and search.
 */
public class ListsTest extends AppTestCase {

    private Activity open(Class<? extends Activity> screen, Intent intent) {
        // setClass makes the intent explicit, so the screen is built directly on top of whatever
        // is already on the stack.
        return device.launch(screen, intent.setClass(Device.app(), screen));
    }

    private void scrollToEnd(Activity screen) {
        // The list screens share the recycler_view id, so one helper serves all of them.
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        device.settle();
    }

    @Test
    public void seriesListOpensTheVideosOfASeriesPageByPage() {
        open(SeriesListActivity.class, new Intent().putExtra("key_title", "Series"));
        assertTrue(device.api.requests.contains("series?limit=0,10&pid=911"));
        assertTrue(device.screen().contains("Stand-up Night"));
        Activity videos = device.tap("Top Songs");
        assertTrue(videos instanceof VideoListActivity);
        assertEquals("Top Songs", videos.getTitle());
        assertTrue(device.api.requests.contains("series/videos?series_id=s1&limit=0,10&pid=911"));
        // Scrolling to the end asks for offset 10; the count of 11 shows the second page held one
        // video.
        scrollToEnd(videos);
        assertTrue(device.api.requests.contains("series/videos?series_id=s1&limit=10,10&pid=911"));
        assertEquals(11, ((RecyclerView) videos.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertTrue(device.tap("Music Song 2") instanceof PlayerListActivity);
    }

    @Test
    public void seriesListInChannelModeListsThatChannelsSeries() {
        // Gson's lenient parsing reads the single-quoted JSON into a Channel.
        Channel channel = new Gson().fromJson("{id:'c2',title:'Comedy Channel'}", Channel.class);
        Activity screen = open(SeriesListActivity.class, new Intent().putExtra("key_title", "Channels").putExtra("key_media_channel", channel));
        assertEquals("Comedy Channel", screen.getTitle());
        // In channel mode the series request carries channel_id and lang_id instead of the plain
        // series path.
        assertTrue(device.api.requests.contains("channel/series?channel_id=c2&limit=0,10&lang_id=1&pid=911"));
        String shown = device.screen();
        assertTrue(shown, shown.contains("Stand-up Night") && !shown.contains("Top Songs"));
    }

    @Test
    public void seriesListTellsWhenThereAreNone() throws Exception {
        // Replacing series with an empty array makes the list show its empty label.
        serve(data -> data.add("series", new JsonArray()));
        open(SeriesListActivity.class, new Intent().putExtra("key_title", "Series"));
        assertTrue(device.screen().contains("NO SERIES FOUND. /  / Touch here to refresh!"));
    }

    @Test
    public void channelListOpensAChannelsVideosAndCachesOnlyWhenAsked() {
        Activity channels = open(ChannelListActivity.class, new Intent());
        assertTrue(device.screen().contains("Comedy Channel"));
        // Clearing the log first means only the refresh's requests are counted: exactly one
        // channels call.
        device.api.requests.clear();
        ((ChannelListActivity) channels).onRefresh();
        device.settle();
        assertEquals("[channels?pid=911]", device.api.requests.toString());

        Activity videos = device.tap("Music Channel");
        assertTrue(videos instanceof VideoListActivity);
        assertEquals("Music Channel", videos.getTitle());
        assertTrue(device.api.requests.contains("channel/videos?channel_id=c1&limit=0,10&pid=911"));
        device.back();
        // The first back closes the video list, the second closes the channel list.
        device.back();

        device.api.requests.clear();
        open(ChannelListActivity.class, new Intent());
        assertTrue(device.screen().contains("Music Channel"));
        assertTrue("the first load takes the cached list", device.api.requests.isEmpty());
    }

    @Test
    public void failedPullToRefreshStopsTheSpinnerOfTheChannelAndSeriesLists() {
        Activity channels = open(ChannelListActivity.class, new Intent());
        // Series is opened above channels, and both stay alive on the stack.
        Activity series = open(SeriesListActivity.class, new Intent().putExtra("key_title", "Series"));
        device.api.stop();
        // Each screen's refresh listener is called directly, since no swipe gesture happens.
        for (Activity screen : new Activity[]{series, channels}) {
            SwipeRefreshLayout swipe = screen.findViewById(R.id.swipetorefresh_base);
            swipe.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) screen).onRefresh();
            device.settle();
            assertFalse(screen.getLocalClassName(), swipe.isRefreshing());
        }
    }

    @Test
    public void searchRefusesBadQueriesAndShowsTheMatches() {
        launch();
        Activity search = device.menuItem(R.id.action_search);
        assertTrue(search instanceof SearchActivity);
        // An empty query is refused with a toast and the screen stays open.
        device.tap("Search");
        assertEquals("Please enter something to search.", ShadowToast.getTextOfLatestToast());
        // A query with angle brackets is refused as an invalid character.
        device.type(R.id.edit_search, "song <1>");
        device.tap("Search");
        assertEquals("Invalid character", ShadowToast.getTextOfLatestToast());
        assertFalse(search.isFinishing());

        device.type(R.id.edit_search, "sketch 2");
        Activity results = device.tap("Search");
        assertTrue(results instanceof SearchResultActivity);
        assertEquals("sketch 2", results.getIntent().getStringExtra("key_search_query"));
        // The server records the query with its space unencoded.
        assertTrue(device.api.requests.contains("search?q=sketch 2&limit=0,10&pid=911"));
        String shown = device.screen();
        assertTrue(shown, shown.contains("Comedy Sketch 2") && !shown.contains("Comedy Sketch 1"));
        assertTrue(device.tap("Comedy Sketch 2") instanceof PlayerListActivity);

        // A query that matches nothing shows the not-found label.
        open(SearchResultActivity.class, new Intent().putExtra("key_search_query", "nothing like it"));
        assertTrue(device.screen().contains("VIDEOS NOT FOUND. /  / Touch here to refresh!"));
    }
}
