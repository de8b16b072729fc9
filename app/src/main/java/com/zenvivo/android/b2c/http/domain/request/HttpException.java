/*
 * Checked exception for a non-200 HTTP reply, carrying the status code and using the error body as
 * its message; it is built only through create.
 */
package com.zenvivo.android.b2c.http.domain.request;

public final class HttpException extends Exception {

    private final int code;

    private HttpException(int code, String errorMsg) {
        super(errorMsg);
        this.code = code;
    }

    public static HttpException create(int code, String errorMsg) {
        HttpException exception = new HttpException(code, errorMsg);
        return exception;
    }

}
