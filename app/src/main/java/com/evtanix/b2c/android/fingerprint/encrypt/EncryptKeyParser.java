/*
 * Turns encoded RSA key bytes into key objects through the platform KeyFactory. Any failure is
 * logged and gives null instead of an exception.
 */
package com.evtanix.b2c.android.fingerprint.encrypt;

import com.evtanix.b2c.android.fingerprint.log.DfLog;

import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class EncryptKeyParser {

    /**
     * 转换私钥
     *
     * @param key 二进制的形式
     * @return 返回私钥的对象
     */
    public static RSAPrivateKey parsePrivateKey(byte[] key) {
        // Expects PKCS#8 DER bytes, not Base64 text. Any exception, including one from null input
        // or a wrong format, is caught, so the caller only sees null.
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(key);
            return (RSAPrivateKey) keyFactory.generatePrivate(keySpec);
        } catch (Exception e) {
            DfLog.logException(e);
            DfLog.logErrorFormat("RSAKey_parsePrivateKey(): exception -> {}", e.getMessage());
        }

        return null;
    }

    public static RSAPublicKey parsePublicKey(byte[] key) {
        // Expects X.509 SubjectPublicKeyInfo DER bytes, which is what DefaultRSAKeyGenerate passes
        // in after Base64-decoding the stored value.
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(key);
            return (RSAPublicKey) keyFactory.generatePublic(keySpec);
        } catch (Exception e) {
            DfLog.logException(e);
            DfLog.logErrorFormat("RSAKey_parsePublicKey(): exception -> {}", e.getMessage());
        }

        return null;
    }
}
