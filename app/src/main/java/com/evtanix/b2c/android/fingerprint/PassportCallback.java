package com.evtanix.b2c.android.fingerprint;

import androidx.annotation.Nullable;

import com.evtanix.b2c.android.fingerprint.model.DevicePassport;

/**
 * Request passport result.
 */
public interface PassportCallback {
    /**
     * Request passport result.
     *
     * @param passport passport
     */
    void onPassportResult(@Nullable DevicePassport passport);
}
