/*
 * Encrypts and decrypts with one fixed AES key, for raw bytes and for strings. String methods
 * carry the ciphertext as Base64 text. Each call builds a new Cipher from the stored key, so no
 * cipher state is shared between calls.
 */
package com.evtanix.b2c.android.fingerprint.encrypt;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtanix.b2c.android.fingerprint.base.Base64Helper;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * aes 加密的方式
 */
public class AESEncrypt implements Encrypt {

    private static final String ALGORITHM_NAME = "AES";
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /**
     * Held as given, not copied. AES accepts only 16, 24 or 32 bytes, and any other length makes
     * cipher.init throw.
     */
    private byte[] encryptKey;

    public AESEncrypt(@NonNull byte[] key) {
        this.encryptKey = key;
    }

    @Override
    public byte[] encrypt(byte[] origin) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        SecretKey key = new SecretKeySpec(this.encryptKey, ALGORITHM_NAME);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(origin);
    }

    @Override
    public String encryptString(String origin) throws Exception {
        // Null or empty input returns "" without encrypting, and decryptString does the same, so
        // an empty string round-trips unchanged.
        if (TextUtils.isEmpty(origin)) {
            return "";
        }

        // Both getBytes here and new String in decryptString use the platform default charset, and
        // they must match for text to round-trip.
        byte[] ret = encrypt(origin.getBytes());
        return new String(Base64Helper.encodeBytes(ret));
    }

    @Override
    public String decryptString(String origin) throws Exception {
        if (TextUtils.isEmpty(origin)) {
            return "";
        }

        byte[] ret = decrypt(Base64Helper.decodeBytes(origin.getBytes()));
        return new String(ret);
    }

    @Override
    public byte[] decrypt(byte[] origin) throws Exception {
        // A null input gives null here, while encrypt has no such check.
        if (origin == null) {
            return null;
        }

        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        SecretKey secretKey = new SecretKeySpec(this.encryptKey, ALGORITHM_NAME);
        cipher.init(Cipher.DECRYPT_MODE, secretKey);
        return cipher.doFinal(origin);
    }
}
