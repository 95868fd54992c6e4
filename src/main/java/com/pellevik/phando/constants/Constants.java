/*
 * Shared constants for the app: category ids, activity request codes, paging limits, user-facing
 * error texts, screen names, media types, language codes and two enums of type codes. PID and
 * LANG_ID are the only values not fixed in code: they are read from the feature config the first
 * time this class is initialised. The feature config must therefore be ready before any code
 * touches Constants.
 */
package com.pellevik.phando.constants;

import com.pellevik.phando.factory.FeatureConfigFactory;
import com.pellevik.phando.utils.BasicItem;

import java.util.ArrayList;
import java.util.List;

public class Constants {

    /**
     * Category ids are strings rather than ints. The special lists use negative values from "-1"
     * to "-7", and horoscope uses "0"; all eight values are distinct.
     */
    public static final String CHANNEL_CATEGORY = "-7";

    public static final String SERIES_CATEGORY = "-6";
    public static final String LATEST_VIDEO_CATEGORY = "-3";
    public static final String MOST_VIEWED_VIDEO_CATEGORY = "-5";
    public static final String FEATURED_VIDEO_CATEGORY = "-2";
    public static final String POPULAR_VIDEO_CATEGORY = "-4";
    public static final String HOROSCOPE_CATEGORY = "0";
    public static final String HOME_VIDEO_CATEGORY = "-1";

    /**
     * Request codes run from 10 to 17 with no repeats, so a result handler can tell which screen
     * returned by its code alone; a new code must not reuse one of these.
     */
    public static final int REQUEST_CODE_PLAYER = 10;
    public static final int REQUEST_CODE_SEARCH = 11;
    public static final int REQUEST_CODE_SEARCH_RESULT = 12;
    public static final int REQUEST_CODE_VIDEO_LIST = 13;
    public static final int REQUEST_CODE_SERIES_LIST = 14;
    public static final int REQUEST_CODE_CHANNEL_LIST = 15;
    public static final int REQUEST_CODE_HOROSCOPE = 16;
    public static final int REQUEST_CODE_HOROSCOPE_DETAILS = 17;
    /**
     * Page size of 10 items per paged request.
     */
    public static final int LIMIT_PAGINATION = 10;
    public static final int LIMIT_FEATURED_VIDEOS_HOME_PAGE = 5;

    public static final int HEADER_VIDEO_COUNT = 5;
    /**
     * CONNECTION_ERROR and NETWORK_ERROR hold the same text.
     */
    public static final String CONNECTION_ERROR = "Please check your internet connection and try again.";
    public static final String SERVER_TIMEOUT_ERROR = "Server is taking too much time to load.";
    public static final String USER_CANCELLED_ERROR = "Request canceled by user. Please try again.";
    public static final String SERVER_ERROR = "Server error, please try again after some time.";
    public static final String SERVER_ERROR_JSON_EXCEPTION = "Server response is invalid. Please try again after some time.";
    /**
     * Used as a format string. The uppercase %S converts its argument to upper case, so formatting
     * it with VIDEOS_NOT_FOUND_ERROR gives "VIDEOS NOT FOUND." followed by a blank line and the
     * refresh prompt.
     */
    public static final String RETRY_LABEL = "%S\n\nTouch here to refresh!";
    public static final String NETWORK_ERROR = "Please check your internet connection and try again.";
    public static final String SERVER_CONNECTION_ERROR = "Failed to connect to the server, please try after some time.";
    public static final String APPLICATION_ERROR = "Application Error. Please try again";
    public static final String VIDEOS_NOT_FOUND_ERROR = "Videos not found.";

    // Screen names
    public static final String HOME = "HomeScreen";
    public static final String SERIES_SCREEN = "SeriesScreen";
    public static final String VIDEOPLAYER = "VideoPlayerScreen";
    public static final String CATEGORY_VIDEO = "CategoryVideoScreen";
    public static final String SEARCH = "SearchScreen";
    public static final String MENU = "MenuScreen";
    public static final String HOROSCOPE = "HoroscopeScreen";
    public static final String HOROSCOPE_DETAIL = "HoroscopeDetailScreen";
    public static final String SERIES_VIDEO_LIST = "SeriesVideoListScreen";

    public static final String ERROR_UNSUPPORTED_CHARACTER = "Invalid character";
    public static final String VALUE_PRICE_ZERO = "0";

    public static final String FB_INTERSTITIAL_ID_TEST = "YOUR_FB_INTERSTITIAL_TEST_PLACEMENT_ID";
    public static final String FB_BANNER_ID_TEST = "YOUR_FB_BANNER_TEST_PLACEMENT_ID";
    public static final String FB_BANNER_ID = "YOUR_FB_BANNER_PLACEMENT_ID";

    public static final String MEDIA_TYPE_MP4 = "mp4";
    public static final String MEDIA_TYPE_M3U8 = "m3u8";

    /**
     * Runs during static initialisation; if the feature config is not available then, loading
     * Constants fails with ExceptionInInitializerError.
     */
    public static final int PID = FeatureConfigFactory.getFeatureConfigInterfaceInstance().getPid();
    public static final int LANG_ID = FeatureConfigFactory.getFeatureConfigInterfaceInstance().getLangId();

    // App language codes
    public static final String LANG_HINDI = "hi";
    public static final String LANG_ENGLISH = "en";
    public static final String LANG_GUJRATI = "gu";
    public static final String LANG_MARATHI = "mr";

    /**
     * Plain int values equal to the number in each name.
     */
    public static final int FLAVOUR_NAME_720 = 720;
    public static final int FLAVOUR_NAME_480 = 480;
    public static final int FLAVOUR_NAME_360 = 360;
    public static final int FLAVOUR_NAME_240 = 240;
    public static final int FLAVOUR_NAME_144 = 144;

    /**
     * Each constant carries a fixed int code from 1 to 8, read through getType. No method maps a
     * code back to a constant, so any such lookup has to loop over values().
     */
    public static enum Video {

        FEATURED(1),
        LATEST(2),
        POPULAR(3),
        MOSTVIEWED(4),
        CATEGORY(5),
        SERIESVIDEOS(6),
        RELATEDVIDEOS(7),
        CHANNELVIDEOS(8);
        private int type;

        private Video(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Has a single constant, LANGUAGE, with code 1.
     */
    public static enum Spinner {

        LANGUAGE(1);
        private int type;

        private Spinner(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

    }

    /**
     * Pairs each language code with its label in its own script, in the order Hindi, English,
     * Gujarati, Marathi. It uses the same anonymous-subclass construction as above, so the list
     * can be changed at runtime.
     */
    public static final List<BasicItem> LANGUAGES = new ArrayList<BasicItem>() {{
        add(new BasicItem(LANG_HINDI, "हिंदी"));
        add(new BasicItem(LANG_ENGLISH, "English"));
        add(new BasicItem(LANG_GUJRATI, "ગુજરાતી"));
        add(new BasicItem(LANG_MARATHI, "मराठी"));
    }};

}
