/*
 * Encrypts bytes with AES in CBC mode, using a key and IV taken once from strings; each encrypt
 * call builds a new Cipher from them and returns Base64 text.
 */
package com.evtanix.ifind.tool.util.security;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding 加密，结果为 Base64 文本（Base64.DEFAULT，含换行）。
 * 密钥和 IV 取字符串的 UTF-8 字节；长度不是 16、24、32 字节的密钥补零或截断为 16 字节，IV 同样取 16 字节。
 */
public class AESUtil {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int BLOCK_SIZE = 16;

    private final byte[] key;
    /**
     * Stays 16 zero bytes until setIv is called.
     */
    private byte[] iv = new byte[BLOCK_SIZE];

    public AESUtil(String key) {
        byte[] bytes = key.getBytes(StandardCharsets.UTF_8);
        // E.g. a 10-byte key is zero-padded to 16 and a 20-byte key is cut to 16; keys of 16, 24
        // and 32 bytes pass through unchanged.
        this.key = bytes.length == 16 || bytes.length == 24 || bytes.length == 32 ? bytes : Arrays.copyOf(bytes, 16);
    }

    public AESUtil setIv(String iv) {
        this.iv = Arrays.copyOf(iv.getBytes(StandardCharsets.UTF_8), BLOCK_SIZE);
        return this;
    }

    public String encrypt(byte[] plain) {
        return Base64.encodeToString(doFinal(Cipher.ENCRYPT_MODE, plain), Base64.DEFAULT);
    }

    private byte[] doFinal(int mode, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            // Cipher failures are rethrown unchecked, so encrypt declares no checked exception.
            throw new IllegalStateException(e);
        }
    }
}
