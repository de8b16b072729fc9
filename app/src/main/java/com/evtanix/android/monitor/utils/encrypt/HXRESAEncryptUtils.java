/*
 * Wraps RSA with an X.509-encoded public key given as Base64 text. encrypt turns raw bytes into
 * Base64 ciphertext. decrypt turns Base64 ciphertext back into raw bytes with that same public
 * key, so it expects data produced with the matching private key. Both rebuild the key on every
 * call and log any exception, but they fail differently: encrypt returns null, decrypt an empty
 * array. PatchProxy may take over either call and supply the result.
 */
package com.evtanix.android.monitor.utils.encrypt;

import com.evtanix.android.monitor.utils.HXMonitorBase64Utils;
import com.evtanix.android.monitor.utils.HXMonitorLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA加密方法封装类
 */

public final class HXRESAEncryptUtils {
    private static final String TAG = "Monitor.RSA";
    private static final String RSA_ALGORITHM = "RSA";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 私有化构造函数
     */
    private HXRESAEncryptUtils() {
    }

    /**
     * 使用公钥对内容进行RSA加密
     *
     * @param value     - 待加密的原始数据
     * @param key       - Base64编码的X509公钥字符串
     * @param algorithm - RSA加密算法及模式组合，如"RSA/ECB/PKCS1Padding"
     * @return 加密后的密文的Base64编码，失败时返回null
     */
    public static synchronized String encrypt(byte[] value, String key, String algorithm) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{value, key, algorithm}, null, changeQuickRedirect, true, 42029, new Class[]{byte[].class, String.class, String.class}, String.class);
        if (!patchProxyResult.isSupported) {
            try {
                //公钥B64解码及密钥构造
                byte[] keyBytes = HXMonitorBase64Utils.decode(key);
                // X509EncodedKeySpec expects the DER SubjectPublicKeyInfo form, which is the body
                // of a PEM public key without its header lines; other input makes generatePublic
                // throw and the method return null.
                X509EncodedKeySpec spec = new X509EncodedKeySpec(keyBytes);
                KeyFactory factory = KeyFactory.getInstance(RSA_ALGORITHM);
                PublicKey publicKey = factory.generatePublic(spec);
                //构造密码对象进行加密，并进行Base64编码
                Cipher cipher = Cipher.getInstance(algorithm);
                cipher.init(Cipher.ENCRYPT_MODE, publicKey);
                // RSA encrypts a single block. With a 2048-bit key and PKCS1Padding the input may
                // be at most 256 - 11 = 245 bytes, and the output is always 256 bytes. Longer
                // input throws and yields null.
                byte[] encryBytes = cipher.doFinal(value);
                return HXMonitorBase64Utils.encodeToString(encryBytes);
            } catch (Exception e) {
                HXMonitorLogger.logErrorWithStack(TAG, e, e.getMessage());
            }
            return null;
        }
        return (String) patchProxyResult.result;
    }

    /**
     * 使用公钥对密文进行RSA解密
     *
     * @param value     - Base64编码的密文
     * @param key       - Base64编码的X509公钥字符串
     * @param algorithm - RSA加密算法及模式组合，如"RSA/ECB/PKCS1Padding"
     * @return 解密后的明文数据字节数组，失败时返回空数组
     */
    public static synchronized byte[] decrypt(String value, String key, String algorithm) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{value, key, algorithm}, null, changeQuickRedirect, true, 42030, new Class[]{String.class, String.class, String.class}, byte[].class);
        if (!patchProxyResult.isSupported) {
            try {
                byte[] cipherBytes = HXMonitorBase64Utils.decode(value);
                //公钥B64解码及密钥构造
                byte[] keyBytes = HXMonitorBase64Utils.decode(key);
                X509EncodedKeySpec spec = new X509EncodedKeySpec(keyBytes);
                KeyFactory factory = KeyFactory.getInstance(RSA_ALGORITHM);
                PublicKey publicKey = factory.generatePublic(spec);
                //构造密码对象进行解密
                Cipher cipher = Cipher.getInstance(algorithm);
                cipher.init(Cipher.DECRYPT_MODE, publicKey);
                // There is no Base64 step on the way out, so callers receive the plaintext bytes
                // as they are.
                return cipher.doFinal(cipherBytes);
            } catch (Exception e) {
                HXMonitorLogger.logErrorWithStack(TAG, e, e.getMessage());
            }
            // A successful decryption of an empty plaintext also returns an empty array, so
            // callers cannot tell failure from empty data by length.
            return new byte[0];
        }
        return (byte[]) patchProxyResult.result;
    }
}
