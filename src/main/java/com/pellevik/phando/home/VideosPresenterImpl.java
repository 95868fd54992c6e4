package com.pellevik.phando.home;

import com.pellevik.phando.constants.Constants;
import com.pellevik.phando.retrofit.ApiClient;
import com.pellevik.phando.retrofit.ApiService;
import com.pellevik.phando.retrofit.NullResponseError;
import com.pellevik.phando.splash.Category;
import com.pellevik.phando.utils.MyLog;
import com.pellevik.phando.utils.Utils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads pages of Constants.LIMIT_PAGINATION videos. For a category the built-in ids choose the
 * list: "-3" latest, "-2" featured, "-4" popular, "-5" most viewed; any other id is a category.
 */
public class VideosPresenterImpl implements VideosPresenter {

    private final VideosView listener;
    private Constants.Video type;
    private Call<List<Video>> call;

    public VideosPresenterImpl(VideosView listener) {
        this(Constants.Video.CATEGORY, listener);
    }

    public VideosPresenterImpl(Constants.Video type, VideosView listener) {
        this.type = type;
        this.listener = listener;
    }

    @Override
    public void setType(Constants.Video type) {
        this.type = type;
    }

    @Override
    public void loadVideosByCategory(int pageCount, Category category, boolean showInfo) {
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        String limit = pageCount + "," + Constants.LIMIT_PAGINATION;
        String id = category.getId();
        Constants.Video callType = type;
        Call<List<Video>> newCall;
        if (type == Constants.Video.SERIESVIDEOS) {
            newCall = apiService.getSeriesVideos(id, limit, Constants.PID);
        } else if (type == Constants.Video.CHANNELVIDEOS) {
            newCall = apiService.getChannelVideos(id, limit, Constants.PID);
        } else if (Constants.LATEST_VIDEO_CATEGORY.equals(id)) {
            newCall = apiService.getVideoList("latest", limit, Constants.PID);
        } else if (Constants.FEATURED_VIDEO_CATEGORY.equals(id)) {
            newCall = apiService.getVideoList("featured", limit, Constants.PID);
        } else if (Constants.POPULAR_VIDEO_CATEGORY.equals(id)) {
            newCall = apiService.getVideoList("popular", limit, Constants.PID);
        } else if (Constants.MOST_VIEWED_VIDEO_CATEGORY.equals(id)) {
            newCall = apiService.getVideoList("mostviewed", limit, Constants.PID);
        } else {
            newCall = apiService.getVideosByCategory(id, limit, Constants.PID);
        }
        enqueue(newCall, callType, pageCount, category, showInfo);
    }

    @Override
    public void loadRelatedVideos(String entryId, boolean showInfo) {
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        enqueue(apiService.getRelatedVideos(entryId, "0," + Constants.LIMIT_PAGINATION, Constants.PID),
                type, 0, null, showInfo);
    }

    @Override
    public void searchVideos(int pageCount, String query, boolean showInfo) {
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        enqueue(apiService.searchVideos(query, pageCount + "," + Constants.LIMIT_PAGINATION, Constants.PID),
                type, pageCount, null, showInfo);
    }

    private void enqueue(Call<List<Video>> newCall, final Constants.Video callType, final int pageCount,
                         final Category category, boolean showInfo) {
        if (showInfo) {
            listener.showProgress("Loading videos...");
        }
        call = newCall;
        MyLog.e("Videos Url: " + newCall.request().url().toString());
        newCall.enqueue(new Callback<List<Video>>() {
            @Override
            public void onResponse(Call<List<Video>> call, Response<List<Video>> response) {
                if (response == null || response.body() == null) {
                    onFailure(call, new NullResponseError());
                } else {
                    listener.dismissProgress();
                    listener.onGetVideosSuccess(response.body(), callType, pageCount, category);
                }
            }

            @Override
            public void onFailure(Call<List<Video>> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                listener.dismissProgress();
                listener.onGetVideosError(Utils.getErrorMessage(t), callType, pageCount, category);
            }
        });
    }

    @Override
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }
}
