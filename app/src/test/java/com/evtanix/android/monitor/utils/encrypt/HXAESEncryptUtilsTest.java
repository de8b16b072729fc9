/*
 * Decrypts encrypt's Base64 output with a standard JCE cipher that uses the key bytes as both AES
 * key and CBC IV; a match shows encrypt uses the key as its IV. A five-character key, too short
 * for AES, makes encrypt return null instead of throwing.
 */
package com.evtanix.android.monitor.utils.encrypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HXAESEncryptUtilsTest {

    @Test
    public void keyIsAlsoTheIvAndBadKeysGiveNull() throws Exception {
        // Sixteen ASCII characters give a 16-byte key, which is both a valid AES key size and the
        // block size an IV needs.
        String key = "0123456789abcdef";
        String cipherText = HXAESEncryptUtils.encrypt("payload".getBytes(), key, "AES/CBC/PKCS5Padding");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"),
                new IvParameterSpec(key.getBytes()));
        assertEquals("payload", new String(cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT))));
        assertNull(HXAESEncryptUtils.encrypt("payload".getBytes(), "short", "AES/CBC/PKCS5Padding"));
    }
}
