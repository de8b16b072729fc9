package com.evtanix.android.bank.nativewebview.common;

/**
 * <p>Description: 资源解密</p>
 */
public class EncryptUtils {

    /**
     * @param transformation such as "AES/CBC/PKCS7Padding"
     * @return the plain bytes, null when data or key is empty or decryption fails
     */
    public static byte[] decryptAES(byte[] data, byte[] key, String transformation, byte[] iv) {
        return com.blankj.utilcode.util.EncryptUtils.decryptAES(data, key, transformation, iv);
    }
}
