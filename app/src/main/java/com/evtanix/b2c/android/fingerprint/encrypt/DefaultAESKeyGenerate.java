/*
 * Produces AES key material in two ways: derived from a string through the MD5 helper, or
 * generated at random. Both methods reject bad arguments with IllegalArgumentException. Any other
 * failure is logged and null is returned, so callers must check for null.
 */
package com.evtanix.b2c.android.fingerprint.encrypt;

import com.evtanix.b2c.android.fingerprint.base.Md5Helper;
import com.evtanix.b2c.android.fingerprint.log.DfLog;

import java.security.SecureRandom;

import javax.crypto.KeyGenerator;

public class DefaultAESKeyGenerate {
    private static final String CRYPTO_TAG = "Crypto";
    private static final String EMPTY = "";

    public DefaultAESKeyGenerate() {
    }

    /**
     * The byteLength argument is divided by 8 and the first that many characters of the helper's
     * digest string are kept, so it acts as a bit count. For example, 128 keeps 16 characters and
     * 100 keeps 12.
     */
    public byte[] deriveKey(int byteLength, String keyStr) {
        if (keyStr == null) {
            throw new IllegalArgumentException("argument keyStr is illegal with null");
        }

        if (byteLength <= 0) {
            throw new IllegalArgumentException("argument bitLen length is illegal with " + byteLength);
        }

        try {
            int leastLength = byteLength / 8;
            String retKey = Md5Helper.computeMd5(keyStr);
            if (retKey.length() >= leastLength) {
                return retKey.substring(0, leastLength).getBytes();
            }

            else {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < leastLength - retKey.length(); i++ ) {
                    sb.append("0");
                }

                return (EMPTY + sb.toString()).getBytes();
            }
        }

        catch (Exception e) {
            // Failures inside the helper are only logged here, and the method falls through to
            // return null.
            DfLog.logException(e);
        }

        return null;
    }

    /**
     * byteLength goes to KeyGenerator.init as the key size, which that API reads in bits. AES
     * accepts 128, 192 or 256, so 128 yields 16 encoded bytes, and other sizes throw inside the
     * try and return null.
     */
    public byte[] generateRandomKey(int byteLength) {
        if (byteLength <= 0) {
            throw new IllegalArgumentException("argument byte length is illegal with " + byteLength);
        }

        try {
            SecureRandom random = new SecureRandom();
            // Draws 20 seed bytes from one SecureRandom and uses them to seed a second instance,
            // which drives the key generator.
            byte[] seed = random.generateSeed(20);
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            SecureRandom secureRandom = new SecureRandom(seed);
            keyGenerator.init(byteLength, secureRandom);
            return keyGenerator.generateKey().getEncoded();

        } catch (Exception e) {
            DfLog.logException(e);
        }

        return null;
    }
}
