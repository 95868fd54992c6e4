package com.pellevik.phando.home;

import com.pellevik.phando.splash.Category;

import java.util.List;

/**
 * One row of the home screen: the header, an ad, or a category with its videos, series or channels.
 */
public class HomeItem {
    private boolean isAd;
    private boolean isHeader;
    private Category category;
    private List<?> homeItems;

    public HomeItem(boolean isAd) {
        this.isAd = isAd;
    }

    public HomeItem(boolean isAd, boolean isHeader) {
        this.isAd = isAd;
        this.isHeader = isHeader;
    }

    public HomeItem(Category category, List<?> homeItems) {
        this.category = category;
        this.homeItems = homeItems;
    }

    public boolean isAd() {
        return isAd;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public Category getCategory() {
        return category;
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getHomeItems() {
        return (List<T>) homeItems;
    }
}
