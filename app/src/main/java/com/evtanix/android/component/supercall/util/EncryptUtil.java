/*
 * Encrypts a string with an RSA public key in one step and returns the ciphertext as Base64. A
 * hot-patch hook may answer first; otherwise the key text is decoded, the input is encrypted in a
 * single RSA block, and the bytes are encoded.
 */
package com.evtanix.android.component.supercall.util;

import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 使用 Base64 编码的 RSA 公钥加密字符串，结果以 Base64 返回，失败时返回空串
 */
public class EncryptUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static String encryptWithPublicKey(String onlyCode, String key) {
        Object[] objArr = {onlyCode, key};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 35329, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            byte[] keyBytes = Base64.decode(key.getBytes(), Base64.DEFAULT);
            X509EncodedKeySpec spec = new X509EncodedKeySpec(keyBytes);
            KeyFactory kf = KeyFactory.getInstance("RSA");
            RSAPublicKey publicKey = (RSAPublicKey) kf.generatePublic(spec);
            byte[] onlyCodeBytes = onlyCode.getBytes();
            // PKCS#1 v1.5 padding caps the input at the key size in bytes minus 11. For a 2048-bit
            // key that is 256 - 11 = 245 bytes, so longer text throws and the method returns "".
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] enBytes = cipher.doFinal(onlyCodeBytes);
            // NO_WRAP keeps the Base64 on a single line with no line breaks.
            return Base64.encodeToString(enBytes, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
