package com.evtanix.b2c.android.fingerprint;

import android.content.Context;

/**
 * Build device fingerprint.
 */
public interface DeviceFingerBuilder {
    /**
     * Build.
     *
     * @param context context
     *
     * @return device fingerprint.
     */
    String buildFingerprint(Context context);
}
