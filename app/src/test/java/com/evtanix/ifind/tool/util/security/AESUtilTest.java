/*
 * Checks that AESUtil's encrypt gives Base64 output that plain AES/CBC/PKCS5Padding decryption
 * with the same key and IV opens again. A 16-byte key is used as is. A shorter key is expected to
 * be zero-padded to 16 bytes.
 */
package com.evtanix.ifind.tool.util.security;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class AESUtilTest {

    /**
     * Decrypts with the JCE directly rather than through AESUtil. The IV string's UTF-8 bytes must
     * number 16, the AES block size.
     */
    private static String decrypt(String base64, byte[] key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return new String(cipher.doFinal(Base64.decode(base64, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }

    @Test
    public void encryptsWithCbcAndPadsShortKeys() throws Exception {
        String iv = "0000000000000000";
        String sixteen = new AESUtil("YOUR_16_BYTE_KEY").setIv(iv).encrypt("12_3456_1".getBytes(StandardCharsets.UTF_8));
        assertEquals("12_3456_1", decrypt(sixteen, "YOUR_16_BYTE_KEY".getBytes(StandardCharsets.UTF_8), iv));

        String odd = new AESUtil("short").setIv(iv).encrypt("abc".getBytes(StandardCharsets.UTF_8));
        // "short" is 5 bytes; Arrays.copyOf fills bytes 5 to 15 with zeros to make the 16-byte key
        // AESUtil should have used.
        assertEquals("abc", decrypt(odd, Arrays.copyOf("short".getBytes(StandardCharsets.UTF_8), 16), iv));
    }
}
