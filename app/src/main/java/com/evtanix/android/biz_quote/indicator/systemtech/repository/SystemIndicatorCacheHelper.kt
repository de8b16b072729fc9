/*
 * Stores per-user text files under the app cache directory, and decrypts Base64 strings with
 * DESede in CBC mode. The key comes from the user name that UserInfoProvider returns. read and
 * write build the same path: the cache dir, then the systemindicator folder, then the cache name
 * prefixed with the user name. A file written while one user is active is therefore not found
 * under another. decrypt does not touch the files, and read returns stored text unchanged.
 */
package com.evtanix.android.biz_quote.indicator.systemtech.repository

import android.text.TextUtils
import androidx.annotation.Nullable
import com.evtanix.android.base_common_util.ApplicationUtil
import com.evtanix.hxutils.util.FileUtils
import com.evtanix.lib.communication.security.Base64
import com.evtanix.thslogin_export.service.provide.UserInfoProvider
import com.evtanix.util.Log
import com.evtanix.ifind.tool.util.MD5Util
import java.io.File
import java.nio.charset.Charset
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * 加解密的string 缓存工具
 */
object SystemIndicatorCacheHelper {

    private const val ALGORITHM = "DESede"

    private const val TRANSFORMATION = "DESede/CBC/NoPadding"

    private const val IV_STRING = "!#acme#!"

    private const val CACHE_DIR_NAME = "systemindicator"

    /**
     * Public, unlike the other constants, so code outside this object can use it.
     */
    const val CONFIG_PREFIX = "systemindicator_config_v1_"


    /**
     * Prefixes the name with the user name, or with "null_" when that is empty. For example, user
     * 123 and name cfg give 123_cfg.
     */
    private fun buildCacheName(cacheName: String): String {
        val userName = UserInfoProvider.getPhoneNumberOrEmpty()
        return if (!TextUtils.isEmpty(userName)) {
            "${userName}_$cacheName"
        }else {
            "null_$cacheName"
        }
    }

    fun decrypt(config: String?):String {
        // Null or empty input returns an empty string before any Base64 decoding.
        if (config.isNullOrEmpty()) return ""
        var path: String? = null
        var base64Bytes = Base64.decode(config, 0)
        val userName = UserInfoProvider.getPhoneNumberOrEmpty()
        val md5Value = MD5Util.md5(userName)
        // When the user name is empty or its MD5 is shorter than 16 characters, decryption is
        // skipped and the result is "".
        if (userName.isNotEmpty() && md5Value != null && md5Value.isNotEmpty() && md5Value.length >= 16) {
            // Takes the MD5 characters at indices 8 to 15, uppercases them, and appends the 16
            // characters decoded from a new 16-byte array. That gives 24 bytes, a valid DESede key
            // length.
            val key8 = md5Value.substring(8, 16).uppercase() + String(ByteArray(16), Charsets.UTF_8)
            val keySpecB = key8.toByteArray(Charsets.UTF_8)
            val desKeySpec = SecretKeySpec(keySpecB, ALGORITHM)
            // The IV string is 8 characters, matching the 8-byte block size CBC requires here.
            val ivBytes = IV_STRING.toByteArray(Charsets.UTF_8)
            val ivParam = IvParameterSpec(ivBytes)
            try {
                val cipher = Cipher.getInstance(TRANSFORMATION)
                cipher.init(Cipher.DECRYPT_MODE, desKeySpec, ivParam)
                // With NoPadding, the decoded input length must be a multiple of 8. Otherwise
                // doFinal throws IllegalBlockSizeException, which is logged and yields "". Any
                // padding in the plaintext stays in the result.
                path = String(cipher.doFinal(base64Bytes), Charset.forName("utf-8"))
            } catch (e: NoSuchAlgorithmException) {
                Log.printStackTrace(e);
            } catch (e: NoSuchPaddingException) {
                Log.printStackTrace(e);
            } catch (e: InvalidAlgorithmParameterException) {
                Log.printStackTrace(e);
            } catch (e: InvalidKeyException) {
                Log.printStackTrace(e);
            } catch (e: BadPaddingException) {
                Log.printStackTrace(e);
            } catch (e: IllegalBlockSizeException) {
                Log.printStackTrace(e);
            }
        }
        return path ?: ""
    }


    @Nullable
    fun read(cacheName: String): String? {
        // Creates the cache root if it is missing; the systemindicator subfolder is not created
        // here.
        val fileRoot = ApplicationUtil.getApplication().cacheDir
        if (!fileRoot.exists()) {
            fileRoot.mkdirs()
        }
        val filePath =
            "${fileRoot.absolutePath}${File.separator}${CACHE_DIR_NAME}${File.separator}${
                buildCacheName(
                    cacheName
                )
            }"
        val file = File(filePath)
        // Returns the stored text as is, without decrypting it; the annotation allows null.
        return FileUtils.readFileText(file)
    }

    fun write(data: String, cacheName: String) {
        // Builds the same path as read, so data can be read back while the same user is active.
        // Unlike read, this does not create the cache root first.
        val fileRoot = ApplicationUtil.getApplication().cacheDir
        val filePath =
            "${fileRoot.absolutePath}${File.separator}${CACHE_DIR_NAME}${File.separator}${
                buildCacheName(
                    cacheName
                )
            }"
        val file = File(filePath)
        FileUtils.writeFileText(file, data)
    }
}
