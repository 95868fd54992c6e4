/*
 * Declares the GET endpoints for Retrofit, which turns each method into a request and returns a
 * Call that the caller must enqueue or execute. Query parameters are added to the base URL as
 * name=value pairs, and getVideoList puts its list argument in place of {list} in the path. Paged
 * endpoints take the limit as a single string, so callers build the "offset,count" text
 * themselves.
 */
package com.pellevik.phando.retrofit;

import com.pellevik.phando.channel.Channel;
import com.pellevik.phando.home.Video;
import com.pellevik.phando.player.VideoMetadata;
import com.pellevik.phando.series.Series;
import com.pellevik.phando.splash.AppInfo;
import com.pellevik.phando.splash.Category;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The REST API. A limit is the window "offset,count".
 */
public interface ApiService {

    /**
     * For example, getAppInfo("android", 7) requests appinfo?platform=android&pid=7 relative to
     * the base URL.
     */
    @GET("appinfo")
    Call<AppInfo> getAppInfo(@Query("platform") String platform, @Query("pid") int pid);

    @GET("categories")
    Call<ArrayList<Category>> getCategories(@Query("pid") int pid);

    /**
     * The limit string is sent exactly as the caller built it; for example, offset 20 with 10
     * items is passed as "20,10".
     */
    @GET("series")
    Call<List<Series>> getSeriesList(@Query("limit") String limit, @Query("pid") int pid);

    @GET("channel/series")
    Call<List<Series>> getSeriesByChannel(@Query("channel_id") String channelId, @Query("limit") String limit,
                                          @Query("lang_id") int langId, @Query("pid") int pid);

    /**
     * The result is a list even though only one media id is given, and unlike most endpoints no
     * pid is sent.
     */
    @GET("metadata")
    Call<List<VideoMetadata>> getVideoMetadataWithFlavour(@Query("lang_id") int langId, @Query("media_id") String mediaId);

    /**
     * list: latest, featured, popular or mostviewed.
     */
    @GET("videos/{list}")
    Call<List<Video>> getVideoList(@Path("list") String list, @Query("limit") String limit, @Query("pid") int pid);

    /**
     * Gives the videos of one category, paged by the limit window.
     */
    @GET("videos")
    Call<List<Video>> getVideosByCategory(@Query("category_id") String categoryId, @Query("limit") String limit,
                                          @Query("pid") int pid);

    @GET("series/videos")
    Call<List<Video>> getSeriesVideos(@Query("series_id") String seriesId, @Query("limit") String limit,
                                      @Query("pid") int pid);

    @GET("channel/videos")
    Call<List<Video>> getChannelVideos(@Query("channel_id") String channelId, @Query("limit") String limit,
                                       @Query("pid") int pid);

    @GET("videos/related")
    Call<List<Video>> getRelatedVideos(@Query("entry_id") String entryId, @Query("limit") String limit,
                                       @Query("pid") int pid);

    @GET("channels")
    Call<List<Channel>> getChannels(@Query("pid") int pid);

    /**
     * The query text is sent as q, and Retrofit URL-encodes it, so spaces and the marks that
     * SearchActivity allows go out escaped.
     */
    @GET("search")
    Call<List<Video>> searchVideos(@Query("q") String query, @Query("limit") String limit, @Query("pid") int pid);
}
