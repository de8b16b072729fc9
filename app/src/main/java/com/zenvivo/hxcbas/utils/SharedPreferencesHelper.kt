package com.zenvivo.hxcbas.utils

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.util.Base64

/**
 * SharedPreferences 辅助工具类，用于配置的保存和加载
 */
object SharedPreferencesHelper {
    // SharedPreferences 文件名常量
    private const val PREFS_NAME = "MySharedPrefs"
    // SharedPreferences 实例，延迟初始化
    private lateinit var sharedPrefs: SharedPreferences

    /**
     * 初始化 SharedPreferences 实例
     * @param application 应用程序上下文
     */
    fun init(application: Application){
        // Must run before any other method here, since reading the lateinit sharedPrefs earlier
        // throws UninitializedPropertyAccessException.
        sharedPrefs = application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    /**
     * 从 SharedPreferences 中加载配置信息
     * @param appKey 应用标识
     * @return 包含配置版本、批次大小、缓冲区大小和认证密钥的四元组，若不存在则返回默认值
     */
    fun loadConfig(appKey: String): Quadruple<String, Int, Int, ByteArray> {
        // Each key is prefixed with appKey, so several apps' settings share one file without
        // clashing.
        val configVersion = sharedPrefs.getString("${appKey}_configVersion", "") ?: ""
        // Falls back to 20 when nothing has been saved for this appKey.
        val batchSize = sharedPrefs.getInt("${appKey}_batchSize", 20)
        val bufferSize = sharedPrefs.getInt("${appKey}_bufferSize", 20)
        // A missing key gives null, which becomes an empty byte array rather than a failure.
        var ak = sharedPrefs.getString("${appKey}_ak", null)

        // 将Base64字符串回转换为byte数组
        val akBytes = ak?.let { Base64.decode(it, Base64.DEFAULT) } ?: byteArrayOf()

        // first is the version, second the batch size, third the buffer size and fourth the key
        // bytes.
        return Quadruple(configVersion, batchSize, bufferSize, akBytes)
    }

    /**
     * 保存配置信息到 SharedPreferences
     * @param appKey 应用标识
     * @param configVersion 配置版本号
     * @param batchSize 批次大小
     * @param bufferSize 缓冲区大小
     * @param ak 认证密钥的字节数组
     */
    fun saveConfig(appKey: String, configVersion: String, batchSize: Int, bufferSize: Int, ak: ByteArray) {
        val editor = sharedPrefs.edit()
        editor.putString("${appKey}_configVersion", configVersion)
        editor.putInt("${appKey}_batchSize", batchSize)
        editor.putInt("${appKey}_bufferSize", bufferSize)
        // 将byte数组转换为Base64字符串存储
        val akBase64 = Base64.encodeToString(ak, Base64.DEFAULT)
        // The DEFAULT flag wraps the text with line breaks, and decoding with DEFAULT in
        // loadConfig accepts them.
        editor.putString("${appKey}_ak", akBase64)
        // apply() updates memory at once but writes to disk asynchronously, so a disk error is not
        // reported to the caller.
        editor.apply()
    }

    /**
     * 获取或为指定的appKey分配一个唯一的uid
     * @param appKey 应用标识
     * @return 分配或获取的uid
     */
    @SuppressLint("CommitPrefEdits")
    fun getOrAssignId(appKey: String): Int {
        // 同步块，确保线程安全
        synchronized(this) {
            // 检查appKey是否已经存在
            if (sharedPrefs.contains(appKey)) {
                // 如果存在，则直接返回已存储的uid
                return sharedPrefs.getInt(appKey, 0)
            }

            // 如果不存在，则分配一个新的uid
            val newUid = sharedPrefs.all.size + 1
            // 获取编辑器，用于写入SharedPreferences
            val editor = sharedPrefs.edit()
            // 将appKey和新uid关联后存储
            editor.putInt(appKey, newUid)
            // 应用更改
            editor.apply()
            // 返回新分配的uid
            return newUid
        }
    }


    /**
     * 四元组数据类，用于存储四个不同类型的值
     * @param A 第一个值的类型
     * @param B 第二个值的类型
     * @param C 第三个值的类型
     * @param D 第四个值的类型
     */
    data class Quadruple<out A, out B, out C, out D>(
        val first: A, val second: B, val third: C, val fourth: D
    )
}
