package com.evtanix.security;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA (PKCS#1 v1.5) with a public key given as PEM text (Base64 of the X.509 key, with or without
 * the BEGIN/END lines; line breaks are ignored). Data longer than one block is processed block by
 * block and the results joined.
 */
public class RSAWithPem {

    /**
     * The server's public keys are issued at run time (RSAKeyManager and the session-id requests
     * fill the fields below); none is bundled, so the defaults are empty and loading one fails.
     */
    public static final String DEFAULT_KEY = "";
    public static final String PUBLIC_KEY_PEM = "";

    /** Public key last received for the session-id request. */
    public static String publicKey = "";
    /** Public key last received for the session-id auth task. */
    public static String publicKeyPem = "";

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    /** PKCS#1 v1.5 padding takes 11 bytes of each block. */
    private static final int PADDING_LENGTH = 11;

    private PublicKey rsaPublicKey;

    /**
     * Parses the PEM text into the public key this object uses.
     */
    public void loadPublicKey(String pem) throws Exception {
        if (pem == null) {
            throw new IllegalArgumentException("no public key");
        }
        String body = pem.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        if (body.length() == 0) {
            throw new IllegalArgumentException("no public key");
        }
        byte[] der = Base64.decode(body, Base64.DEFAULT);
        rsaPublicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
    }

    public PublicKey getPublicKey() {
        return rsaPublicKey;
    }

    public byte[] encrypt(PublicKey key, byte[] data) throws Exception {
        int blockSize = blockLength(key) - PADDING_LENGTH;
        return process(Cipher.ENCRYPT_MODE, key, data, blockSize);
    }

    /**
     * Recovers data that the server encrypted with its private key.
     */
    public byte[] decrypt(PublicKey key, byte[] data) throws Exception {
        return process(Cipher.DECRYPT_MODE, key, data, blockLength(key));
    }

    private static int blockLength(Key key) {
        if (!(key instanceof RSAKey)) {
            throw new IllegalArgumentException("not an RSA key");
        }
        return (((RSAKey) key).getModulus().bitLength() + 7) / 8;
    }

    private static byte[] process(int mode, Key key, byte[] data, int blockSize) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += blockSize) {
            out.write(cipher.doFinal(data, offset, Math.min(blockSize, data.length - offset)));
        }
        return out.toByteArray();
    }
}
