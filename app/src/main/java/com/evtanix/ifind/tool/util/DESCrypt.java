/*
 * Does symmetric DES encryption and decryption of byte arrays with a key taken from a string, and
 * adds helpers that carry the ciphertext as Base64 text. encrypt turns a string into bytes, runs
 * encode and Base64-encodes the result, and decrypt reverses this through decodeBase64 and decode.
 * Each encode or decode call rebuilds the key and Cipher from the stored key bytes, so no cipher
 * state carries over between calls.
 */
package com.evtanix.ifind.tool.util;

import com.evtanix.ifind.biz.common_utils.Base64;

import java.io.IOException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DESCrypt {
    public byte[] decode(byte[] encryptText) throws Exception {
        // DES算法要求有一个可信任的随机数源
        SecureRandom random = new SecureRandom();

        // 创建一个DESKeySpec对象  
        DESKeySpec desKeySpec = new DESKeySpec(key);

        // 创建一个密匙工厂，然后用它把DESKeySpec对象转换成一个SecretKey对象  
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey secretKey = keyFactory.generateSecret(desKeySpec);

        // using DES in ECB mode  
        Cipher cipher = Cipher.getInstance("DES");
        // 用密匙初始化Cipher对象  
        cipher.init(Cipher.DECRYPT_MODE, secretKey, random);
        // The input must be ciphertext produced by encode with the same key bytes; otherwise
        // doFinal throws or returns meaningless bytes.
        return cipher.doFinal(encryptText);
    }

    public byte[] encode(byte[] plainText) throws Exception {
        // DES算法要求有一个可信任的随机数源
        SecureRandom random = new SecureRandom();

        // 创建一个DESKeySpec对象
        DESKeySpec desKeySpec = new DESKeySpec(key);

        // 创建一个密匙工厂，然后用它把DESKeySpec对象转换成一个SecretKey对象
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey secretKey = keyFactory.generateSecret(desKeySpec);

        // using DES in ECB mode
        Cipher cipher = Cipher.getInstance("DES");
        // 用密匙初始化Cipher对象
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, random);
        return cipher.doFinal(plainText);

    }

    private byte[] key;


    public DESCrypt(String key) {
        // getBytes uses the platform default charset. DESKeySpec later reads only the first 8 of
        // these bytes and throws InvalidKeyException when there are fewer than 8, so the key
        // string must encode to at least 8 bytes.
        this.key = key.getBytes();
    }

    public String encrypt(String plainText) throws Exception {
        return encodeBase64(encode(plainText.getBytes()));
    }

    public String decrypt(String encryptText) throws Exception {
        byte[] bytes = decodeBase64(encryptText);
        // new String uses the default charset, so the text comes back intact only when that
        // charset matches the one getBytes used in encrypt.
        return new String(decode(bytes));
    }


    /**
     * Base64转码
     */
    public static String encodeBase64(byte[] binaryData) {
        // Null input gives null instead of an exception; the other three Base64 helpers do the
        // same.
        if (binaryData == null) {
            return null;
        }

        return Base64.encodeToString(binaryData, 0);
    }

    /**
     * Base64解码
     */
    public static byte[] decodeBase64(String encryptText) throws IOException {
        if (encryptText == null) {
            return null;
        }

        return Base64.decode(encryptText, 0);
    }

    /**
     * Base64解码,不带换行
     */
    public static byte[] decodeBase64Nowrap(String encryptText) throws IOException {
        if (encryptText == null) {
            return null;
        }

        return Base64.decode(encryptText, -1);
    }

    /**
     * Base64转码,不带换行
     */
    public static String encodeBase64Nowrap(byte[] binaryData) {
        if (binaryData == null) {
            return null;
        }

        return Base64.encodeToString(binaryData, -1);
    }
}
