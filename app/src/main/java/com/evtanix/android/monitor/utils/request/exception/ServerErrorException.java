/*
 * Unchecked exception whose message goes unchanged to RuntimeException.
 */
package com.evtanix.android.monitor.utils.request.exception;

/**
 * 服务端拒绝或未给出有效应答
 */
public class ServerErrorException extends RuntimeException {

    public ServerErrorException(String message) {
        super(message);
    }
}
