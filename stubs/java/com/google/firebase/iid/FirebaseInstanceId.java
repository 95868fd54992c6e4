package com.google.firebase.iid;

import java.util.UUID;

/**
 * Stand-in for Firebase instance id (not served here): one registration token per process, made
 * locally.
 */
public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;
    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public String getToken() {
        return token;
    }
}
