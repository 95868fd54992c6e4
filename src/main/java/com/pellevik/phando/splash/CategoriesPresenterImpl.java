/*
 * Fetches the category list for Constants.PID and hands it to a CategoriesView. getCategories
 * shows progress and enqueues the call with this object as callback. onResponse passes a non-null
 * body to onGetCategoriesSuccess. A null body, which Retrofit also gives for unsuccessful HTTP
 * replies, goes into onFailure, which dismisses progress and reports a readable message.
 */
package com.pellevik.phando.splash;

import com.pellevik.phando.constants.Constants;
import com.pellevik.phando.retrofit.ApiClient;
import com.pellevik.phando.retrofit.ApiService;
import com.pellevik.phando.retrofit.NullResponseError;
import com.pellevik.phando.utils.MyLog;
import com.pellevik.phando.utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoriesPresenterImpl implements CategoriesPresenter, Callback<ArrayList<Category>> {
    private CategoriesView listener;

    public CategoriesPresenterImpl(CategoriesView listener) {
        this.listener = listener;
    }

    @Override
    public void getCategories() {
        listener.showProgress("");
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        Call<ArrayList<Category>> call = apiService.getCategories(Constants.PID);
        MyLog.e("Category Url: " + call.request().url().toString());
        // enqueue returns at once. On Android, Retrofit delivers onResponse or onFailure on the
        // main thread, so the view may update its UI directly.
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<ArrayList<Category>> call, Response<ArrayList<Category>> response) {
        if (response != null && response.body() != null) {
            listener.dismissProgress();
            MyLog.e("Response: " + response.body().toString());
            listener.onGetCategoriesSuccess(response.body());
        } else {
            onFailure(call, new NullResponseError());
        }
    }

    @Override
    public void onFailure(Call<ArrayList<Category>> call, Throwable t) {
        listener.dismissProgress();
        listener.onGetCategoriesError(Utils.getErrorMessage(t));
    }
}
