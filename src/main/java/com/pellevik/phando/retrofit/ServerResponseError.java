package com.pellevik.phando.retrofit;

/**
 * When you get a server response, but there is some error in the given response,
 * you can throw the exception as a server error using this class and display error using the
 * error message of this class.
 */

public class ServerResponseError extends Exception {

    /**
     * The message is passed to Exception, so getMessage() returns it for display.
     */
    public ServerResponseError(String message) {
        super(message);
    }

}
