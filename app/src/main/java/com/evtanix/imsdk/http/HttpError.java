package com.evtanix.imsdk.http;

/**
 * A failed http request: the response code (-1 when no response came), a message, and the
 * exception behind it.
 */
public class HttpError {
    private final int errorCode;
    private final String errorMessage;
    private final Exception exception;

    public HttpError(int errorCode, String errorMessage, Exception exception) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.exception = exception != null ? exception : new Exception(errorMessage);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public Exception getException() {
        return exception;
    }
}
