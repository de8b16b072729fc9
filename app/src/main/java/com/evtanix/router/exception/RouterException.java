package com.evtanix.router.exception;

/**
 * A routing failure: the router is not set up, or a request ended with an error code.
 */
public class RouterException extends RuntimeException {

    public RouterException(String message) {
        super(message);
    }
}
