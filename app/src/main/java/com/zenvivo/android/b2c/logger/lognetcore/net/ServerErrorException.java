package com.zenvivo.android.b2c.logger.lognetcore.net;

/**
 * An upload that the server answered but refused: an HTTP error status or a non-zero status code in its reply.
 */
public class ServerErrorException extends RuntimeException {

    public ServerErrorException(String message, Throwable cause) {
        super(message, cause);
    }
}
