/*
 * Stores, reads and deletes a per-user byte cache file through FileUtils, named from the user ID
 * plus a fixed suffix; for example, userId "42" gives "42_user_info_cache.xml". saveUserInfoCache
 * writes the bytes as given, getUserInfoCache reads the whole file back into one array, and
 * deleteUserInfoCache removes it. All three must get the same user ID to reach the same file. A
 * null context or user ID makes each of them log an error and do nothing else. Each method first
 * calls PatchProxy.proxy with changeQuickRedirect, and a supported result replaces the body.
 */
package com.evtanix.ifind.login

import android.content.Context
import com.evtanix.ifind.biz.common_utils.FileUtils
import com.evtanix.ifind.tool.log.Log
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.IOException

object DataCache {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    private const val USER_INFO_CACHE_FILE = "user_info_cache.xml"
    const val CLASS_NAME = "DataCache"
    const val LOG_TAG = "AM_CACHE"
    private const val BUFFER_SIZE = 1024
    fun saveUserInfoCache(context: Context?, buffer: ByteArray?, userId: String?) {
        if (PatchProxy.proxy(
                arrayOf(
                    context,
                    buffer,
                    userId
                ),
                this,
                changeQuickRedirect,
                false,
                70219,
                arrayOf(
                    Context::class.java,
                    ByteArray::class.java,
                    String::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // A null buffer is rejected here too, and the else branch logs all three values.
        if (context != null && buffer != null && null != userId) {
            val displayName = userId + "_" + USER_INFO_CACHE_FILE
            // If FileUtils gives no output stream, the method returns without logging anything.
            val outputStream = FileUtils.openCacheFileOutput(context, displayName) ?: return
            val dataOutputStream = DataOutputStream(outputStream)
            // Write and flush errors are logged rather than thrown, so the caller cannot tell
            // whether the cache was saved. The finally block closes the stream either way.
            try {
                dataOutputStream.write(buffer)
                dataOutputStream.flush()
            } catch (e: IOException) {
                Log.error(LOG_TAG, "${CLASS_NAME}_saveUserInfoCache write IOException ${e.message}")
                Log.printStackTrace(e)
            } finally {
                try {
                    dataOutputStream.close()
                } catch (e: IOException) {
                    Log.error(LOG_TAG, "DataCache_saveUserInfoCache close IOException ${e.message}")
                    Log.printStackTrace(e)
                }
            }
        } else {
            Log.error(
                LOG_TAG,
                "${CLASS_NAME}_saveUserInfoCache context or userId null "
                        + "context = " + context + ", userId = " + userId
                        + ", buffer = " + buffer
            )
        }
    }


    fun deleteUserInfoCache(context: Context?, userId: String?) {
        if (PatchProxy.proxy(
                arrayOf(
                    context,
                    userId
                ), this, changeQuickRedirect, false, 70220,
                arrayOf(
                    Context::class.java,
                    String::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (context != null && null != userId) {
            val userInfoCacheName = userId + "_" + USER_INFO_CACHE_FILE
            // Only the file name is built here; the result of the delete is not checked, so a
            // missing file goes unreported.
            FileUtils.deleteCacheFile(context, userInfoCacheName)
        } else {
            Log.error(
                LOG_TAG,
                "${CLASS_NAME}_deleteUserinfoCache context or userId null "
                        + "context = " + context + ", userId = " + userId
            )
        }
    }

    /**
     * 获取保存的用户信息
     */
    @Throws(IOException::class)
    fun getUserInfoCache(context: Context?, userId: String?): ByteArray? {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(context, userId),
            this,
            changeQuickRedirect,
            false,
            70221,
            arrayOf(Context::class.java, String::class.java),
            ByteArray::class.java
        )
        if (result.isSupported) {
            return result.result as ByteArray?
        }
        if (context != null && null != userId) {
            val userInfoCacheName = userId + "_" + USER_INFO_CACHE_FILE
            // A file that cannot be opened returns null, the same result as the null-argument
            // path.
            val `is` = FileUtils.openCacheFileInput(context, userInfoCacheName) ?: return null
            val baos = ByteArrayOutputStream()
            var len: Int
            var buffer = ByteArray(BUFFER_SIZE)
            // This first read is outside the try, so an IOException from it reaches the caller, as
            // the @Throws declaration allows. Errors in later reads are logged and turn into a
            // null result.
            len = `is`.read(buffer)
            try {
                // Copies the file in chunks of BUFFER_SIZE. A 2500-byte file reads 1024, 1024 and
                // 452 bytes, then -1, giving a 2500-byte array. An empty file reads -1 at once and
                // yields an empty array, not null.
                while (-1 != len) {
                    baos.write(buffer, 0, len)
                    len = `is`.read(buffer)
                }
                baos.close()
                `is`.close()
                // buffer is reused to hold the full result, replacing the 1024-byte scratch array
                // that the loop filled.
                buffer = baos.toByteArray()
            } catch (e: IOException) {
                Log.error(
                    LOG_TAG,
                    "${CLASS_NAME}_getUserInfoCache read IOException ${e.message}"
                )
                Log.printStackTrace(e)
                return null
            }
            return buffer
        }
        Log.error(
            LOG_TAG,
            "${CLASS_NAME}_getUserInfoCache context or userId null "
                    + "context = " + context + ", userId = " + userId
        )
        return null
    }
}
