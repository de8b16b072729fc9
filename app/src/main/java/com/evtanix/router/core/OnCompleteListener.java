package com.evtanix.router.core;

/**
 * Told once how a started request ended.
 */
public interface OnCompleteListener {

    /** The request was handled with a success code. */
    void onComplete(UriRequest request);

    /** The request failed or found no handler; resultCode tells why. */
    void onError(UriRequest request, int resultCode);
}
