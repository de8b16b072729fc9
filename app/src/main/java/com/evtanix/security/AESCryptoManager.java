package com.evtanix.security;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of the trade module's request buffers. The 128-bit key is the MD5 digest of the
 * secret key text set by the module config; data is encrypted as AES/ECB/PKCS5Padding.
 */
public class AESCryptoManager {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    private static final AESCryptoManager INSTANCE = new AESCryptoManager();

    private SecretKeySpec keySpec;

    private AESCryptoManager() {
    }

    public static AESCryptoManager getInstance() {
        return INSTANCE;
    }

    /**
     * A null or empty key clears the key; encrypt refuses to run until a key is set again.
     */
    public synchronized void setSecretKey(String secretKey) {
        if (secretKey == null || secretKey.isEmpty()) {
            keySpec = null;
            return;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(secretKey.getBytes(StandardCharsets.UTF_8));
            keySpec = new SecretKeySpec(digest, "AES");
        } catch (GeneralSecurityException e) {
            keySpec = null;
        }
    }

    /**
     * Returns null for null data. Without a key, or when the cipher fails, it throws
     * IllegalStateException rather than hand back unencrypted data.
     */
    public synchronized byte[] encrypt(byte[] data) {
        if (data == null) {
            return null;
        }
        if (keySpec == null) {
            throw new IllegalStateException("AES secret key not set");
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("AES encryption failed", e);
        }
    }
}
