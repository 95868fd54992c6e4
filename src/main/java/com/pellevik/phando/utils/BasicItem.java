package com.pellevik.phando.utils;

import java.io.Serializable;

/**
 * A choice of a single-choice list: its id and the name shown.
 */
public class BasicItem implements Serializable {
    private String id;
    private String name;

    public BasicItem(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
