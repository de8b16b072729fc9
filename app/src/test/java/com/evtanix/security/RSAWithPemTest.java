/*
 * Checks the package's two RSA paths against standard Java RSA keys. RSAWithPem loads a public key
 * from Base64 text and encrypts input longer than one block as separate PKCS#1 blocks, each of
 * which a Java cipher decrypts on its own. RSAEngine is driven with a raw modulus and exponents
 * and must round-trip a short block.
 */
package com.evtanix.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.Cipher;

@RunWith(RobolectricTestRunner.class)
public class RSAWithPemTest {

    @Test
    public void textLongerThanOneBlockIsEncryptedForThePemKeyBlockByBlock() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A 1024-bit key gives 128-byte cipher blocks, and PKCS#1 v1.5 padding leaves at most 117
        // bytes of input per block.
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        // Key text as the server hands it: Base64 lines separated by \r.
        String pem = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP)
                .replaceAll("(.{64})", "$1\r");
        byte[] plain = new byte[300];
        for (int i = 0; i < plain.length; i++) {
            plain[i] = (byte) i;
        }

        RSAWithPem rsa = new RSAWithPem();
        rsa.loadPublicKey(pem);
        byte[] cipherText = rsa.encrypt(rsa.getPublicKey(), plain);
        // At 117 bytes per block at most, 300 bytes need at least three blocks; exactly three
        // 128-byte blocks, 384 bytes, are expected.
        assertEquals(3 * 128, cipherText.length);

        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each 128-byte block is decrypted on its own and the results are appended in order, which
        // rebuilds the 300 input bytes.
        for (int offset = 0; offset < cipherText.length; offset += 128) {
            out.write(cipher.doFinal(cipherText, offset, 128));
        }
        assertArrayEquals(plain, out.toByteArray());
    }

    @Test
    public void rawEngineRoundTripsTheSessionKeyBlock() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A 512-bit key makes a 64-byte modulus, so the encrypted block is expected to be 64 bytes
        // long.
        generator.initialize(512);
        KeyPair pair = generator.generateKeyPair();
        RSAPublicKey publicKey = (RSAPublicKey) pair.getPublic();
        byte[] block = {0x12, 0x34, 1, 2, 3, 4, 5, 6, 7, 8};

        RSAEngine encryptor = new RSAEngine();
        encryptor.init(true, publicKey.getModulus(), publicKey.getPublicExponent());
        byte[] encrypted = encryptor.encrypt(block, 0, block.length);
        assertEquals(64, encrypted.length);

        RSAEngine decryptor = new RSAEngine();
        decryptor.init(false, publicKey.getModulus(), ((RSAPrivateKey) pair.getPrivate()).getPrivateExponent());
        byte[] decrypted = decryptor.decrypt(encrypted, 0, encrypted.length);
        // Only the last ten bytes of the decrypted output are compared with the input block; the
        // bytes before them are not checked.
        byte[] tail = new byte[block.length];
        System.arraycopy(decrypted, decrypted.length - block.length, tail, 0, block.length);
        assertArrayEquals(block, tail);
    }
}
