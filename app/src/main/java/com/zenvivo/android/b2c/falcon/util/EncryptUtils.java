package com.zenvivo.android.b2c.falcon.util;

import android.util.Base64;

import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * <li>AES加密工具类</li>
 */
public final class EncryptUtils {

    private static final String ALGORITHM_AES = "AES";

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    private EncryptUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * base64解码.
     *
     * @param input 输入bytes
     * @return 解码bytes
     */
    private static byte[] base64Decode(final byte[] input) {
        return Base64.decode(input, Base64.NO_WRAP);
    }

    /**
     * base64编码.
     *
     * @param input 输入bytes
     * @return 编码bytes
     */
    private static byte[] base64Encode(final byte[] input) {
        return Base64.encode(input, Base64.NO_WRAP);
    }

    /**
     * bytes转十六进制字符串.
     *
     * @param bytes 输入bytes
     * @return 十六进制字符串
     */
    private static String bytesToHex(final byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        final int len = bytes.length;
        if (len <= 0) {
            return null;
        }
        // Each byte yields two hex characters, so the output length is twice the input length.
        final int length = len << 1;
        final char[] result = new char[length];
        int index = 0;
        for (int i = 0; i < len; i++) {
            // The unsigned shift plus the mask gives the high nibble even for negative bytes. For
            // example, 0xAB yields "A" and then "B".
            result[index++] = HEX_DIGITS[bytes[i] >>> 4 & 0x0f];
            result[index++] = HEX_DIGITS[bytes[i] & 0x0f];
        }
        return new String(result);
    }

    /**
     * <p>AES解密方法</p>.
     *
     * @param data           待解密内容.
     * @param key            key.
     * @param transformation 算法转换名称
     * @param iv             初始向量, 可为空
     * @return 解密过的字节
     */
    public static byte[] decryptAes(byte[] data, byte[] key, String transformation, byte[] iv) {
        return cipherCrypt(data, key, ALGORITHM_AES, transformation, iv, false);
    }

    /**
     * cipherCrypt.
     *
     * @param data           数据
     * @param key            key
     * @param algorithm      算法
     * @param transformation 加密类型
     * @param iv             初始向量, 可为空
     * @param isEncrypt      是否加密
     * @return bytes
     */
    private static byte[] cipherCrypt(byte[] data, byte[] key, String algorithm, String transformation, byte[] iv,
                                      boolean isEncrypt) {
        // Empty or null data or key returns null without touching the cipher.
        if (data == null || data.length == 0 || key == null || key.length == 0) {
            return null;
        }
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(key, algorithm);
            final Cipher cipher = Cipher.getInstance(transformation);
            // An IV is passed only when one is given; otherwise the cipher is initialized with the
            // key alone.
            if (iv == null || iv.length == 0) {
                cipher.init(isEncrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, secretKeySpec);
            } else {
                final AlgorithmParameterSpec params = new IvParameterSpec(iv);
                cipher.init(isEncrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, secretKeySpec, params);
            }
            return cipher.doFinal(data);
        } catch (Throwable e) {
            LocalFalconLogger.logException(e);
            return null;
        }
    }

    /**
     * 十六进制字符转数字
     *
     * @param c 字符
     * @return int
     */
    private static int hexCharToInt(char c) {
        if (c >= '0' && c <= '9') {
            return c - '0';
        }
        // Only upper-case letters are accepted here; callers upper-case the string first.
        if (c >= 'A' && c <= 'F') {
            return c - 'A' + 10;
        }
        // Any non-hex character throws IllegalArgumentException.
        throw new IllegalArgumentException();
    }

    /**
     * 十六进制字符串转bytes
     *
     * @param hexString 十六进制字符串
     * @return bytes
     */
    private static byte[] hexStringToBytes(String hexString) {
        if (isBlank(hexString)) {
            return new byte[0];
        }
        int len = hexString.length();
        // An odd length is left-padded with "0", so "ABC" is read as "0ABC" and gives 2 bytes.
        if (len % 2 != 0) {
            hexString = "0" + hexString;
            len = len + 1;
        }
        final char[] hexBytes = hexString.toUpperCase().toCharArray();
        final byte[] ret = new byte[len >> 1];
        for (int i = 0; i < len; i += 2) {
            ret[i >> 1] = (byte) (hexCharToInt(hexBytes[i]) << 4 | hexCharToInt(hexBytes[i + 1]));
        }
        return ret;
    }

    /**
     * Return whether string is blank or not.
     *
     * @param s The string.
     * @return {@code true}: yes<br> {@code false}: no
     */
    private static boolean isBlank(final String s) {
        if (s == null) {
            return true;
        }
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
