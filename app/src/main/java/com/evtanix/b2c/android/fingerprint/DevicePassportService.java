package com.evtanix.b2c.android.fingerprint;

import androidx.annotation.Nullable;

import com.evtanix.b2c.android.fingerprint.model.DevicePassport;

/**
 * Get device passport.
 */
public interface DevicePassportService {
    /**
     * Get passport.
     *
     * @return device Passport.
     */
    @Nullable
    DevicePassport getPassport();

    /**
     * Request passport from the server.
     *
     * @param fingerprint fingerprint.
     * @param callback    passport callback.
     */
    void requestPassport(@Nullable String fingerprint, PassportCallback callback);

    /**
     * Load passport.
     */
    void load();

    /**
     * Clears the passport state. Whether load() must then be called again depends on the
     * implementation.
     */
    void reset();
}
