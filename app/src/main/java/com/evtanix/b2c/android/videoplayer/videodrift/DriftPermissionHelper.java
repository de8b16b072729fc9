/*
 * Offers one static entry point taking the drift manager's grant-permission callback.
 */
package com.evtanix.b2c.android.videoplayer.videodrift;

public final class DriftPermissionHelper {

    public static void requestPermission(DriftVideoManager.OnGrantPermissionCallback callback) {

    }
}
