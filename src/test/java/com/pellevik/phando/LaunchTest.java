/*
 * Tests the launch through the splash: the version check comes first, the server's categories are
 * stored and handed on to home, the optional and forced update dialogs behave as expected, and a
 * launch without a server falls back to the stored categories or shows the error.
 */
package com.pellevik.phando;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.pellevik.phando.home.Session;
import com.pellevik.phando.homenf.HomeActivityNF;
import com.pellevik.phando.splash.Category;
import com.pellevik.phando.splash.SplashActivity;
import com.pellevik.phando.utils.SadhnaDBHelper;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 1: the version check, the stored categories and the offline fallback.
 */
public class LaunchTest extends AppTestCase {

    private static List<String> ids(List<Category> categories) {
        List<String> ids = new ArrayList<>();
        // Reduces categories to their ids so the order can be compared as one string.
        for (Category category : categories) ids.add(category.getId());
        return ids;
    }

    @Test
    public void launchChecksVersionStoresCategoriesAndOpensHome() {
        assertTrue(Device.app() instanceof Session);
        Activity home = launch();
        // The version check is the first request the app makes.
        assertEquals("appinfo?platform=Android&pid=911", device.api.requests.get(0));
        assertTrue(home instanceof HomeActivityNF);
        // latest first, the server's categories in order, series last
        assertEquals("[-3, 1, 2, -6]", ids(new SadhnaDBHelper(home).getCategories()).toString());
        @SuppressWarnings("unchecked")
        List<Category> handedOn = (List<Category>) home.getIntent().getSerializableExtra("key_categories");
        assertEquals("[-3, 1, 2, -6]", ids(handedOn).toString());
    }

    @Test
    public void optionalUpdateCanBeLeftAndForcedUpdateOnlyUpdates() throws Exception {
        // currentVersion 19 brings up the update dialog, while 18 in
        // sameVersionGoesOnWithoutDialog does not.
        serve(data -> data.getAsJsonObject("appInfo").addProperty("currentVersion", 19));
        launch();
        String screen = device.screen();
        assertTrue(screen, screen.contains("Update Available") && screen.contains("No, leave it!"));
        assertTrue(device.tap("No, leave it!") instanceof HomeActivityNF);

        // serve() rereads the unedited file, so currentVersion has to be set again alongside
        // forceUpdate.
        serve(data -> {
            JsonObject appInfo = data.getAsJsonObject("appInfo");
            appInfo.addProperty("currentVersion", 19);
            appInfo.addProperty("forceUpdate", true);
        });
        Activity splash = launch();
        screen = device.screen();
        assertTrue(screen, screen.contains("Yes, update") && !screen.contains("No, leave it!"));
        device.tap("Yes, update");
        assertTrue(splash.isFinishing());
        // The store intent has no component, so follow() recorded it in external; it is the first
        // entry because each test has its own Device.
        Intent store = device.external.get(0);
        assertEquals("market://details?id=com.pellevik.afghanstar", store.getDataString());
    }

    @Test
    public void sameVersionGoesOnWithoutDialog() throws Exception {
        serve(data -> data.getAsJsonObject("appInfo").addProperty("currentVersion", 18));
        assertTrue(launch() instanceof HomeActivityNF);
        assertFalse(device.screen().contains("Update Available"));
    }

    @Test
    public void offlineLaunchUsesStoredCategoriesElseShowsTheError() {
        Activity home = launch();
        // Finishing home removes it from the stack, so the next launch starts from an empty stack.
        home.finish();
        device.settle();
        device.api.stop();
        // The first launch stored the categories, so the splash still reaches home with the server
        // down.
        assertTrue(launch() instanceof HomeActivityNF);

        // Without stored categories and without a server, the splash stays and shows the error; OK
        // finishes it.
        new SadhnaDBHelper(Device.app()).deleteCategories();
        Activity splash = launch();
        assertTrue(splash instanceof SplashActivity);
        String screen = device.screen();
        assertTrue(screen, screen.contains("Failed to connect to the server"));
        device.tap("OK");
        assertTrue(splash.isFinishing());
    }
}
