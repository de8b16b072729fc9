/*
 * Checks NwSecurityService's key setup. From a server key and a local value, the test derives the
 * expected AES-CBC key and IV itself, then confirms that decryptH5Res reverses what that cipher
 * encrypts. A rejected key must report INIT_AES_KEY_ERROR through the callback and leave the
 * service uninitialised.
 */
package com.evtanix.android.bank.nativewebview.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evtanix.android.bank.nativewebview.api.NwError;

import org.junit.Test;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class NwSecurityServiceTest {

    /**
     * Returns the lowercase hex MD5 padded to 32 digits. The %032x format keeps the leading zeros
     * that BigInteger drops.
     */
    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    @Test
    public void packageKeyDecryptsWhatTheServerEncrypted() throws Throwable {
        List<Integer> errors = new ArrayList<>();
        NwSecurityService service = new NwSecurityService("local", (code, msg) -> errors.add(code));
        service.initAesKey("server-key");
        assertTrue(service.isInit());
        // The seed is the 32 ASCII hex characters of md5(md5(serverKey) + local). Its first 16
        // bytes form the AES key and its last 16 bytes the IV.
        byte[] seed = md5(md5("server-key") + "local").getBytes(StandardCharsets.US_ASCII);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOfRange(seed, 0, 16), "AES"),
                new IvParameterSpec(Arrays.copyOfRange(seed, 16, 32)));
        byte[] page = "<html>offline</html>".getBytes(StandardCharsets.UTF_8);
        // Decrypting the encrypted page must return the original bytes, with no error reported.
        assertArrayEquals(page, service.decryptH5Res(cipher.doFinal(page)));
        assertTrue(errors.isEmpty());
    }

    @Test
    public void emptyKeyIsReportedAndLeavesTheServiceUninitialised() {
        List<Integer> errors = new ArrayList<>();
        NwSecurityService service = new NwSecurityService("local", (code, msg) -> errors.add(code));
        service.initAesKey("");
        assertFalse(service.isInit());
        assertEquals(Arrays.asList(NwError.INIT_AES_KEY_ERROR.getCode()), errors);
    }
}
