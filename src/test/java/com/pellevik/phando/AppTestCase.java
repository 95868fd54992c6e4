/*
 * Base for app-level tests. Before each test it builds a Device that starts an ApiServer on the
 * data file named by the api.data system property, with stubs/api-data.json as the default, and
 * points the HTTP proxy at that server. After each test it stops the Device. Subclasses call
 * launch() to start the splash activity as the launcher would, and serve() to swap in an edited
 * copy of the data partway through a test.
 */
package com.pellevik.phando;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pellevik.phando.splash.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Runs the app under Robolectric against the API stand-in serving stubs/api-data.json.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /**
     * Both the Device and serve() read this path, and neither ever writes to it, so edits made by
     * serve() never reach later tests.
     */
    protected static final String DATA = System.getProperty("api.data", "stubs/api-data.json");
    protected Device device;

    @Before
    public void startDevice() throws Exception {
        device = new Device(DATA);
    }

    @After
    public void stopDevice() {
        device.stop();
    }

    /**
     * Serves a copy of the data file changed by the edit instead.
     */
    protected void serve(java.util.function.Consumer<JsonObject> edit) throws IOException {
        // Each call parses the file afresh, so edits from an earlier serve() call do not carry
        // over; pass every change the test needs in one edit.
        JsonObject data;
        try (FileReader reader = new FileReader(DATA)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        edit.accept(data);
        // The edited JSON goes to a new temp file that is deleted when the JVM exits. device.serve
        // then restarts the server on that file.
        File file = File.createTempFile("api-data", ".json");
        file.deleteOnExit();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(data.toString());
        }
        device.serve(file.getPath());
    }

    protected Activity launch() {
        // Device.launch settles after setup, so the activity returned is whatever ends up on top,
        // usually HomeActivityNF rather than the splash.
        return device.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }
}
