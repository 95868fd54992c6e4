package com.pellevik.phando.splash;

import java.io.Serializable;

/**
 * A video category, or one of the built-in lists named by a negative id.
 */
public class Category implements Serializable {
    private String id;
    private String name;

    public Category(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return id + ":" + name;
    }
}
