package com.evtanix.exception;

/**
 * The app's own unchecked exception: raised with a message where a stream or cache read cannot go
 * on, and caught ahead of the general exceptions by the curve cache reader.
 */
public class Exception extends RuntimeException {

    public Exception(String message) {
        super(message);
    }
}
