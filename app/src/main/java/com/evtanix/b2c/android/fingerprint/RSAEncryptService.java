/*
 * Encrypts a string or a byte array, returning an array of strings, or null.
 */
package com.evtanix.b2c.android.fingerprint;

import androidx.annotation.Nullable;

/**
 * Rsa encrypted service.
 */
public interface RSAEncryptService {
    @Nullable
    String[] encryptString(String ss);

    @Nullable
    String[] encryptBytes(byte[] bytes);
}
