/*
 * Shows a vertically paged list of videos in which the page that settles on screen gets its own
 * player fragment, starting from the single video passed in the launching Intent. When the first
 * player is added, related or latest videos are fetched once and appended, then native ad rows are
 * interleaved into the same videos list that the adapter renders. videoIndex names the playing row
 * and previousVideoIndex the row whose player was last added, so a repeated request for the same
 * row is skipped. A video with no playable URL first has its metadata fetched behind a waiting
 * dialog, and dismissing that dialog closes the screen while shouldFinish is set. Player callbacks
 * store each video's progress, move to the next page on completion and re-lay out the current row
 * when the orientation flips, while a call-state listener pauses playback during phone calls.
 */
package com.pellevik.phando.player;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.android.gms.ads.AdView;
import com.pellevik.phando.R;
import com.pellevik.phando.constants.AdConfig;
import com.pellevik.phando.constants.Constants;
import com.pellevik.phando.constants.Key;
import com.pellevik.phando.factory.FeatureConfigFactory;
import com.pellevik.phando.home.Session;
import com.pellevik.phando.home.Video;
import com.pellevik.phando.home.VideosPresenter;
import com.pellevik.phando.home.VideosPresenterImpl;
import com.pellevik.phando.home.VideosView;
import com.pellevik.phando.nativeads.FacebookAdStatusCallback;
import com.pellevik.phando.nativeads.FacebookNativeAdsManager;
import com.pellevik.phando.splash.Category;
import com.pellevik.phando.ui.WaitingDialog;
import com.pellevik.phando.utils.DialogUtils;
import com.pellevik.phando.utils.FloatingViewService;
import com.pellevik.phando.utils.MyLog;
import com.pellevik.phando.utils.PreferencesUtils;
import com.pellevik.phando.utils.TrackingUtils;
import com.pellevik.phando.utils.Utils;
import com.pellevik.phandoplayer.VideoPlayerCallbackListener;
import com.pellevik.phandoplayer.VideoPlayerFragment;
import com.pellevik.phandoplayer.player.DeviceOrientationListener;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Serves as the adapter's selection listener, the video and metadata presenters' view, and the
 * player fragment's callback listener, so each of those components reports back into the shared
 * fields below.
 */
public class PlayerListActivity extends AppCompatActivity implements VideosView, PlayerListRecyclerAdapter
        .RelatedVideosSelectedListener, VideoMetaDataView, DeviceOrientationListener, VideoPlayerCallbackListener {

    private static final String URL_KEY = "url";
    private static final String DESC_URL_KEY = "description_url";
    private static final String CORRELATOR_KEY = "correlator";
    private static final String PARAMS_ENCODING = "UTF-8";
    private static final String HL = "hl";

    /**
     * Request code for the overlay-permission settings screen; onActivityResult matches it to tell
     * that screen's result apart from others.
     */
    private static final int CODE_DRAW_OVER_OTHER_APP_PERMISSION = 1;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.video_player_screen_bottom_banner_container)
    FrameLayout adContainerBottomBanner;
    /**
     * Adapter rows in display order; ad placeholders are Video objects built with true, and
     * loadVideo skips them. Inserting rows shifts every position after the insertion point,
     * including the index fields below.
     */
    private List<Video> videos;
    private PlayerListRecyclerAdapter adapter;
    /**
     * Position of the video whose player is shown or being prepared; it is also passed to
     * findViewHolderForAdapterPosition, so it must stay aligned with adapter positions.
     */
    private int videoIndex;
    private VideoPlayerFragment videoPlayerFragment;
    private boolean isLatestVideo;
    private WaitingDialog waitingDialog;
    /**
     * Position whose fragment was last added without an exception; loadVideo ignores a request for
     * it, and setting it to -1 forces a reload of the same row.
     */
    private int previousVideoIndex;
    /**
     * True only until the first list fetch; loadVideo and onGetVideosSuccess clear it, so related
     * or latest videos are appended at most once per screen.
     */
    private boolean loadRelatedVideos = true;
    private PhoneStateListener phoneStateListener;
    private FacebookNativeAdsManager nativeAdsManager;
    private FacebookAdStatusCallback facebookAdStatusCallback;
    private AdView adViewBottomBanner;
    /**
     * Read by the waiting dialog's dismiss listener; the metadata callbacks clear it before they
     * dismiss, so only a dismissal from elsewhere while a request is pending finishes the screen.
     */
    private boolean shouldFinish;
    /**
     * True when the most recent ad event was PAUSED; onResume then rebuilds the player for the
     * current row.
     */
    private boolean adPaused;
    /**
     * Set when addVideoFragment threw, for example because the row's view holder was null;
     * onResume retries the add.
     */
    private boolean fragmentAddingException;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_list);
        ButterKnife.bind(this);
        // Stopping the floating player service means a video popped out earlier does not keep
        // playing alongside this screen.
        stopService(new Intent(getApplicationContext(), FloatingViewService.class));
        // The application holds one shared ads manager; this screen installs its listener here and
        // clears it in onDestroy.
        nativeAdsManager = ((Session) getApplication()).getNativeAdManager();
        nativeAdsManager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                MyLog.e("NativeAd loaded");
                // The callback exists only after loadNativeAd ran while ads were still loading;
                // before that, a load event is only logged.
                if (facebookAdStatusCallback != null) {
                    facebookAdStatusCallback.onFacebookAdLoaded(nativeAdsManager);
                }
            }

            @Override
            public void onAdError(AdError adError) {
                MyLog.e("NativeAd Error: " + adError.getErrorCode() + " " + adError.getErrorMessage());
            }
        });
        // initialize and set the adapter
        Intent intent = getIntent();
        // The launching Intent must carry a Video under Key.VIDEO; it becomes row 0, which matches
        // videoIndex's default of 0.
        Video video = (Video) intent.getSerializableExtra(Key.VIDEO);
        isLatestVideo = intent.getBooleanExtra(Key.IS_LATEST, false);
        videos = new ArrayList<>();
        videos.add(video);
        adapter = new PlayerListRecyclerAdapter(this, videos, nativeAdsManager, this);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once the PagerSnapHelper has settled, the first visible position is the page on
                // screen, so playback follows it. loadVideo ignores ad rows and the index already
                // playing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                    loadVideo(linearLayoutManager.findFirstVisibleItemPosition());
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        recyclerView.setNestedScrollingEnabled(true);
        // PagerSnapHelper makes every fling settle on a single row, which the idle-state scroll
        // listener relies on.
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        loadRelatedVideos = true;
        // A video with no URL needs its metadata fetched first; otherwise the 500 ms delay gives
        // the RecyclerView time to lay out row 0, whose view holder addVideoFragment needs.
        if (TextUtils.isEmpty(video.getVideoUrl())) {
            fetchVideoDetailsAndPlay(video);
        } else {
            //add the fragment after a short delay
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The screen may already be closing by the time the delayed task runs.
                    if (!isFinishing())
                        addVideoFragment(); //request related videos inside this method
                }
            }, 500L);
        }
        // Only builds the listener; it is registered in onResume and unregistered in onPause.
        initTelephonyManager();
        loadAdBottomBanner();
        TrackingUtils.sendScreenTracker(this, Constants.VIDEOPLAYER);
    }

    private void loadAdBottomBanner() {
        adViewBottomBanner = AdConfig.setupBannerAd(this, adContainerBottomBanner);
    }

    /**
     * Inserts an ad row after each video except the last. For example, with [V0, V1, V2], i=1
     * gives [V0, A, V1, V2], i=3 gives [V0, A, V1, A, V2], and i=5 is not below 5, so the loop
     * stops.
     */
    private void loadNativeAd() {
        if (nativeAdsManager.isLoaded()) {
            for (int i = 1; i < videos.size(); i += 2) { //inserting an ad after every video
                videos.add(i, new Video(true));
            }
            adapter.notifyDataSetChanged();
        } else if (facebookAdStatusCallback == null) {
            facebookAdStatusCallback = new FacebookAdStatusCallback() {
                @Override
                public void onFacebookAdLoaded(final FacebookNativeAdsManager nativeAdsManager) {
                    for (int i = 1; i < videos.size(); i += 2) { //inserting an ad after every video
                        // Rows that are already ads are skipped, so a repeated load does not stack
                        // two ads together. A row inserted above the playing video moves it down.
                        if (!videos.get(i).isAd()) {
                            videos.add(i, new Video(true));
                            // For example, with videoIndex 2 in [V0, V1, V2], inserting at 1
                            // raises it to 3, so it still points at V2.
                            if (i <= videoIndex) videoIndex++;
                            if (i <= previousVideoIndex) previousVideoIndex++;
                        }
                    }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onFacebookAdError(final FacebookNativeAdsManager nativeAdsManager) {
                }
            };
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adViewBottomBanner != null) {
            MyLog.e("Bottom Banner Ad is destroyed");
            adViewBottomBanner.destroy();
        }
        dismissProgress();
        // The application-wide ads manager would otherwise keep this screen.
        nativeAdsManager.setListener(null);
    }

    private void initTelephonyManager() {
        // Playback is paused while the phone rings or a call is active; returning to idle does not
        // resume it.
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                if (state == TelephonyManager.CALL_STATE_RINGING) {
                    if (videoPlayerFragment != null)
                        videoPlayerFragment.pauseVideo();
                } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                    //nothing do here
                } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    if (videoPlayerFragment != null)
                        videoPlayerFragment.pauseVideo();
                }
                super.onCallStateChanged(state, incomingNumber);
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting previousVideoIndex to -1 defeats loadVideo's same-row check, so the player for
        // the current row is rebuilt after an ad was paused.
        if (adPaused) {
            previousVideoIndex = -1;
            loadVideo(videoIndex);
        } else if (fragmentAddingException) {
            addVideoFragment();
        }
        TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (mgr != null) {
            // Call-state updates are received only while the screen is in the foreground; onPause
            // switches them off with LISTEN_NONE.
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (mgr != null) {
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    /**
     * Works on the row at videoIndex rather than on its argument, so callers must set videoIndex
     * first, as loadVideo does.
     */
    private void fetchVideoDetailsAndPlay(Video video) {
        // When this config flag holds, no request is made: the URL and thumbnail are formed by
        // prefixing the row's CDN URL to its path and its thumbnail.
        if (FeatureConfigFactory.getFeatureConfigInterfaceInstance().isPatrika()) {
            shouldFinish = false;
            videos.get(videoIndex).setVideoUrl(videos.get(videoIndex).getCdnUrl() + videos.get(videoIndex).getPath());
            videos.get(videoIndex).setThumbnail(videos.get(videoIndex).getCdnUrl() + videos.get(videoIndex).getThumbnail());
            try {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing())
                            addVideoFragment();
                    }
                }, 500L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Otherwise a metadata request runs behind the dialog, and its answer arrives in
            // onGetVideoMetaDataSuccess or onGetVideoMetaDataError.
            shouldFinish = true;
            showProgress("Please wait...");
            VideoMetadataPresenter presenter = new VideoMetadataPresenterImpl(this);
            presenter.getVideoMetadata(videos.get(videoIndex).getEntryId());
        }
    }

    /**
     * Called with the settled first visible position. Ad rows and the row already playing are
     * ignored, so small scrolls that settle back on the same page do nothing.
     */
    private void loadVideo(int index) {
        if (previousVideoIndex != index && !videos.get(index).isAd()) {
            videoIndex = index;
            // Any page change after the first stops further list fetches from addVideoFragment.
            loadRelatedVideos = false;
            if (TextUtils.isEmpty(videos.get(index).getVideoUrl())) {
                fetchVideoDetailsAndPlay(videos.get(index));
            } else {
                addVideoFragment();
            }
            // The bottom banner gets a new ad request each time a different video starts.
            if (adViewBottomBanner != null)
                adViewBottomBanner.loadAd(AdConfig.getAdRequest());
        }
    }

    /**
     * Builds a new player fragment for the row at videoIndex and places it into that row's
     * container, replacing any fragment already shown in a container with the same id. If the row
     * has no view holder yet, the replace step throws and the catch block marks the attempt for a
     * retry.
     */
    private void addVideoFragment() {

        try {
            Video video = videos.get(videoIndex);
            PlayerListRecyclerAdapter.ViewHolderVideo viewHolder = (PlayerListRecyclerAdapter.ViewHolderVideo)
                    recyclerView.findViewHolderForAdapterPosition(videoIndex);

            videoPlayerFragment = new VideoPlayerFragment();
            Bundle bundle = new Bundle();
            // A resumed video has nonzero progress, including -1 after completion, and gets an
            // empty ad URL so the pre-roll does not play again; progress 0 passes the row's ad
            // URL.
            bundle.putString("adUrl", video.getProgress() != 0 ? "" : video.getVideoAdUrl());
            bundle.putString("videoUrl", video.getVideoUrl());
            bundle.putString("thumbDefaultResId", video.getThumbnail());
            // The player starts from the stored progress, which onVideoProgress keeps current.
            bundle.putInt("videoPosition", video.getProgress());
            videoPlayerFragment.setArguments(bundle);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(viewHolder.videoPlayerContainer.getId(), videoPlayerFragment)
                    .commit();

            if (loadRelatedVideos) {
                VideosPresenter presenter = new VideosPresenterImpl(this);
                if (isLatestVideo) {
                    presenter.setType(Constants.Video.LATEST);
                    // Requests page 0 of the latest-videos category; onGetVideosSuccess receives
                    // the result.
                    presenter.loadVideosByCategory(0, new Category(Constants.LATEST_VIDEO_CATEGORY, getString(R.string.label_latest_videos)), false);
                } else {
                    presenter.setType(Constants.Video.RELATEDVIDEOS);
                    presenter.loadRelatedVideos(video.getEntryId(), false);
                }
            }
            // Recorded only after the fragment was committed, so a failed attempt leaves the row
            // eligible for loadVideo again.
            previousVideoIndex = videoIndex;
            hideUnhideDetailLayout();
            fragmentAddingException = false;
        } catch (Exception e) {
            e.printStackTrace();
            fragmentAddingException = true;
        }
    }

    /**
     * Creates the dialog once and reuses it until dismissProgress clears it; the message is set
     * only on creation, so a later call with different text keeps the earlier message.
     */
    @Override
    public void showProgress(String message) {
        if (waitingDialog == null) {
            waitingDialog = new WaitingDialog(this);
            waitingDialog.setMessage(message);
            waitingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (shouldFinish) {
                        finish();
                    }
                }
            });
        }
        // Showing a dialog on a finishing activity is avoided.
        if (!isFinishing()) {
            waitingDialog.show();
        }
    }

    @Override
    public void dismissProgress() {
        // A dialog that was created but is not showing is kept, so its earlier message and
        // listener stay in place.
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
            waitingDialog = null;
        }
    }

    /**
     * The parameter shadows the field; this.videos is the adapter's list. In latest mode, the
     * first fetched entry with the playing video's entry id is dropped so it is not listed twice.
     */
    @Override
    public void onGetVideosSuccess(List<Video> videos, Constants.Video videoType, int pCount, Category category) {
        if (isLatestVideo) {
            for (int i = 0; i < videos.size(); i++) {
                if (videos.get(i).getEntryId().equals(this.videos.get(videoIndex).getEntryId())) {
                    videos.remove(i); //remove the currently playing video from the list
                    break;
                }
            }
        }
        // Fetched videos go after the existing rows; loadNativeAd then interleaves ads through the
        // whole list.
        this.videos.addAll(videos);
        adapter.notifyDataSetChanged();
        loadRelatedVideos = false;
        loadNativeAd();
    }

    @Override
    public void onGetVideosError(String errorMessage, Constants.Video videoType, int pCount, Category category) {
    }

    @Override
    public void onVideoSelected(Video item) {
    }

    /**
     * An index equal to the row count wraps to the top; for example, with 5 rows, index 5 scrolls
     * to 0. The idle scroll listener then loads whatever row settles.
     */
    @Override
    public void onNextVideoButtonClicked(int index) {
        if (index == videos.size()) {
            recyclerView.smoothScrollToPosition(0);
        } else {
            recyclerView.smoothScrollToPosition(index);
        }
    }

    @Override
    public void onPopOutButtonClicked(int index) {
        // From API 23 on, drawing over other apps needs a grant from the user on the system
        // settings screen, and the result comes back through onActivityResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, CODE_DRAW_OVER_OTHER_APP_PERMISSION);
        } else {
            popOutVideo();
        }
    }

    /**
     * Hands the current Video, including its stored progress, to the floating service, then
     * reports RESULT_OK and closes this screen.
     */
    private void popOutVideo() {
        Intent intent = new Intent(getApplicationContext(), FloatingViewService.class);
        intent.putExtra(Key.VIDEO, videos.get(videoIndex));
        startService(intent);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //Check if the permission is granted or not.
        if (requestCode == CODE_DRAW_OVER_OTHER_APP_PERMISSION) {
            // The settings screen's result code does not carry the grant, so the permission is
            // checked again.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(this)) {

                //Start the service to pop-out the video
                popOutVideo();
            } else { //Permission is not available
                Toast.makeText(this,
                        "Draw over other app permission is required for using this feature.",
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Only the first metadata entry is used; an empty list or a null first entry leaves empty
     * URLs, yet a player is still added.
     */
    @Override
    public void onGetVideoMetaDataSuccess(List<VideoMetadata> metadataList) {
        // Cleared before dismissing so the dialog's dismiss listener does not close the screen.
        shouldFinish = false;
        dismissProgress();
        String videoAdUrl;
        String videoUrl;
        if (metadataList.size() > 0 && metadataList.get(0) != null) {
            videoAdUrl = metadataList.get(0).getVastUrl();
            // The stream URL is chosen from the entry's flavours using the row's CDN URL.
            videoUrl = Utils.getVideoUrl(metadataList.get(0).getFlavours(),
                    videos.get(videoIndex).getCdnUrl());
        } else {
            videoAdUrl = "";
            videoUrl = "";
        }
        videos.get(videoIndex).setVideoUrl(videoUrl);
        videos.get(videoIndex).setVideoAdUrl(videoAdUrl);
        // The thumbnail is built after the URL fields are set on the row.
        videos.get(videoIndex).setThumbnail(Utils.createThumbnailUrl(videos.get(videoIndex)));
        MyLog.e("Vast Url: " + videoAdUrl);
        try {
            addVideoFragment();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGetVideoMetaDataError(String errorMessage) {
        // previousVideoIndex stays unchanged here, so the next idle scroll onto this row requests
        // its metadata again.
        shouldFinish = false;
        dismissProgress();
        DialogUtils.showMessage(this, errorMessage, 0, true);
    }

    @Override
    public void changeOrientation(ImageView orientationButtonImageView) {
        // Toggles orientation from the current configuration; an undefined orientation value
        // matches neither case, and nothing changes.
        final int currentOrientation = getResources().getConfiguration().orientation;
        switch (currentOrientation) {
            case Configuration.ORIENTATION_PORTRAIT: {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                orientationButtonImageView.setImageResource(R.drawable.screen_zoom_out);
                break;
            }
            case Configuration.ORIENTATION_LANDSCAPE: {
                // Forces portrait, then after 2 s hands rotation back to the user setting so
                // turning the device can switch orientation again.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing())
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                    }
                }, 2000L);
                orientationButtonImageView.setImageResource(R.drawable.screen_zoom_in);
                break;
            }
        }
    }

    @Override
    public void onNextButtonClicked() {
        //nothing goes here
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Nothing is re-laid out until a player exists.
        if (videoPlayerFragment != null) {
            // Controls are redrawn after the same 500 ms delay that hideUnhideDetailLayout waits
            // before resizing the row.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing())
                        videoPlayerFragment.redrawControls();
                }
            }, 500L);
            hideUnhideDetailLayout();
            // Applied immediately, then again by the delayed task in hideUnhideDetailLayout.
            videoPlayerFragment.applyLandScapeChange(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Looks up the playing row's holder when called and uses it 500 ms later; when the holder is
     * null, only the banner, status bar and player mode change.
     */
    private void hideUnhideDetailLayout() {
        int orientation = getResources().getConfiguration().orientation;
        final PlayerListRecyclerAdapter.ViewHolderVideo viewHolder = (PlayerListRecyclerAdapter.ViewHolderVideo)
                recyclerView.findViewHolderForAdapterPosition(videoIndex);
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT: {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing() && videoPlayerFragment != null) {
                            adContainerBottomBanner.setVisibility(View.VISIBLE);
                            showVideoDetailView();
                            showStatusBar();
                            videoPlayerFragment.applyLandScapeChange(false);
                            if (viewHolder != null) {
                                if (viewHolder.seriesName != null)
                                    viewHolder.seriesName.setVisibility(viewHolder.seriesName.getText().length() > 0 ? View.VISIBLE : View.GONE);
                                if (viewHolder.btnNextVideo != null)
                                    viewHolder.btnNextVideo.setVisibility(View.VISIBLE);
                                if (viewHolder.txtTitle != null)
                                    viewHolder.txtTitle.setVisibility(View.VISIBLE);
                                if (viewHolder.txtDescription != null)
                                    viewHolder.txtDescription.setVisibility(View.VISIBLE);
                                if (viewHolder.txtAge != null)
                                    viewHolder.txtAge.setVisibility(View.VISIBLE);
                                if (viewHolder.videoPlayerContainer != null)
                                    viewHolder.videoPlayerContainer.getLayoutParams().height = Utils.getProportionalHeight(PlayerListActivity.this);
                            }
                        }
                    }
                }, 500L);
                break;
            }
            case Configuration.ORIENTATION_LANDSCAPE: {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing() && videoPlayerFragment != null) {
                            hideVideoDetailView();
                            hideStatusBar();
                            adContainerBottomBanner.setVisibility(View.GONE);
                            videoPlayerFragment.applyLandScapeChange(true);
                            if (viewHolder != null) {
                                if (viewHolder.seriesName != null)
                                    viewHolder.seriesName.setVisibility(View.GONE);
                                if (viewHolder.btnNextVideo != null)
                                    viewHolder.btnNextVideo.setVisibility(View.GONE);
                                if (viewHolder.txtTitle != null)
                                    viewHolder.txtTitle.setVisibility(View.GONE);
                                if (viewHolder.txtDescription != null)
                                    viewHolder.txtDescription.setVisibility(View.GONE);
                                if (viewHolder.txtAge != null)
                                    viewHolder.txtAge.setVisibility(View.GONE);
                                if (viewHolder.videoPlayerContainer != null)
                                    viewHolder.videoPlayerContainer.getLayoutParams().height = Utils.getScreenHeight(PlayerListActivity.this);
                            }
                        }
                    }
                }, 500L);
                break;
            }
        }
    }

    /**
     * The caller also hides the status bar, so these wrappers repeat that step.
     */
    private void hideVideoDetailView() {
        hideStatusBar();
    }

    private void showVideoDetailView() {
        showStatusBar();
    }

    private void hideStatusBar() {
        // On API 19 and above, sticky immersive mode lets a swipe briefly reveal the bars before
        // they hide again; API 16 to 18 only hides them, and older versions change nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    private void showStatusBar() {
        // Clears the fullscreen and hide-navigation flags set by hideStatusBar on API 16 and
        // above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    @Override
    public void onVideoEvent(String action) {
        // Action names are matched without regard to case. After Play, a 1 s delay increments the
        // stored play count and shows the pop-out button, while the play tracker is sent at once.
        if (action.equalsIgnoreCase("Play")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        PreferencesUtils.saveIntegerPreferences(Key.VIDEO_PLAY_COUNT, PreferencesUtils.getIntegerPreferences(Key.VIDEO_PLAY_COUNT) + 1);
                        PlayerListRecyclerAdapter.ViewHolderVideo viewHolder = (PlayerListRecyclerAdapter.ViewHolderVideo)
                                recyclerView.findViewHolderForAdapterPosition(videoIndex);
                        if (viewHolder != null)
                            viewHolder.btnPopoutWindow.setVisibility(View.VISIBLE);
                    }
                }
            }, 1000L);

            TrackingUtils.sendPiwikTrackerVideoPlay(this, "Play", videos.get(videoIndex).getTitle());
        } else if (action.equalsIgnoreCase("Completed")) {
            // -1 marks the row as finished; it is nonzero, so a rebuilt player skips the pre-roll.
            videos.get(videoIndex).setProgress(-1);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        // Scrolls one row down after 2 s; if that row is an ad, loadVideo ignores
                        // it, so playback waits for the next video.
                        recyclerView.smoothScrollToPosition(videoIndex + 1);
                    }
                }
            }, 2000L);
        }
    }

    /**
     * Stores the given position and rebuilds the player for the same row, which restarts it from
     * there without the pre-roll when the position is nonzero.
     */
    @Override
    public void onVideoEvent(String message, int progress) {
        videos.get(videoIndex).setProgress(progress);
        addVideoFragment();
    }

    @Override
    public void onAdEvent(AdEvent.AdEventType message) {

        MyLog.e("Ad Eevnt", message.name());
        // Reflects only the latest ad event, so any later event clears the paused state.
        adPaused = AdEvent.AdEventType.PAUSED == message;

        PlayerListRecyclerAdapter.ViewHolderVideo viewHolder = (PlayerListRecyclerAdapter.ViewHolderVideo)
                recyclerView.findViewHolderForAdapterPosition(videoIndex);

        // Any ad event hides the pop-out button, and the next Play event shows it again.
        if (viewHolder != null)
            viewHolder.btnPopoutWindow.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAdEvent(String action) {
        TrackingUtils.sendPiwikTrackerAdPlay(this, action, action);
    }

    @Override
    public void onAdErrorEvent(String action, String message) {
        TrackingUtils.sendPiwikTrackerAdError(this, action, message);
    }

    @Override
    public void onVideoProgress(int currentProgress) {
        // The stored position feeds addVideoFragment's start position and the Video handed to the
        // floating service.
        videos.get(videoIndex).setProgress(currentProgress);
    }

    @Override
    public void logEvent(String message) {
        MyLog.e("Log Eevnt", message);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy wraps the base context so its font handling applies to views inflated by
        // this screen.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
