/*
 * String keys for putting values into and reading them from Bundles and Intent extras. Both the
 * sender and the receiver must use the same constant.
 */
package com.pellevik.phando.constants;

/**
 * Every value starts with "key_" and all values are distinct. A duplicate would make two extras
 * overwrite each other in the same Bundle. Some names differ from their values, for example VIDEO
 * maps to "key_video_id".
 */
public class Key {

    /*key for bundle*/
    public static final String VIDEO = "key_video_id";
    public static final String VIDEO_LIST = "key_video_list";
    public static final String THUMBNAIL = "key_thumbnail";
    public static final String CATEGORY = "key_category_id";
    public static final String SERIES = "key_media_series";
    public static final String SERIES_NAME = "key_media_series_name";
    public static final String MEDIA_ID = "key_media_id";
    public static final String MEDIA_AD_URL = "key_media_ad_url";
    public static final String MEDIA_PUBLISHED_DATE = "key_media_published_date";
    public static final String CHANNEL = "key_media_channel";
    public static final String IS_LATEST = "key_is_latest";
    public static final String SEARCH_QUERY = "key_search_query";
    public static final String SEARCH_RESULT = "key_search_result";
    public static final String TITLE = "key_title";
    public static final String KEY_SESSION = "key_session";
    public static final String KEY_LANGUAGE = "key_language";
    public static final String CATEGORIES = "key_categories";
    public static final String KEY_SUNSIGNS = "key_sunsigns";
    public static final String HOROSCOPE_COUNT = "key_horoscope_count";
    public static final String KEY_TYPES = "key_types";
    public static final String CDN_URL = "key_cdn_url";
    public static final String VIDEO_PLAY_COUNT = "key_video_play_count";
}
