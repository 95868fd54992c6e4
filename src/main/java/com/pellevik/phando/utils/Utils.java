/*
 * Shared helpers for screens: network and error checks, transitions, screen sizes, image loading
 * and toasts, picking a playable video URL from its flavours, building absolute thumbnail URLs,
 * and turning API release dates into "n units ago" text. Both URL builders end in joinUrl, which
 * puts exactly one slash between a CDN base and a path. The class keeps no state between calls.
 */
package com.pellevik.phando.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonParseException;
import com.pellevik.phando.constants.Constants;
import com.pellevik.phando.home.Video;
import com.pellevik.phando.player.VideoMetadata;
import com.pellevik.phando.retrofit.NullResponseError;
import com.pellevik.phando.retrofit.ServerResponseError;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Utils {

    /**
     * Release dates of the API, e.g. "2018-05-01 18:30:00".
     */
    private static final String RELEASE_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * Flavours in the order they are preferred: the adaptive stream, then mp4 from the best.
     */
    private static final int[] FLAVOUR_PREFERENCE = {Constants.FLAVOUR_NAME_720, Constants.FLAVOUR_NAME_480,
            Constants.FLAVOUR_NAME_360, Constants.FLAVOUR_NAME_240, Constants.FLAVOUR_NAME_144};

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and a missing active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The message of constants.Constants that tells the user what went wrong.
     */
    public static String getErrorMessage(Throwable t) {
        MyLog.e("Request failed: " + t);
        // The checks run from most to least specific: timeouts, unknown hosts and refused
        // connections are IOExceptions too, so they must come before the generic IOException
        // branch, and so must the cancelled check.
        if (t instanceof ServerResponseError) {
            return t.getMessage();
        } else if (t instanceof NullResponseError) {
            return Constants.SERVER_ERROR;
        } else if (t instanceof JsonParseException) {
            return Constants.SERVER_ERROR_JSON_EXCEPTION;
        } else if (t instanceof SocketTimeoutException) {
            return Constants.SERVER_TIMEOUT_ERROR;
        } else if (t instanceof UnknownHostException) {
            return Constants.NETWORK_ERROR;
        } else if (t instanceof ConnectException) {
            return Constants.SERVER_CONNECTION_ERROR;
        } else if (t instanceof IOException && "Canceled".equalsIgnoreCase(t.getMessage())) {
            return Constants.USER_CANCELLED_ERROR;
        } else if (t instanceof IOException) {
            return Constants.CONNECTION_ERROR;
        }
        return Constants.APPLICATION_ERROR;
    }

    /**
     * "next", "back" or "zero" (no animation).
     */
    public static void animateActivity(Activity activity, String direction) {
        if ("next".equals(direction)) {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else if ("back".equals(direction)) {
            activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        } else {
            // Any other direction, null included, turns the transition off.
            activity.overridePendingTransition(0, 0);
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The height of a 16:9 box as wide as the screen.
     */
    public static int getProportionalHeight(Context context) {
        // Integer division truncates: a 1080 px wide screen gives 9720 / 16 = 607.
        return getScreenWidth(context) * 9 / 16;
    }

    public static void displayImage(Context context, String url, int placeholder, int error, ImageView imageView) {
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(placeholder).error(error)).into(imageView);
    }

    public static void showErrorToast(Context context, String message, int duration) {
        // 0 means short and any other value means long.
        Toast.makeText(context, message, duration == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }

    /**
     * The horoscope is not part of this build.
     */
    public static void launchHoroscope(Activity activity) {
        DialogUtils.showMessage(activity, "Horoscope is not available.", 0, false);
    }

    /**
     * The URL of the preferred flavour (FLAVOUR_PREFERENCE), the video's CDN URL joined to its path;
     * "" when there is none.
     */
    public static String getVideoUrl(List<VideoMetadata.Flavour> flavours, String cdnUrl) {
        // A null or empty list gives an empty URL without touching the CDN base.
        if (flavours == null || flavours.isEmpty()) {
            return "";
        }
        VideoMetadata.Flavour chosen = null;
        // The first m3u8 flavour wins wherever it stands in the list.
        for (VideoMetadata.Flavour flavour : flavours) {
            if (Constants.MEDIA_TYPE_M3U8.equalsIgnoreCase(flavour.getMediaType())) {
                chosen = flavour;
                break;
            }
        }
        // Without one, the outer loop walks the preference order, so with mp4 flavours named
        // FLAVOUR_NAME_480 and FLAVOUR_NAME_720 the 720 one is chosen in either list order; the
        // loop ends as soon as chosen is set.
        for (int i = 0; chosen == null && i < FLAVOUR_PREFERENCE.length; i++) {
            for (VideoMetadata.Flavour flavour : flavours) {
                if (Constants.MEDIA_TYPE_MP4.equalsIgnoreCase(flavour.getMediaType())
                        && flavour.getFlavourName() == FLAVOUR_PREFERENCE[i]) {
                    chosen = flavour;
                    break;
                }
            }
        }
        // If neither rule matches, the first flavour's path is used, whatever its type.
        return joinUrl(cdnUrl, (chosen != null ? chosen : flavours.get(0)).getPath());
    }

    /**
     * The thumbnail as an absolute URL: a relative one is joined to the video's CDN URL.
     */
    public static String createThumbnailUrl(Video video) {
        String thumbnail = video.getThumbnail();
        // Empty or null thumbnails come back unchanged, so null stays null; absolute http and
        // https URLs are not joined.
        if (TextUtils.isEmpty(thumbnail) || thumbnail.startsWith("http://") || thumbnail.startsWith("https://")) {
            return thumbnail;
        }
        return joinUrl(video.getCdnUrl(), thumbnail);
    }

    private static String joinUrl(String base, String path) {
        // Worked cases: base "a/" with path "/b" gives "a/b", "a" with "b" gives "a/b", and "a/"
        // with "b" gives "a/b"; an empty base returns the path (null as ""), an empty path returns
        // the base.
        if (TextUtils.isEmpty(base)) return path == null ? "" : path;
        if (TextUtils.isEmpty(path)) return base;
        if (base.endsWith("/") && path.startsWith("/")) return base + path.substring(1);
        if (!base.endsWith("/") && !path.startsWith("/")) return base + "/" + path;
        return base + path;
    }

    /**
     * How long ago a release date (RELEASE_DATE_FORMAT) was, e.g. "3 days ago"; "" when it is not
     * such a date.
     */
    public static String calculateAge(String releaseDate) {
        Date date;
        try {
            // The US locale keeps the fixed pattern independent of the device language; a null
            // date throws NullPointerException and, like an unparseable one, gives "".
            date = new SimpleDateFormat(RELEASE_DATE_FORMAT, Locale.US).parse(releaseDate);
        } catch (ParseException | NullPointerException e) {
            return "";
        }
        // Future dates are clamped to 0 seconds and so read "Just now".
        long seconds = Math.max(0, (System.currentTimeMillis() - date.getTime()) / 1000);
        long[] sizes = {365L * 24 * 3600, 30L * 24 * 3600, 7L * 24 * 3600, 24 * 3600, 3600, 60};
        String[] units = {"year", "month", "week", "day", "hour", "minute"};
        // Largest unit first, with months of 30 days: 3 days 5 hours is 277200 s, under a week, so
        // the day unit gives 3 and "3 days ago"; anything under 60 s falls through to "Just now".
        for (int i = 0; i < sizes.length; i++) {
            long count = seconds / sizes[i];
            if (count > 0) {
                return count + " " + units[i] + (count > 1 ? "s" : "") + " ago";
            }
        }
        return "Just now";
    }
}
