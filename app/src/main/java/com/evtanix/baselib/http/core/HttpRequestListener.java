/*
 * Callback contract for reporting a request's outcome: success bytes with timing and content type,
 * errors, timeouts, or the full response.
 */
package com.evtanix.baselib.http.core;

import org.apache.http.HttpResponse;

public interface HttpRequestListener
{
    public void onSuccess(byte[] resp, String requestTime, String respContentType);
    public void onError(Object response, String errorMsg);
    public void onTimeout(Object response, String errorMsg);
    public void onResponse(HttpResponse response);
}
