/*
 * Callback receiving either raw response bytes with content type and encoding, or an HttpError.
 */
package com.evtanix.imsdk.http;

public interface OnHttpListener {

    void success(byte[] returnData, String contentType, String encode);

    void error(HttpError error);
}
