package com.evtanix.middleware.security;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The session's request cipher: CommunicationManager sets a random 16-byte key (two-key triple DES,
 * K1 K2 K1) and encrypts request bodies that it has padded to whole 8-byte blocks. Until a key is
 * set, or after reset, it is not ready and requests go out plain.
 */
public class DesEngineManager {

    /**
     * Which way a buffer was run through the engine.
     */
    public enum ExecuteDesMode {
        ENCRYPT,
        DECRYPT
    }

    private static final DesEngineManager INSTANCE = new DesEngineManager();

    private SecretKeySpec keySpec;

    public static DesEngineManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isReady() {
        return keySpec != null;
    }

    /**
     * A key of 8 bytes is single DES; 16 bytes give the two-key triple DES key K1 K2 K1; 24 bytes
     * are used as they are. A key of any other length leaves the engine not ready.
     */
    public synchronized void setKey(byte[] key) {
        keySpec = null;
        if (key == null) {
            return;
        }
        if (key.length == 8) {
            keySpec = new SecretKeySpec(key, "DES");
        } else if (key.length == 16 || key.length == 24) {
            byte[] ede = Arrays.copyOf(key, 24);
            if (key.length == 16) {
                System.arraycopy(key, 0, ede, 16, 8);
            }
            keySpec = new SecretKeySpec(ede, "DESede");
        }
    }

    /**
     * Encrypts len bytes from off, a whole number of 8-byte blocks; null when the engine is not
     * ready or the input is not block aligned.
     */
    public synchronized byte[] encrypt(byte[] buf, int off, int len) {
        return run(Cipher.ENCRYPT_MODE, buf, off, len);
    }

    public synchronized void reset() {
        keySpec = null;
    }

    private byte[] run(int mode, byte[] buf, int off, int len) {
        if (keySpec == null || buf == null || len % 8 != 0) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(keySpec.getAlgorithm() + "/ECB/NoPadding");
            cipher.init(mode, keySpec);
            return cipher.doFinal(buf, off, len);
        } catch (Exception e) {
            return null;
        }
    }
}
