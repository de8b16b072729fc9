package com.zenvivo.android.b2c.logger.lognetcore.net;

/**
 * An upload that failed at the network level: no answer, or an HTTP status below 200. Worth a retry.
 */
public class NetErrorException extends RuntimeException {

    public NetErrorException(String message, Throwable cause) {
        super(message, cause);
    }
}
