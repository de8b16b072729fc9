/*
 * Does RSA with PKCS#1 v1.5 padding over an RSAKey: the public key encrypts and the private key
 * decrypts, and either key may be absent. A missing key or null data is logged and returns null,
 * while errors from the cipher itself still throw. String methods add Base64 as the other Encrypt
 * classes do.
 */
package com.evtanix.b2c.android.fingerprint.encrypt;

import android.text.TextUtils;

import com.evtanix.b2c.android.fingerprint.base.Base64Helper;
import com.evtanix.b2c.android.fingerprint.log.DfLog;
import com.evtanix.b2c.android.fingerprint.model.RSAKey;

import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.Cipher;

public class RSAEncrypt implements Encrypt{

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    /**
     * Must not be null, because both byte methods dereference it without checking.
     */
    private RSAKey rsaKey;

    public RSAEncrypt(RSAKey rsaKey) {
        this.rsaKey = rsaKey;
    }

    @Override
    public byte[] encrypt(byte[] origin) throws Exception {
        RSAPublicKey publicKey = rsaKey.getPublicKey();
        if (publicKey == null) {
            DfLog.logError("加密公钥为空, 请设置");
            return null;
        }

        if (origin == null) {
            DfLog.logError("RSAEncrypt_encrypt(): origin data is null");
            return null;
        }

        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);

        // Uses a single doFinal, so the input is bounded by the key size. PKCS#1 padding takes 11
        // bytes, so a 2048-bit (256-byte) key accepts at most 245 bytes, and longer input throws.
        return cipher.doFinal(origin);
    }

    @Override
    public String encryptString(String origin) throws Exception {
        if (TextUtils.isEmpty(origin)) {
            return "";
        }

        byte[] ret = encrypt(origin.getBytes());
        // encrypt returns null when the public key or data is missing. That case is logged and
        // null is passed on, unlike empty input, which returns "".
        if (ret == null) {
            DfLog.logError("RSAEncrypt_encrypt(): encrypthed data is null.");
            return null;
        }
        return new String(Base64Helper.encodeBytes(ret));
    }

    @Override
    public String decryptString(String origin) throws Exception {
        if (TextUtils.isEmpty(origin)) {
            return "";
        }

        byte[] ret = decrypt(Base64Helper.decodeBytes(origin.getBytes()));
        return new String(ret);
    }

    @Override
    public byte[] decrypt(byte[] origin) throws Exception {
        RSAPrivateKey privateKey = rsaKey.getPrivateKey();
        if (privateKey == null) {
            DfLog.logError("");
            return null;
        }

        if (origin == null) {
            DfLog.logError("RSAEncrypt_decrypt(): origin data is null");
            return null;
        }
        
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        // Takes ciphertext exactly one key length long, for example 256 bytes for a 2048-bit key.
        // Wrong length or wrong padding makes doFinal throw.
        return cipher.doFinal(origin);
    }
}
