/*
 * Tests the home screen reached through the splash: the row list and its view types, paging each
 * row as it is scrolled to its end, the retry label after a failed refresh, the drawer menu
 * entries that swap the content fragment or open list screens, and the paged category grid with
 * its ad slots. menu() opens the drawer, taps an entry in the left menu, then closes the drawer so
 * settle() can finish.
 */
package com.pellevik.phando;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.pellevik.phando.channel.ChannelListActivity;
import com.pellevik.phando.home.BaseFragment;
import com.pellevik.phando.home.HomeFragment;
import com.pellevik.phando.home.VideoListActivity;
import com.pellevik.phando.homenf.HomeActivityNF;
import com.pellevik.phando.player.PlayerListActivity;
import com.pellevik.phando.series.SeriesListActivity;
import com.pellevik.phando.splash.Category;
import com.pellevik.phando.utils.SadhnaDBHelper;

import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 2 to 4: the home rows, the drawer menu and the category grid.
 */
public class HomeTest extends AppTestCase {

    private static String types(RecyclerView list) {
        StringBuilder types = new StringBuilder();
        // Each item's view type is appended as digits, so "225235" means six items; this reads
        // clearly only while every type is a single digit.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) types.append(list.getAdapter().getItemViewType(i));
        return types.toString();
    }

    private Fragment content(Activity home) {
        // The fragment currently shown in the home container tells which menu entry is active.
        return ((HomeActivityNF) home).getSupportFragmentManager().findFragmentById(R.id.container_home);
    }

    private Activity menu(Activity home, String entry) {
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // Passing false opens the drawer at once, without the slide animation.
        drawer.openDrawer(Gravity.START, false);
        device.settle();
        // The search stays inside the menu list, so a matching text elsewhere on the screen is not
        // tapped.
        device.tap(home.findViewById(R.id.recycler_view_left_menu), entry);
        // Robolectric draws nothing, so the drawer's closing slide would not end
        drawer.closeDrawer(Gravity.START, false);
        return device.settle();
    }

    @Test
    public void homeWalksTheCategoriesIntoRowsWithAdRowsAndRowsPageSideways() {
        Activity home = launch();
        assertTrue(content(home) instanceof HomeFragment);
        // video rows for -3, 1, 2, an ad row at 2 and at the end, the series row last
        assertEquals("225235", types(home.findViewById(R.id.recycler_view_home)));
        // The server records paths with their queries: the latest videos, category 1 and the
        // series, each first page starting at offset 0.
        assertTrue(device.api.requests.containsAll(java.util.Arrays.asList("videos/latest?limit=0,10&pid=911",
                "videos?category_id=1&limit=0,10&pid=911", "series?limit=0,10&pid=911")));
        assertTrue(device.screen().contains("Banner ad"));

        RecyclerView latestRow = (RecyclerView) Device.around(home.getWindow().getDecorView(), "Latest Videos", RecyclerView.class)
                .findViewById(R.id.recyclerview_home_items);
        // Scrolling the row to its last item loads the next page at offset 10, so the row grows
        // from 10 to 20 items.
        latestRow.scrollToPosition(latestRow.getAdapter().getItemCount() - 1);
        device.settle();
        assertTrue(device.api.requests.contains("videos/latest?limit=10,10&pid=911"));
        assertEquals(20, latestRow.getAdapter().getItemCount());

        // Tapping a video opens the player; back returns to home.
        device.tap("Music Song 11");
        assertTrue(device.top() instanceof PlayerListActivity);
        device.back();
        RecyclerView musicRow = (RecyclerView) Device.around(home.getWindow().getDecorView(), "Music", RecyclerView.class)
                .findViewById(R.id.recyclerview_home_items);
        musicRow.scrollToPosition(musicRow.getAdapter().getItemCount() - 1);
        device.settle();
        assertEquals("its 14 videos and one ad", 15, musicRow.getAdapter().getItemCount());
        RecyclerView rows = home.findViewById(R.id.recycler_view_home);
        // The outer list is scrolled to its end so the last row, the series row, is bound before
        // one of its items is tapped.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        device.settle();
        device.tap("Top Songs");
        assertTrue(device.top() instanceof VideoListActivity);
    }

    @Test
    public void failedRefreshShowsTheRetryLabelAndTappingItReloadsTheRowsOnce() throws Exception {
        Activity home = launch();
        // With the server stopped, the refresh fails. setRefreshing is set by hand because no
        // swipe gesture happens.
        device.api.stop();
        ((SwipeRefreshLayout) home.findViewById(R.id.swipe_to_refresh_view_home)).setRefreshing(true);
        ((HomeFragment) content(home)).onRefresh();
        device.settle();
        View label = home.findViewById(R.id.lbl_no_video);
        assertTrue(device.screen().contains("FAILED TO CONNECT TO THE SERVER, PLEASE TRY AFTER SOME TIME. /  / Touch here"));
        // An empty edit restarts the server on the unchanged data.
        serve(data -> { });
        label.performClick();
        device.settle();
        assertEquals(View.GONE, label.getVisibility());
        // The same types as on the first load show the rows were loaded once, not appended to the
        // failed state.
        assertEquals("225235", types(home.findViewById(R.id.recycler_view_home)));
    }

    @Test
    public void menuOpensCategoriesSeriesAndChannelsAndShowsAnAd() {
        // The categories are both stored in the database and handed in as the extra, and home is
        // launched directly without the splash.
        Intent intent = new Intent(Device.app(), HomeActivityNF.class);
        ArrayList<Category> categories = new ArrayList<>();
        categories.add(new Category("1", "Music"));
        categories.add(new Category("-6", "Series"));
        categories.add(new Category("-7", "Channels"));
        new SadhnaDBHelper(Device.app()).addCategories(categories);
        intent.putExtra("key_categories", categories);
        Activity home = device.launch(HomeActivityNF.class, intent);
        RecyclerView menu = home.findViewById(R.id.recycler_view_left_menu);
        assertEquals("ad row after the adload broadcast", "1112", types(menu));

        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        device.settle();
        assertTrue(device.screen().contains("Sponsored"));
        // A category entry swaps in a grid fragment and sets the title; back restores the home
        // fragment.
        menu(home, "Music");
        Fragment grid = content(home);
        assertTrue(grid instanceof BaseFragment);
        assertEquals("Music", home.getTitle());
        device.back();
        assertTrue(content(home) instanceof HomeFragment);

        // The Series and Channels entries open their own activities, passing the entry as
        // key_title.
        assertTrue(menu(home, "Series") instanceof SeriesListActivity);
        assertEquals("Series", device.top().getIntent().getStringExtra("key_title"));
        device.back();
        assertTrue(menu(home, "Channels") instanceof ChannelListActivity);
    }

    @Test
    public void categoryGridPagesPlacesAdsAndRetriesAFailedPage() throws Exception {
        Activity home = launch();
        // Comedy is opened first so that back from the Music grid lands on Comedy, as checked at
        // the end.
        menu(home, "Comedy");
        menu(home, "Music");
        RecyclerView grid = home.findViewById(R.id.recycler_view);
        // ads after the 5th and the 10th video
        assertEquals("111112111112", types(grid));
        // With the server down, the next page fails and the grid keeps its 12 items.
        device.api.stop();
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        device.settle();
        assertEquals(12, grid.getAdapter().getItemCount());

        // After the restart, scrolling away and back to the end asks for the page again. Music has
        // 14 videos, so this page adds the last 4: 12 + 4 = 16.
        serve(data -> { });
        grid.scrollToPosition(0);
        device.settle();
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        device.settle();
        assertTrue(device.api.requests.toString(), device.api.requests.contains("videos?category_id=1&limit=10,10&pid=911"));
        assertEquals(16, grid.getAdapter().getItemCount());

        // With no active network, tapping a video shows the connection message and does not leave
        // home.
        shadowOf((ConnectivityManager) Device.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        device.tap("Music Song 14");
        assertTrue(device.screen().contains("Please check your internet connection and try again."));
        assertTrue(device.top() instanceof HomeActivityNF);
        device.back();
        assertEquals("Comedy", home.getTitle());
    }
}
