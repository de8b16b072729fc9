package com.evtanix.b2c.android.common_video_lib;

/**
 * Only success is reported. Failure or cancellation produces no callback.
 */
public interface PayListener {

    void notifyPaySuccess();
}
