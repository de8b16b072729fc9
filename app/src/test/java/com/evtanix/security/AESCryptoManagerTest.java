/*
 * Checks AESCryptoManager's shared instance from outside. With a key string set, encrypt must
 * produce bytes that standard AES/ECB/PKCS5Padding decrypts using the MD5 digest of that string, a
 * 16-byte key. With an empty key, encrypt must throw IllegalStateException. Both tests change the
 * key on the same singleton, so each sets its own before encrypting.
 */
package com.evtanix.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESCryptoManagerTest {

    @Test
    public void requestBufferDecryptsWithTheMd5OfTheConfigKey() throws Exception {
        byte[] request = "weituo-request".getBytes(StandardCharsets.UTF_8);
        AESCryptoManager.getInstance().setSecretKey("/data/wt/resources3600");

        byte[] encrypted = AESCryptoManager.getInstance().encrypt(request);

        // The output differing from the input shows the bytes were transformed before the
        // decryption check runs.
        assertFalse(Arrays.equals(request, encrypted));
        byte[] key = MessageDigest.getInstance("MD5").digest("/data/wt/resources3600".getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        assertArrayEquals(request, cipher.doFinal(encrypted));
    }

    @Test
    public void withoutAKeyNothingIsSentInTheClear() {
        AESCryptoManager.getInstance().setSecretKey("");
        try {
            AESCryptoManager.getInstance().encrypt(new byte[]{1, 2, 3});
            fail("encrypt must refuse without a key");
        } catch (IllegalStateException expected) {
            // refused
        }
    }
}
