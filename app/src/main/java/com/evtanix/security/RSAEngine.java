package com.evtanix.security;

import java.math.BigInteger;
import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

/**
 * Raw RSA (no padding) over a modulus and an exponent given as numbers: the session key block is
 * encrypted with the server's public modulus read from pubkey.dat.
 */
public class RSAEngine {

    private static final String TRANSFORMATION = "RSA/ECB/NoPadding";

    private Key key;
    private boolean forEncryption;

    /**
     * @param forEncryption true to encrypt with a public exponent, false to decrypt with a private
     *                      one
     * @param modulus       RSA modulus
     * @param exponent      public or private exponent
     */
    public void init(boolean forEncryption, BigInteger modulus, BigInteger exponent) {
        this.forEncryption = forEncryption;
        try {
            KeyFactory factory = KeyFactory.getInstance("RSA");
            if (forEncryption) {
                key = factory.generatePublic(new RSAPublicKeySpec(modulus, exponent));
            } else {
                key = factory.generatePrivate(new RSAPrivateKeySpec(modulus, exponent));
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("invalid RSA key", e);
        }
    }

    /**
     * Encrypts one block (no longer than the modulus); the result is as long as the modulus.
     */
    public byte[] encrypt(byte[] in, int offset, int length) throws Exception {
        return process(Cipher.ENCRYPT_MODE, in, offset, length);
    }

    /**
     * Decrypts one block with the key given to {@link #init}.
     */
    public byte[] decrypt(byte[] in, int offset, int length) throws Exception {
        return process(Cipher.DECRYPT_MODE, in, offset, length);
    }

    private byte[] process(int mode, byte[] in, int offset, int length) throws Exception {
        if (key == null) {
            throw new IllegalStateException("RSAEngine not initialised");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, key);
        return cipher.doFinal(in, offset, length);
    }
}
