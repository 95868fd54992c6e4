/*
 * Fetches pages of series through Retrofit and reports them to a SeriesView, acting as the
 * callback for its own calls. Each request stores its call and its page, so cancel stops the
 * latest call and every result is reported with the page it was asked for. Both the success and
 * the failure paths dismiss progress before handing the result over.
 */
package com.pellevik.phando.series;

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

public class SeriesListPresenterImpl implements SeriesPresenter, Callback<List<Series>> {
    private SeriesView listener;
    private Call<List<Series>> call;
    /**
     * The page of the latest request, reported back with its result.
     */
    private int pageCount;

    public SeriesListPresenterImpl(SeriesView listener) {
        this.listener = listener;
    }

    @Override
    public void getSeriesList(int pageCount, int limit, boolean showProgress) {
        // Progress is shown only when asked for, but both outcomes dismiss it.
        if(showProgress)
            listener.showProgress("Fetching series list...");
        this.pageCount = pageCount;
        final ApiService apiService = ApiClient.getClient().create(ApiService.class);
        // The range is sent as one string; for example, page 0 with limit 10 gives "0,10".
        call = apiService.getSeriesList(pageCount+","+limit, Constants.PID);
        MyLog.e("Series List Url: "+call.request().url().toString());
        call.enqueue(this);
    }

    @Override
    public void getSeriesListByChannel(String channelId, int pageCount, boolean showProgress) {
        if(showProgress)
            listener.showProgress("Fetching series list...");
        this.pageCount = pageCount;
        final ApiService apiService = ApiClient.getClient().create(ApiService.class);
        // Same range format, plus the channel and language ids; the limit here is always
        // Constants.LIMIT_PAGINATION.
        call = apiService.getSeriesByChannel(channelId, pageCount+","+Constants.LIMIT_PAGINATION, Constants.LANG_ID, Constants.PID);
        call.enqueue(this);
    }

    @Override
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void onResponse(Call<List<Series>> call, Response<List<Series>> response) {
        // A response without a body is sent down the failure path, so the view gets an error
        // instead of a null list.
        if (response == null || response.body() == null) {
            onFailure(call, new NullResponseError());
        } else {
            listener.dismissProgress();
            MyLog.e("Response: " + response.body().toString());
            listener.onGetSeriesListSuccess(response.body(), pageCount);
        }
    }

    @Override
    public void onFailure(Call<List<Series>> call, Throwable t) {
        // Utils.getErrorMessage turns the throwable into the text the view shows.
        listener.dismissProgress();
        listener.onGetSeriesListError(Utils.getErrorMessage(t), pageCount);
    }
}
