/*
 * Pairs a raw response object with the status code that the finish callback reported.
 */
package com.evtanix.ifind.market.detail.data;

public class HttpRequestResult {
    public Object data;
    public int statusCode;
    public HttpRequestResult(Object data, int statusCode) {
        this.data = data;
        this.statusCode = statusCode;
    }
}
