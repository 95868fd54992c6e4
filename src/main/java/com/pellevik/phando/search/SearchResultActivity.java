/*
 * Reuses the paged video list screen, titles it with the query from the starting intent, and
 * fetches each page through the presenter's search. The query is read from the intent again for
 * each page, so every page searches for the same text.
 */
package com.pellevik.phando.search;

import android.os.Bundle;

import com.pellevik.phando.constants.Constants;
import com.pellevik.phando.constants.Key;
import com.pellevik.phando.home.VideoListActivity;
import com.pellevik.phando.home.VideosPresenter;
import com.pellevik.phando.utils.TrackingUtils;

/**
 * The grid of videos matching key_search_query, paged like a video list.
 */
public class SearchResultActivity extends VideoListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(Key.SEARCH_QUERY));
        TrackingUtils.sendScreenTracker(this, Constants.SEARCH);
    }

    @Override
    protected void requestVideos(VideosPresenter presenter, int pageCount) {
        // pageCount is passed on as the list screen supplied it, together with the query and a
        // false flag.
        presenter.searchVideos(pageCount, getIntent().getStringExtra(Key.SEARCH_QUERY), false);
    }
}
