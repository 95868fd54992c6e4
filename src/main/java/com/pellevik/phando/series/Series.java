/*
 * Holds a series as parsed from the API, and is Serializable so it can be put into an intent or
 * bundle. toString returns only the title, which is null if the title is missing.
 */
package com.pellevik.phando.series;

import java.io.Serializable;

public class Series implements Serializable {
    private String id;
    private String title;
    private String thumbnail;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    @Override
    public String toString() {
        return title;
    }
}
