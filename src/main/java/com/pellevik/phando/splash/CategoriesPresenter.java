package com.pellevik.phando.splash;

/**
 * Interface that represents a Presenter in the model view presenter pattern.
 */
public interface CategoriesPresenter {
    /**
     * Starts the category request; the result arrives through CategoriesView callbacks.
     */
    void getCategories();
}
