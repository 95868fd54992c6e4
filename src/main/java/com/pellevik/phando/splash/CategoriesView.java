package com.pellevik.phando.splash;

import com.pellevik.phando.retrofit.SuperView;

import java.util.ArrayList;

/**
 * Interface representing a View that will use to load data.
 */
public interface CategoriesView extends SuperView {


    /**
     * Receives only a non-null list; failures arrive as message text.
     */
    void onGetCategoriesSuccess(ArrayList<Category> categories);

    void onGetCategoriesError(String errorMessage);
}
