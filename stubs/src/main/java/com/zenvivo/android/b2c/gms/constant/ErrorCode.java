/*
 * Stand-in for the GMS market-data session SDK (com.zenvivo.android.b2c.gms; no registry serves
 * it). The session to the market-data server is not rebuilt: requests and subscriptions are built
 * as given and each one is answered with a "not connected" error; no push ever arrives.
 */
package com.zenvivo.android.b2c.gms.constant;

/** Error codes of requests and their descriptions. */
public final class ErrorCode {

    public static final int TIMEOUT = -1;
    public static final int NETWORK_ERROR = -2;
    public static final int NOT_CONNECTED = -3;
    public static final int PARSE_ERROR = -4;
    public static final int JSON_SYNTAX_ERROR = -5;

    private ErrorCode() {
    }

    public static String getErrorCodeDesc(int errorCode) {
        switch (errorCode) {
            case TIMEOUT:
                return "request timeout";
            case NETWORK_ERROR:
                return "network error";
            case NOT_CONNECTED:
                return "gms session not connected";
            case PARSE_ERROR:
                return "data parse error";
            case JSON_SYNTAX_ERROR:
                return "json syntax error";
            default:
                return "unknown error";
        }
    }
}
