/*
 * Encrypts and decrypts text with AES under a key built from a password, and moves ciphertext to
 * and from uppercase hex. encryptToHex encodes the text as UTF-8, runs it through encryptBytes and
 * buildKey, then hex-encodes the result. decryptFromHex reverses this through hexStringToBytes,
 * decrypt and UTF-8 decoding. These paths catch failures and return an empty array or null instead
 * of throwing. encryptWithRawKey uses the caller's key bytes as they are and lets cipher errors
 * reach the caller.
 */
package com.zenvivo.hxcbas.utils

import android.annotation.SuppressLint
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object AESUtils {

    /**
     * Masks each byte to 0..255 and writes it as two hex digits. For example, -1 becomes "FF" and
     * 10 becomes "0A", so the output is twice the input length.
     */
    fun bytesToHex(b: ByteArray): String {
        val sb = StringBuffer(b.size * 2)
        for (aB in b) {
            val s = Integer.toHexString(aB.toInt() and 0xFF)
            // toHexString drops the leading zero, so a single digit is padded here to keep every
            // byte two characters wide.
            if (s.length == 1) {
                sb.append("0")
            }
            sb.append(s)
        }
        return sb.toString().uppercase(Locale.getDefault())
    }

    private const val cipherTransformation = "AES/ECB/PKCS5Padding"

    /**
     * encrypt and return hex string
     */
    fun encryptToHex(content: String, password: String): String {
        val contentBytes = try {
            content.toByteArray(Charset.forName("utf-8"))
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        // If encoding failed, an empty array is encrypted instead. If encryptBytes fails, it
        // returns an empty array, which turns into an empty hex string.
        val encryptedBytes = encryptBytes(contentBytes ?: ByteArray(0), password)
        return bytesToHex(encryptedBytes)
    }

    /**
     * Null or one-character input gives an empty array. An odd length drops the last character, so
     * "ABC" gives the single byte 0xAB. A non-hex pair throws NumberFormatException, which
     * decryptFromHex catches.
     */
    private fun hexStringToBytes(inputString: String?): ByteArray {
        if (inputString == null || inputString.length < 2) {
            return ByteArray(0)
        }
        val HexString = inputString.lowercase(Locale.getDefault())
        val len = HexString.length / 2
        val result = ByteArray(len)
        for (i in 0 until len) {
            result[i] =
                HexString.substring(i * 2, i * 2 + 2).toInt(16).and(0xff).toByte()
        }
        return result
    }


    /**
     * decrypt from hex string
     */
    fun decryptFromHex(content: String, password: String): String? {
        val byteContent = try {
            hexStringToBytes(content)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // Any failure inside decrypt, such as a wrong key or bad padding, comes back as null here
        // and ends the call.
        val decryptedBytes = decrypt(byteContent, password) ?: return null
        return try {
            String(decryptedBytes, Charsets.UTF_8)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Pads the password with '0' characters, or cuts it, to exactly 32 characters. For example,
     * "abc" becomes "abc" followed by 29 zeros. Its UTF-8 bytes form the AES key, and 32 ASCII
     * characters give a 32-byte key.
     */
    private fun buildKey(password: String): SecretKeySpec {

        val pwd = StringBuffer(32)  // 密钥长度为32个字节
        pwd.append(password)

        while (pwd.length < 32) {
            pwd.append("0")
        }
        if (pwd.length > 32) {
            pwd.setLength(32)  // 超过32留前32个
        }
        var encodePwdBytes: ByteArray? = null
        try {
            encodePwdBytes = pwd.toString().toByteArray(charset("UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        return SecretKeySpec(encodePwdBytes, "AES")
    }

    /**
     * AES 解密
     *
     * @param content
     * 待解密内容
     * @param password
     * 解密密钥
     * @return 解密后的byte
     */
    @SuppressLint("GetInstance")
    fun decrypt(content: ByteArray?, password: String?): ByteArray? {
        // Every exception is caught and turned into a null result, including a null password
        // hitting !!.
        try {
            val key = buildKey(password!!)

            val cipher = Cipher.getInstance(cipherTransformation)
            cipher.init(Cipher.DECRYPT_MODE, key)
            return cipher.doFinal(content)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    @SuppressLint("GetInstance")
    fun encryptBytes(content: ByteArray, password: String): ByteArray {
        // On any failure this returns an empty array rather than throwing, so callers cannot tell
        // an error from empty output.
        try {
            val key: SecretKeySpec = buildKey(password)
            println(key)
            val cipher = Cipher.getInstance(cipherTransformation)
            cipher.init(Cipher.ENCRYPT_MODE, key)
            return cipher.doFinal(content)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ByteArray(0)
    }

    /**
     * The key bytes are used without padding or cutting, so their length must suit AES. Errors
     * from the cipher go to the caller.
     */
    @SuppressLint("GetInstance")
    fun encryptWithRawKey(content: ByteArray,  key: ByteArray): ByteArray {
        val secretKey = SecretKeySpec(key, "AES") // without "AES/ECB/PKCS5Padding"
        val cipher = Cipher.getInstance("AES") // without "AES/ECB/PKCS5Padding"
        cipher.init(Cipher.ENCRYPT_MODE, secretKey)
        return cipher.doFinal(content)
    }
}
