/*
 * Gives DES encryption with a key taken from a string, for bytes and for Base64 strings. Every
 * public method except encryptCbc delegates to a private helper. That helper rebuilds the key
 * through DESKeySpec and SecretKeyFactory and makes a fresh Cipher on each call. Unlike the AES
 * class, the string methods have no empty-input shortcut, so a null string throws
 * NullPointerException.
 */
package com.evtanix.b2c.android.fingerprint.encrypt;

import com.evtanix.b2c.android.fingerprint.base.Base64Helper;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * des 加密方式
 */
public class DESEncrypt implements Encrypt {

    private static final String ALGORITHM_NAME = "DES";
    /**
     * The key string's bytes in the default charset. DESKeySpec needs at least 8 of them and reads
     * only the first 8, so a 12-byte key uses bytes 0 to 7 and ignores the rest.
     */
    private byte[] desKey;

    public DESEncrypt(String key) {
        this.desKey = key.getBytes();
    }

    /**
     * Mirrors encryptBytes with the same bare "DES" transformation, so only ciphertext made by
     * this class with the same key decrypts correctly.
     */
    private byte[] decryptBytes(byte[] encryptText) throws Exception {
        // DES算法要求有⼀个可信任的随机数源
        SecureRandom sr = new SecureRandom();

        // 创建⼀个DESKeySpec对象
        DESKeySpec desKey = new DESKeySpec(this.desKey);

        // 创建⼀个密匙⼯⼚，然后⽤它DESKeySpec转换成SecretKey对象
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM_NAME);
        SecretKey key = keyFactory.generateSecret(desKey);

        // using DES in ECB mode
        Cipher cipher = Cipher.getInstance(ALGORITHM_NAME);
        // 用密匙初始化Cipher对象
        cipher.init(Cipher.DECRYPT_MODE, key, sr);
        // 正式执⾏解密操作
        return cipher.doFinal(encryptText);
    }

    private byte[] encryptBytes(byte[] plainText) throws Exception {
        // DES算法要求有⼀个可信任的随机数源
        SecureRandom sr = new SecureRandom();

        // 创建⼀个DESKeySpec对象
        DESKeySpec desKey = new DESKeySpec(this.desKey);

        // 创建⼀个密匙⼯⼚，然后⽤它DESKeySpec转换成SecretKey对象
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM_NAME);
        SecretKey key = keyFactory.generateSecret(desKey);

        // using DES in ECB mode
        Cipher cipher = Cipher.getInstance(ALGORITHM_NAME);
        // 用密匙初始化Cipher对象
        cipher.init(Cipher.ENCRYPT_MODE, key, sr);
        // 正式执⾏加密操作
        return cipher.doFinal(plainText);
    }

    @Override
    public byte[] encrypt(byte[] origin) throws Exception {
        return encryptBytes(origin);
    }

    /**
     * Base64-encodes the raw ciphertext, so decryptString must receive exactly this text back.
     */
    @Override
    public String encryptString(String origin) throws Exception {
        byte[] ret = encryptBytes(origin.getBytes());
        return new String(Base64Helper.encodeBytes(ret));
    }

    /**
     * The input must be Base64 produced by encryptString. Ciphertext from a different key or
     * transformation makes doFinal throw or yields wrong text.
     */
    @Override
    public String decryptString(String origin) throws Exception {
        byte[] ret = decryptBytes(Base64Helper.decodeBytes(origin.getBytes()));
        return new String(ret);
    }

    @Override
    public byte[] decrypt(byte[] origin) throws Exception {
        return decryptBytes(origin);
    }


    /**
     * 使用CBC模式
     *
     * @param plainText 明文
     * @return 密文
     * @throws Exception
     */
    public byte[] encryptCbc(byte[] plainText) throws Exception {
        // Uses its own CBC transformation rather than the bare "DES" one. Its output therefore
        // cannot be read back by decrypt or decryptString, and the class has no CBC decrypt.
        DESKeySpec desKey = new DESKeySpec(this.desKey);

        // 创建⼀个密匙⼯⼚，然后⽤它DESKeySpec转换成SecretKey对象
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM_NAME);
        SecretKey key = keyFactory.generateSecret(desKey);

        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        // 用密匙初始化Cipher对象
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec("".getBytes()));

        return cipher.doFinal(plainText);
    }
}
