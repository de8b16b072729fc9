/*
 * Builds absolute path strings and File handles for the app's storage and checks whether external
 * storage can be used. The directory constants start with a slash, so they are appended straight
 * onto a root path that has no trailing slash. Every builder calls isExternalStorageAvailable
 * first. When that check fails, only callback requests fall back to the internal files directory;
 * other requests return emptyPath. Callers must treat an empty string as meaning no usable
 * directory.
 */
package com.evtanix.ifind.biz.common_utils

import android.os.Environment
import android.os.StatFs
import android.text.TextUtils
import java.io.File
import kotlin.jvm.JvmStatic

/**
 * Holds no state, so each call reads the storage state at that moment and two calls can give
 * different results.
 */
object EnvironmentUtils {

    /**
     * IFind 在 SD 卡上的下载目录路径
     **/
    const val ifindDownloadDir = "/iFinD/download"

    /**
     * 文件路径的分隔符
     **/
    const val separator = "/"

    /**
     * 本地K线与数据文件夹
     **/
    const val klineFolder = "kline"

    /**
     * Each of these is a fragment to append, e.g. an external cache root plus imageDir gives a
     * path ending in /image.
     */
    const val leakCanaryDir = "/leakcanary"
    const val blockCanaryDir = "/blockcanary"
    const val logDir = "/log"
    /**
     * The templates are resolved at compile time, so logConfigDir is "/log/logConfig" and every
     * log subfolder sits under logDir.
     */
    const val logConfigDir = "$logDir/logConfig"
    const val netLogDir = "$logDir/netLog"
    const val errorLogDir = "$logDir/errorLog"
    const val responseLogDir = "$logDir/responseLog"
    const val performLogDir = "$logDir/performLog"
    const val moduleLogDir = "$logDir/moduleLog"
    const val passportDir = "/passport"
    const val klineDir = "/kline"
    const val pushDir = "/push"
    const val luyanDir = "/luyan"
    const val downloadDir = "/download"
    const val fileUpdateDir = "/fileupdate"
    const val imageDir = "/image"
    const val recordDir = "/record"
    const val sonicDir = "/sonic"
    const val scannerDir = "/scanner"
    const val scannerCacheDir = "/scannerCache"
    const val scannerTempDir = "/scannerTemp"
    /**
     * The builders return this value when no directory can be formed.
     */
    const val emptyPath = ""

    /**
     * IFind 在 SD 卡上的根目录路径
     **/
    const val ifindDir = "/iFinD"

    @JvmStatic
    fun getStorageRootDir(): File {
        return Environment.getExternalStorageDirectory()
    }

    @JvmStatic
    fun getExternalStorageRootDir(): File {
        return Environment.getExternalStorageDirectory()
    }

    @JvmStatic
    fun getAppFilesDir(): File {
        return HXCommonContext.getAppContext().filesDir
    }

    @JvmStatic
    fun getSdcardChildPath(type: String? = ifindDir): String {
        // A null or empty type gives "" rather than the bare storage root.
        if (TextUtils.isEmpty(type)) {
            return ""
        }
        return FileConfig.getStorageRootPath() + type
    }

    @JvmStatic
    fun getSdcardPath2(): String {
        return FileConfig.getStorageRootPath()
    }

    @JvmStatic
    fun isExternalStorageAvailable(): Boolean {
        // Both conditions must hold; a mounted state alone does not make this method true while
        // the app's external cache directory is null.
        return Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() &&
                HXCommonContext.getAppContext().externalCacheDir != null
    }

    /**
     * 剩余空间最小限制值, 10M
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun hasEnoughExternalSpace(): Boolean {
        return if (isExternalStorageAvailable()) {
            // The limit is 1024 * 1024 * 10 = 10,485,760 bytes; unavailable storage counts as not
            // enough space.
            getExternalAvailableSize() >= 1024 * 1024 * 10.toLong()
        } else false
    }

    @Suppress("DEPRECATION")
    fun getExternalAvailableSize(): Long {
        val path: File = Environment.getExternalStorageDirectory()
        val stat = StatFs(path.path)
        // Both values are widened to Long before multiplying, so 4096-byte blocks × 1,000,000
        // blocks gives 4,096,000,000 without Int overflow.
        val blockSize: Long = stat.blockSize.toLong()
        val availableBlocks: Long = stat.availableBlocks.toLong()
        return blockSize * availableBlocks
    }

    @JvmStatic
    fun ensureExternalDir(path: String): Boolean {
        if (!isExternalStorageAvailable()) {
            return false
        }
        val file = File(path)
        // An existing path counts as success; otherwise mkdirs also creates missing parents and
        // returns false if creation fails.
        return when (file.exists()) {
            true -> true
            else -> file.mkdirs()
        }
    }

    @JvmStatic
    fun getExternalFilesDirFile(str: String?): File? {
        if (isExternalStorageAvailable()) {
            return HXCommonContext.getAppContext().getExternalFilesDir(str)
        }
        // When external storage is unavailable, the internal files directory itself is returned
        // and str is not used.
        return HXCommonContext.getAppContext().filesDir
    }

    /**
     * 获取外部存储的根目录
     */
    @JvmStatic
    fun getExternalRootDir(): File {
        return Environment.getExternalStorageDirectory()
    }

    /**
     * 构建用于文件存储相关功能的根目录。
     * 构建外部存储目录[Context#getExternalFilesDir]下的子目录，
     * 用于需要保存为文件的数据。
     *
     * 当外部存储 SD 卡不可用时，返回空字符串。
     */
    @JvmStatic
    fun getFilesDirPath(type: String, lastSeparator: Boolean): String {
        // Called without the callback flag, so this returns "" when external storage is
        // unavailable.
        return buildFilesPath(type, lastSeparator, false)
    }

    @JvmStatic
    fun getFilesDirPathWithSlash(type: String): String {
        return getFilesDirPath(type, true)
    }

    /**
     * 构建用于文件（缓存）存储相关功能的根目录。
     * 构建外部存储目录[Context#getExternalCacheDir]下的子目录，
     * 用于系统不需要时能自动清除的目录。
     *
     * 当外部存储 SD 卡不可用时，返回空字符串。
     */
    @JvmStatic
    fun getCacheDirPath(type: String, lastSeparator: Boolean): String {
        return buildCachePath(type, lastSeparator, false)
    }

    @JvmStatic
    fun getCacheDirPathWithSlash(type: String): String {
        return getCacheDirPath(type, true)
    }

    /**
     * 构建用于iFind回调页面使用的文件（缓存）存储相关功能的根目录。
     *
     * 当外部存储 SD 卡不可用时，使用内部存储目录。
     */
    @JvmStatic
    fun getCallbackCachePath(type: String, lastSeparator: Boolean): String {
        // Unlike getCacheDirPath, this falls back to the internal files directory instead of
        // returning "".
        return buildCachePath(type, lastSeparator, true)
    }

    /**
     * 构建cache目录，无法构建时返回空字符串
     */
    @JvmStatic
    fun buildCachePath(type: String, lastSeparator: Boolean, isCallbackCache: Boolean): String {
        // Worked case: storage is available, the cache root is /a/cache, type is "/image" and
        // lastSeparator is true, which gives "/a/cache/image/".
        var cachePath = emptyPath
        if (!isExternalStorageAvailable()) {
            // SD 卡不可用，回调页面使用位于应用内部的 files 目录
            if (isCallbackCache) {
                val filesDir = HXCommonContext.getAppContext().filesDir
                cachePath = if (lastSeparator) {
                    "${filesDir.absolutePath}$type$separator"
                } else {
                    "${filesDir.absolutePath}$type"
                }
            }
            // Non-callback requests reach this point still holding emptyPath.
            return cachePath
        }
        val externalCacheDir = HXCommonContext.getAppContext().externalCacheDir
        // The cache directory is fetched again after the availability check, and a null result
        // leaves cachePath empty.
        if (externalCacheDir != null) {
            cachePath = if (lastSeparator) {
                "${externalCacheDir.absolutePath}$type$separator"
            } else {
                "${externalCacheDir.absolutePath}$type"
            }
        }
        return cachePath
    }

    /**
     * 构建files目录，无法构建时返回空字符串
     */
    @JvmStatic
    fun buildFilesPath(type: String, lastSeparator: Boolean, isCallbackPath: Boolean): String {
        return if (!isExternalStorageAvailable()) {
            // SD 卡不可用，使用位于应用内存 data 目录下的 files 目录
            if (isCallbackPath) {
                val filesDir = HXCommonContext.getAppContext().filesDir
                if (lastSeparator) {
                    "${filesDir.absolutePath}$type$separator"
                } else {
                    "${filesDir.absolutePath}$type"
                }
            } else {
                emptyPath
            }
        } else {
            // Here type is passed to getExternalFilesDir as a subdirectory name rather than
            // concatenated, and the platform resolves it under the app's external files directory.
            HXCommonContext.getAppContext().getExternalFilesDir(type)?.run {
                // A null directory falls through to emptyPath.
                if (lastSeparator) "$absolutePath$separator" else absolutePath
            } ?: emptyPath
        }
    }
}
