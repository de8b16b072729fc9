/*
 * Derives an AES key and IV from a seed string plus a salt, and decrypts byte arrays with them in
 * AES/CBC/PKCS5Padding mode through EncryptUtils. initKey must succeed before decrypt gives
 * meaningful output. Failures are reported through the error listener and leave key and iv
 * unchanged.
 */
package com.zenvivo.android.b2c.falcon.version.manager;

import android.text.TextUtils;

import com.zenvivo.android.b2c.falcon.util.EncryptUtils;
import com.zenvivo.android.b2c.falcon.util.MD5Util;
import com.zenvivo.android.b2c.falcon.version.common.FalconVersionError;
import com.zenvivo.android.b2c.falcon.version.logger.ErrorExportListener;

/**
 * 加解密相关实现
 */

public final class FalconSecurityService {

    private final static String cipherTransformation = "AES/CBC/PKCS5Padding";
    // 加解密秘钥
    private final static int MIN_KEY_LENGTH = 32;
    private final static int HALF_KEY_LENGTH = 16;
    private byte[] key = new byte[HALF_KEY_LENGTH];
    private byte[] iv = new byte[HALF_KEY_LENGTH];
    private ErrorExportListener errorListener;
    private String salt;

    FalconSecurityService(String salt, ErrorExportListener listener) {
        errorListener = listener;
        this.salt = salt;
    }

    /**
     * 使用已初始化的密钥和向量处理数据
     */
    public byte[] decrypt(byte[] data) {
        return EncryptUtils.decryptAes(data, key, cipherTransformation, iv);
    }

    /**
     * 根据种子初始化密钥和向量
     */
    void initKey(String seedStr) {
        if (TextUtils.isEmpty(seedStr)) {//防止null字符串被md5计算
            errorListener.onError(FalconVersionError.DECRYPT_KEY_INIT_FAILED.getCode(), "初始化PKG AES密钥失败! seedStr is null");
            return;
        }

        // Uses two MD5 rounds: the digest string of the seed, then the digest of that string with
        // the salt appended. The second result must be at least 32 characters long.
        String tempStr = MD5Util.md5OfString(seedStr);
        String keyBytes = MD5Util.md5OfString(tempStr + salt);
        if (TextUtils.isEmpty(keyBytes) || keyBytes.length() < MIN_KEY_LENGTH) {
            errorListener.onError(FalconVersionError.DECRYPT_KEY_INIT_FAILED.getCode(), "初始化PKG AES密钥失败! seedStr is invalidate, keyBytes = " + keyBytes);
            return;
        }

        // The first 16 bytes of the string's default-charset encoding become the AES-128 key and
        // the next 16 become the IV. Both therefore come from the digest text, not from raw digest
        // bytes.
        byte[] keyBts = keyBytes.getBytes();
        System.arraycopy(keyBts, 0, key, 0, HALF_KEY_LENGTH);
        System.arraycopy(keyBts, HALF_KEY_LENGTH, iv, 0, HALF_KEY_LENGTH);
    }
}
