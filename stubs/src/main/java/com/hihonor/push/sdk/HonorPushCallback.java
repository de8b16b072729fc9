/*
 * Stand-in for the Honor push SDK (no registry serves it). Push needs the vendor's push service on
 * the device and its servers; it is not rebuilt: nothing is registered, no token is issued, and
 * no message ever arrives. Requests that wait for an answer get a failure.
 */
package com.hihonor.push.sdk;

public interface HonorPushCallback<T> {
    void onSuccess(T result);

    void onFailure(int errorCode, String errorString);
}
