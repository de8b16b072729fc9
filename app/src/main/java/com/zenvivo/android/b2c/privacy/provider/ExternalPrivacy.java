package com.zenvivo.android.b2c.privacy.provider;

/**
 * What the host app decides for the privacy layer: its own Android id, and which packages may be
 * looked up.
 */
public interface ExternalPrivacy {
    String getAndroidId();

    boolean allowPackageName(String packageName);
}
