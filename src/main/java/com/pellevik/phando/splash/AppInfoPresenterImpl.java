/*
 * Fetches app info from the server asynchronously and reports it to an AppInfoView. getAppInfo
 * shows progress and enqueues the Retrofit call with this object as its callback. Both outcomes
 * dismiss progress first. A missing body, which Retrofit also gives for non-2xx replies, goes
 * through onFailure, so the view gets exactly one success or error callback per request.
 */
package com.pellevik.phando.splash;

import com.pellevik.phando.constants.Constants;
import com.pellevik.phando.retrofit.ApiClient;
import com.pellevik.phando.retrofit.ApiService;
import com.pellevik.phando.retrofit.NullResponseError;
import com.pellevik.phando.utils.MyLog;
import com.pellevik.phando.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppInfoPresenterImpl implements AppInfoPresenter, Callback<AppInfo> {
    private AppInfoView listener;

    public AppInfoPresenterImpl(AppInfoView listener) {
        this.listener = listener;
    }

    @Override
    public void getAppInfo() {
        listener.showProgress("");
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        Call<AppInfo> call = apiService.getAppInfo("Android", Constants.PID);
        MyLog.e("App Info Url: " + call.request().url().toString());
        call.enqueue(this);
    }


    @Override
    public void onResponse(Call<AppInfo> call, Response<AppInfo> response) {
        if (response != null && response.body() != null) {
            listener.dismissProgress();
            MyLog.e("Response: " + response.body().toString());
            listener.onGetAppInfoSuccess(response.body());
        } else {
            // Wrapping the empty case in NullResponseError lets Utils.getErrorMessage build the
            // message the same way as for network failures.
            onFailure(call, new NullResponseError());
        }
    }

    @Override
    public void onFailure(Call<AppInfo> call, Throwable t) {
        listener.dismissProgress();
        listener.onGetAppInfoError(Utils.getErrorMessage(t));
    }
}
