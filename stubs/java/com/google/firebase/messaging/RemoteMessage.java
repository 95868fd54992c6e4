package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Cloud Messaging (not served here): one push message. It is read from the
 * extras of the intent that delivers it: "title" and "body" make its notification part (absent
 * when neither is given), every other extra is a data entry.
 */
public class RemoteMessage {

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        @Override
        public String toString() {
            return "Notification{title=" + title + ", body=" + body + "}";
        }
    }

    private final Notification notification;
    private final Map<String, String> data = new HashMap<>();

    public RemoteMessage(Bundle extras) {
        String title = extras == null ? null : extras.getString("title");
        String body = extras == null ? null : extras.getString("body");
        notification = (title == null && body == null) ? null : new Notification(title, body);
        if (extras != null) {
            for (String key : extras.keySet()) {
                if (!"title".equals(key) && !"body".equals(key)) {
                    data.put(key, String.valueOf(extras.get(key)));
                }
            }
        }
    }

    public Notification getNotification() {
        return notification;
    }

    public Map<String, String> getData() {
        return data;
    }
}
