/*
 * Splash screen that chains two server requests before opening HomeActivityNF. onCreate records
 * the start time and asks for app info. If the installed version code is below the store's, a
 * dialog offers the update; after declining, when no update is needed, or on any app-info error,
 * categories are fetched. Fetched categories get fixed entries per feature flag, replace the local
 * cache and are forwarded. If fetching fails, the cached list is used, and only with no cache is
 * an error shown.
 */
package com.pellevik.phando.splash;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.pellevik.phando.R;
import com.pellevik.phando.constants.Constants;
import com.pellevik.phando.constants.Key;
import com.pellevik.phando.factory.FeatureConfigFactory;
import com.pellevik.phando.homenf.HomeActivityNF;
import com.pellevik.phando.utils.DialogUtils;
import com.pellevik.phando.utils.MyLog;
import com.pellevik.phando.utils.SadhnaDBHelper;
import com.pellevik.phando.utils.Utils;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Splash screen that checks for app updates and loads the categories before opening the home screen.
 */
public class SplashActivity extends AppCompatActivity implements AppInfoView, CategoriesView {

    /**
     * Wall-clock time at creation; launchLandingScreen compares against it to decide whether to
     * delay.
     */
    private long currentTimeMilli;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentTimeMilli = System.currentTimeMillis();
        handleForceUpdate();
    }

    private void handleForceUpdate() {
        AppInfoPresenter presenter = new AppInfoPresenterImpl(this);
        presenter.getAppInfo();
    }

    private void fetchCategory() {
        CategoriesPresenter presenter = new CategoriesPresenterImpl(this);
        presenter.getCategories();
    }

    @Override
    public void onGetCategoriesSuccess(ArrayList<Category> categories) {
        SadhnaDBHelper dbHelper = new SadhnaDBHelper(this);
        // The cache is cleared and then rewritten with the augmented list below;
        // onGetCategoriesError reads that cache as its fallback.
        dbHelper.deleteCategories();
        // The server list is modified in place. For Sadhna, server categories [X, Y] become
        // horoscope, featured, latest, popular, most viewed, X, Y, series, channels; the fixed
        // indices 0 to 4 keep that order.
        if (FeatureConfigFactory.getFeatureConfigInterfaceInstance().isSadhna()) {
            categories.add(0, new Category(Constants.HOROSCOPE_CATEGORY, getString(R.string.label_your_horoscope)));
            categories.add(1, new Category(Constants.FEATURED_VIDEO_CATEGORY, getString(R.string.label_featured_video)));
            categories.add(2, new Category(Constants.LATEST_VIDEO_CATEGORY, getString(R.string.label_latest_videos)));
            categories.add(3, new Category(Constants.POPULAR_VIDEO_CATEGORY, getString(R.string.label_popular_videos)));
            categories.add(4, new Category(Constants.MOST_VIEWED_VIDEO_CATEGORY, getString(R.string.label_most_viewed_videos)));
            categories.add(new Category(Constants.SERIES_CATEGORY, getString(R.string.label_series)));
            categories.add(new Category(Constants.CHANNEL_CATEGORY, getString(R.string.label_channels)));
        } else if (FeatureConfigFactory.getFeatureConfigInterfaceInstance().isPatrika()) {
            categories.add(0, new Category(Constants.LATEST_VIDEO_CATEGORY, getString(R.string.label_latest_videos)));
        } else {
            categories.add(0, new Category(Constants.LATEST_VIDEO_CATEGORY, getString(R.string.label_latest_videos)));
            // Sandesh gets latest videos first but no series entry; every other configuration also
            // appends series at the end.
            if (!FeatureConfigFactory.getFeatureConfigInterfaceInstance().isSandesh()) {
                categories.add(new Category(Constants.SERIES_CATEGORY, getString(R.string.label_series)));
            }
        }
        dbHelper.addCategories(categories);
        launchLandingScreen(categories);
    }

    @Override
    public void onGetCategoriesError(String errorMessage) {
        SadhnaDBHelper dbHelper = new SadhnaDBHelper(this);
        ArrayList<Category> categories = dbHelper.getCategories();
        // Null and empty caches both count as no fallback; only then does the user see the error.
        if (categories != null && categories.size() > 0) {
            launchLandingScreen(categories);
        } else {
            DialogUtils.showMessage(this, errorMessage, 0, true);
        }
    }

    /**
     * The presenters call these around each request; the splash shows no separate indicator.
     */
    @Override
    public void showProgress(String message) {
        //DO NOTHING
    }

    @Override
    public void dismissProgress() {
        //DO NOTHING
    }

    private void launchLandingScreen(final ArrayList<Category> categories) {
        // A result within two seconds of onCreate waits a further fixed second. For example, ready
        // at 500 ms launches near 1500 ms, while ready at 2500 ms launches at once.
        if (System.currentTimeMillis() - currentTimeMilli < 2000) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skips launching if the activity is already finishing by the time the delay
                    // ends.
                    if (!isFinishing())
                        launch(categories);
                }
            }, 1000);
        } else {
            launch(categories);
        }
    }

    private void launch(final ArrayList<Category> categories) {
        Intent intent = new Intent(this, HomeActivityNF.class);
        intent.putExtra(Key.CATEGORIES, categories);
        try {
            // Forwards a non-empty is_notification extra from the intent that opened the splash,
            // so the home screen receives the same value.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                String isFromNotification = bundle.getString("is_notification");
                if (!TextUtils.isEmpty(isFromNotification)) {
                    intent.putExtra("is_notification", isFromNotification);
                }
            }
        } catch (Exception e) {

        }
        // Finishing takes the splash off the back stack, so Back from home does not return here.
        finish();
        startActivity(intent);
        Utils.animateActivity(SplashActivity.this, "next");
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy's wrapper so its font injection reaches views
        // inflated in this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onGetAppInfoSuccess(AppInfo appInfo) {
        int storeAppVersion = appInfo.getCurrentVersion();
        boolean forceUpdate = appInfo.isForceUpdate();
        // Stays 0 if the package lookup fails, which makes any positive store version count as
        // newer and prompts an update.
        int currentVersion = 0;
        try {
            currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        MyLog.e("Store app version: " + storeAppVersion);
        MyLog.e("Current app version: " + currentVersion);
        if (currentVersion < storeAppVersion) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.MaterialDialogSheet);
            dialog.setTitle("Update Available");
            dialog.setMessage("A new version of " + getString(R.string.app_name)
                    + " is available on Play Store. Do you want to update?");
            // Not cancelable, so the user must press a button. With forceUpdate no decline button
            // exists, and updating is the only way forward.
            dialog.setCancelable(false);
            dialog.setPositiveButton("Yes, update", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // Tries the market scheme first. If no app handles it,
                        // ActivityNotFoundException falls back to the web store page. Either way
                        // the splash finishes without fetching categories.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                    }
                    finish();
                }
            });

            if (!forceUpdate) {
                dialog.setNegativeButton("No, leave it!", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        fetchCategory();
                    }
                });
            }
            dialog.setIcon(android.R.drawable.ic_dialog_alert);
            dialog.show();
        } else {
            fetchCategory();
        }
    }

    @Override
    public void onGetAppInfoError(String errorMessage) {
        // An app-info failure does not block startup; the update check is skipped and loading
        // continues.
        fetchCategory();
    }
}
