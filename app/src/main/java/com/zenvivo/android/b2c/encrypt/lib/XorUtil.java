package com.zenvivo.android.b2c.encrypt.lib;

/**
 * 异或算法
 *
 */
public class XorUtil {


    private XorUtil() {
        // do nothing
    }

    /**
     * xor
     * @param text String original text
     * @param key String secrete Key
     * @return String text after encryption
     * @throws SaltEncryptException if the key is empty
     */
    private static String xor(String text, String key)
            throws SaltEncryptException {

        byte[] encryptText = null;
        byte[] keyBytes = key.getBytes();
        int keyLen = keyBytes.length;

        // not empty
        if (keyLen == 0) {
            throw new SaltEncryptException("");
        }

        byte[] plainTextBytes = text.getBytes();
        encryptText = new byte[plainTextBytes.length];

        int ptLen = plainTextBytes.length;
        for (int i = 0; i < ptLen; i++) {
            encryptText[i] = (byte) (plainTextBytes[i] ^ keyBytes[i % keyLen]);
        }

        return new String(encryptText);
    }


    /**
     * encryptByXOR
     * @param text String original text
     * @param key String secrete Key
     * @return String text after encryption
     * @throws SaltEncryptException if the key is empty
     */
    public static String encrypt(String text, String key) throws SaltEncryptException {
        return XorUtil.xor(text, key);
    }
}
