/*
 * The common contract for the AES, DES and RSA classes: byte methods handle raw data, and string
 * methods carry ciphertext as Base64 text.
 */
package com.evtanix.b2c.android.fingerprint.encrypt;

public interface Encrypt {
    byte[] encrypt(byte[] origin) throws Exception;

    String encryptString(String origin) throws Exception;

    String decryptString(String origin) throws Exception;

    byte[] decrypt(byte[] origin) throws Exception;
}
