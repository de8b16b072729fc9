/*
 * Wraps javax.crypto AES so callers pass the key as text and the transformation as a string.
 * encrypt returns the Base64 of the ciphertext, and decrypt turns Base64 text back into a string.
 * Both log any exception and return null. Each method first asks PatchProxy whether a patch
 * handles the call, and if so returns that result instead of running its body. The key bytes serve
 * as both the AES key and the IV.
 */
package com.evtanix.android.monitor.utils.encrypt;

import android.util.Base64;

import com.evtanix.android.monitor.utils.HXMonitorBase64Utils;
import com.evtanix.android.monitor.utils.HXMonitorLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密方法封装类
 */

public final class HXAESEncryptUtils {
    private static final String TAG = "Monitor.AES";
    private static final String AES_ALGORITHM = "AES";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 私有化构造函数
     */
    private HXAESEncryptUtils() {
    }

    /**
     * 对内容进行AES加密
     *
     * @param value     : 要加密的明文信息
     * @param key       : AES加密秘钥，同时用作IV
     * @param algorithm : 加密Cipher的 Transformation值，由"算法/模式/填充模式"组成，如AES/CBC/PKCS5Padding
     * @return : 加密后的密文进行Base64编码后的字符串，失败时返回null
     */
    public static synchronized String encrypt(byte[] value, String key, String algorithm) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{value, key, algorithm}, null, changeQuickRedirect, true, 42027, new Class[]{byte[].class, String.class, String.class}, String.class);
        if (!patchProxyResult.isSupported) {
            try {
                // This uses the platform default charset, while decrypt uses US-ASCII, so both
                // give the same bytes only for keys made of ASCII characters. AES accepts only 16,
                // 24 or 32 key bytes, and CBC needs a 16-byte IV, so a 16-character ASCII key
                // suits both roles. Other lengths throw and end in the null return.
                byte[] keyBytes = key.getBytes();
                SecretKeySpec spec = new SecretKeySpec(keyBytes, AES_ALGORITHM);
                Cipher cipher = Cipher.getInstance(algorithm);
                cipher.init(Cipher.ENCRYPT_MODE, spec,
                        new IvParameterSpec(key.getBytes()));
                // With PKCS5Padding, a 20-byte plaintext pads up to two 16-byte blocks, giving 32
                // bytes of ciphertext.
                byte[] encryBytes = cipher.doFinal(value);
                return HXMonitorBase64Utils.encodeToString(encryBytes);
            } catch (Exception e) {
                // Every failure, including a null key, ends here, so callers see only null and the
                // log keeps the cause.
                HXMonitorLogger.logErrorWithStack(TAG, e, e.getMessage());
            }
            return null;
        }
        return (String) patchProxyResult.result;
    }

    /**
     * 对内容进行AES解密
     *
     * @param value     : 要解密的密文Base64字符串信息
     * @param key       : AES解密秘钥
     * @param algorithm : 解密Cipher的 Transformation值，由"算法/模式/填充模式"组成
     * @return : 解密后的明文信息，失败时返回null
     */
    public static synchronized String decrypt(String value, String key, String algorithm) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{value, key, algorithm}, null, changeQuickRedirect, true, 42028, new Class[]{String.class, String.class, String.class}, String.class);
        if (!patchProxyResult.isSupported) {
            try {
                byte[] keyBytes = key.getBytes(StandardCharsets.US_ASCII);
                SecretKeySpec spec = new SecretKeySpec(keyBytes, AES_ALGORITHM);
                Cipher cipher = Cipher.getInstance(algorithm);
                cipher.init(Cipher.DECRYPT_MODE, spec,
                        new IvParameterSpec(keyBytes));
                // Malformed Base64 makes Base64.decode throw IllegalArgumentException, which is
                // caught below like a padding or key error.
                byte[] encryBytes = cipher.doFinal(Base64.decode(value, Base64.DEFAULT));
                // The plaintext bytes become a String using the platform default charset.
                return new String(encryBytes);
            } catch (Exception e) {
                HXMonitorLogger.logErrorWithStack(TAG, e, e.getMessage());
            }
            return null;
        }
        return (String) patchProxyResult.result;
    }
}
