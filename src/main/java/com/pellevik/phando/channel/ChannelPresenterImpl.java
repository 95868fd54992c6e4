package com.pellevik.phando.channel;

import com.pellevik.phando.constants.Constants;
import com.pellevik.phando.retrofit.ApiClient;
import com.pellevik.phando.retrofit.ApiService;
import com.pellevik.phando.retrofit.NullResponseError;
import com.pellevik.phando.utils.MyLog;
import com.pellevik.phando.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the channel list. The last list received is kept for the process, and getChannels(true)
 * answers from it when there is one.
 */
public class ChannelPresenterImpl implements ChannelPresenter, Callback<List<Channel>> {

    private static List<Channel> cachedChannels;

    private final ChannelView listener;
    private Call<List<Channel>> call;

    public ChannelPresenterImpl(ChannelView listener) {
        this.listener = listener;
    }

    @Override
    public void getChannels(boolean isCached) {
        if (isCached && cachedChannels != null) {
            listener.dismissProgress();
            listener.onGetChannelsSuccess(new ArrayList<>(cachedChannels));
            return;
        }
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        call = apiService.getChannels(Constants.PID);
        MyLog.e("Channels Url: " + call.request().url().toString());
        call.enqueue(this);
    }

    @Override
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void onResponse(Call<List<Channel>> call, Response<List<Channel>> response) {
        if (response == null || response.body() == null) {
            onFailure(call, new NullResponseError());
        } else {
            cachedChannels = new ArrayList<>(response.body());
            listener.dismissProgress();
            listener.onGetChannelsSuccess(response.body());
        }
    }

    @Override
    public void onFailure(Call<List<Channel>> call, Throwable t) {
        if (call.isCanceled()) {
            return;
        }
        listener.dismissProgress();
        listener.onGetChannelsError(Utils.getErrorMessage(t));
    }
}
