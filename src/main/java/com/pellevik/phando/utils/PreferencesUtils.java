/*
 * Reads and writes booleans and ints in one private preferences file, which is opened through
 * Session's instance on every call.
 */
package com.pellevik.phando.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pellevik.phando.home.Session;

/**
 * The app's shared preferences.
 */
public class PreferencesUtils {
    private static final String PREFERENCES_NAME = "phando_preferences";

    private static SharedPreferences preferences() {
        return Session.getInstance().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBooleanPreferences(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    public static void saveBooleanPreferences(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public static int getIntegerPreferences(String key) {
        // A missing key reads as 0, so it can't be told apart from a stored 0.
        return preferences().getInt(key, 0);
    }

    public static void saveIntegerPreferences(String key, int value) {
        // apply() updates the in-memory values at once and writes the file in the background.
        preferences().edit().putInt(key, value).apply();
    }
}
