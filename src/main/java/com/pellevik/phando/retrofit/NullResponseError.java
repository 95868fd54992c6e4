package com.pellevik.phando.retrofit;

/**
 * The server answered without a body, for example with an error status.
 */
public class NullResponseError extends Exception {

    public NullResponseError() {
        super("Response has no body");
    }
}
