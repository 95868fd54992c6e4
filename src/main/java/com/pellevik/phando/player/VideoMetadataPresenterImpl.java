/*
 * Fetches a media item's metadata list over Retrofit and reports the outcome to the view.
 * getVideoMetadata builds and queues the call, and Retrofit then calls back onResponse or
 * onFailure. A missing body is routed through onFailure, so the view sees either a non-null list
 * or an error string.
 */
package com.pellevik.phando.player;

import com.pellevik.phando.constants.Constants;
import com.pellevik.phando.retrofit.ApiClient;
import com.pellevik.phando.retrofit.ApiService;
import com.pellevik.phando.retrofit.NullResponseError;
import com.pellevik.phando.utils.MyLog;
import com.pellevik.phando.utils.Utils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoMetadataPresenterImpl implements VideoMetadataPresenter, Callback<List<VideoMetadata>> {

    private VideoMetaDataView listener;

    public VideoMetadataPresenterImpl(VideoMetaDataView v) {
        listener = v;
    }

    @Override
    public void getVideoMetadata(String mediaId) {
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        Call<List<VideoMetadata>> call = apiService.getVideoMetadataWithFlavour(Constants.LANG_ID,
                mediaId);
        MyLog.e("Video Metadata with Flavour Url: " + call.request().url().toString());
        // The call is queued asynchronously, and this object receives the result.
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<List<VideoMetadata>> call, Response<List<VideoMetadata>> response) {
        // Retrofit gives a null body for non-success HTTP responses, so those also end up in
        // onFailure.
        if (response != null && response.body() != null) {
            listener.onGetVideoMetaDataSuccess(response.body());
        } else {
            onFailure(call, new NullResponseError());
        }
    }

    @Override
    public void onFailure(Call<List<VideoMetadata>> call, Throwable t) {
        // Every failure, including the null-body case, reaches the view as a message string.
        listener.onGetVideoMetaDataError(Utils.getErrorMessage(t));
    }

}
