/*
 * Single-method callback that signals a token error and takes no arguments.
 */
package com.evtanix.imsdk.http.module.callback;

public interface TokenErrorCallback {
    void onTokenError();
}
