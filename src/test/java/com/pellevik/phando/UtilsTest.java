/*
 * Pins down rules of Utils that the screens depend on. Failures are mapped to user messages by
 * their kind. A playable URL is picked from metadata flavours and joined to a CDN base. Thumbnail
 * paths are joined only when relative. A timestamp is rendered as an age in its largest whole
 * unit.
 */
package com.pellevik.phando;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pellevik.phando.constants.Constants;
import com.pellevik.phando.home.Video;
import com.pellevik.phando.player.VideoMetadata;
import com.pellevik.phando.retrofit.NullResponseError;
import com.pellevik.phando.retrofit.ServerResponseError;
import com.pellevik.phando.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;

/**
 * The rules of utils.Utils the screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void errorMessagesFollowTheKindOfFailure() {
        // A ServerResponseError's own message is passed through unchanged.
        assertEquals("Bad id", Utils.getErrorMessage(new ServerResponseError("Bad id")));
        assertEquals(Constants.SERVER_ERROR, Utils.getErrorMessage(new NullResponseError()));
        assertEquals(Constants.SERVER_ERROR_JSON_EXCEPTION, Utils.getErrorMessage(new JsonSyntaxException("x")));
        // The timeout, unknown-host and connect errors are all IOException subclasses, yet each
        // must get its own message rather than CONNECTION_ERROR.
        assertEquals(Constants.SERVER_TIMEOUT_ERROR, Utils.getErrorMessage(new SocketTimeoutException()));
        assertEquals(Constants.NETWORK_ERROR, Utils.getErrorMessage(new UnknownHostException()));
        assertEquals(Constants.SERVER_CONNECTION_ERROR, Utils.getErrorMessage(new ConnectException()));
        // A plain IOException is told apart by its message: "Canceled" means the user cancelled,
        // and anything else is a connection error. An exception outside these kinds gives
        // APPLICATION_ERROR.
        assertEquals(Constants.USER_CANCELLED_ERROR, Utils.getErrorMessage(new IOException("Canceled")));
        assertEquals(Constants.CONNECTION_ERROR, Utils.getErrorMessage(new IOException("reset")));
        assertEquals(Constants.APPLICATION_ERROR, Utils.getErrorMessage(new NullPointerException()));
    }

    /**
     * Wraps a flavour array in an object, so VideoMetadata can be parsed from lenient JSON.
     */
    private static VideoMetadata metadata(String flavours) {
        return new Gson().fromJson("{\"flavours\":" + flavours + "}", VideoMetadata.class);
    }

    @Test
    public void videoUrlTakesTheStreamElseTheBestMp4JoinedToTheCdn() {
        String cdn = "http://cdn.example/";
        // Among the mp4 flavours 360, 720 and 480, the 720 one wins regardless of order. Its
        // leading slash merges with the CDN's trailing slash, giving one "/".
        assertEquals("http://cdn.example/a_720.mp4", Utils.getVideoUrl(metadata("[{flavourName:360,mediaType:mp4,path:'a_360.mp4'},"
                + "{flavourName:720,mediaType:mp4,path:'/a_720.mp4'},{flavourName:480,mediaType:mp4,path:'a_480.mp4'}]").getFlavours(), cdn));
        // An m3u8 stream is taken over an mp4, even when its flavourName is 0.
        assertEquals("http://cdn.example/a.m3u8", Utils.getVideoUrl(metadata("[{flavourName:720,mediaType:mp4,path:'a_720.mp4'},"
                + "{flavourName:0,mediaType:m3u8,path:'a.m3u8'}]").getFlavours(), cdn));
        assertEquals("http://cdn.example/x/a.webm", Utils.getVideoUrl(metadata("[{flavourName:1080,mediaType:webm,path:'a.webm'}]")
                .getFlavours(), "http://cdn.example/x"));
        // No flavours give an empty URL.
        assertEquals("", Utils.getVideoUrl(metadata("[]").getFlavours(), cdn));
    }

    @Test
    public void thumbnailUrlJoinsOnlyRelativePaths() {
        Video relative = new Gson().fromJson("{cdnUrl:'http://cdn.example',thumbnail:'t/1.jpg'}", Video.class);
        Video absolute = new Gson().fromJson("{cdnUrl:'http://cdn.example/',thumbnail:'https://img.example/1.jpg'}", Video.class);
        // A relative thumbnail gets a "/" added after the slashless cdnUrl. An absolute https
        // thumbnail is returned as is, and the cdnUrl is ignored.
        assertEquals("http://cdn.example/t/1.jpg", Utils.createThumbnailUrl(relative));
        assertEquals("https://img.example/1.jpg", Utils.createThumbnailUrl(absolute));
    }

    @Test
    public void ageTellsTheLargestWholeUnit() {
        // The timestamp format calculateAge must parse.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        long now = System.currentTimeMillis();
        // Offsets sit clear of unit boundaries, since now is read before each call. For example,
        // 20 s gives "Just now", 61 s one minute, 3 h 5 s three hours, 15 days two weeks (15/7)
        // and 800 days two years (800/365). Unparseable text gives "".
        assertEquals("Just now", Utils.calculateAge(format.format(new Date(now - 20_000))));
        assertEquals("1 minute ago", Utils.calculateAge(format.format(new Date(now - 61_000))));
        assertEquals("3 hours ago", Utils.calculateAge(format.format(new Date(now - 3 * 3600_000L - 5_000))));
        assertEquals("2 weeks ago", Utils.calculateAge(format.format(new Date(now - 15 * 24 * 3600_000L))));
        assertEquals("2 years ago", Utils.calculateAge(format.format(new Date(now - 800 * 24 * 3600_000L))));
        assertEquals("", Utils.calculateAge("yesterday"));
    }
}
