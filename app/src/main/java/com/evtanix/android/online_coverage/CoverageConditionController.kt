/*
 * Decides whether on-device coverage may be collected or uploaded, using device checks and
 * timestamps kept in a private SharedPreferences file. isNeedCollect checks the OS level, a 64-bit
 * ABI, a one-hour gap since the last recorded collect, free memory and a per-version attempt
 * counter. isNeedUpload checks only a 24-hour gap since the last recorded upload. The timestamps
 * change only through updateLastCollectTime and updateLastUploadTime, and the former also clears
 * the counter. Every method first offers its body to PatchProxy and returns the patched result
 * when one is supported.
 */
package com.evtanix.android.online_coverage

import android.app.ActivityManager
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import com.evtanix.android.log.CoverageLogger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * 在线代码覆盖率采集条件控制器
 * 判断是否可以采集、可以上传
 */
internal class CoverageConditionController(private val context: Context, private val appVersion: String) {

    private val prefs: SharedPreferences
    /**
     * One Editor is created once and shared by all writers, so each apply or commit also flushes
     * puts left pending by another method.
     */
    private val editor: SharedPreferences.Editor

    init {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        editor = prefs.edit()
    }

    /**
     * Checks run cheapest first: OS level, then CPU, then the hourly interval, then memory and
     * failures. The failure check writes to prefs, so it only counts attempts that passed the
     * earlier gates.
     */
    fun isNeedCollect(): Boolean {
        val patch: PatchProxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            42317,
            arrayOfNulls<Class<*>>(0),
            Boolean::class.java
        )
        return if (patch.isSupported) {
            patch.result as Boolean
        } else {
            val sdkVersion: Int = Build.VERSION.SDK_INT
            // API level 30 is Android 11, so anything older is refused before any other check
            // runs.
            if (sdkVersion < 30) {
                CoverageLogger.debug(
                    TAG, "isNeedCollect: android version smaller than 11, ignore collect"
                )
                false
            } else {
                val is32BitCPU: Boolean = is32BitCpu()
                if (is32BitCPU) {
                    CoverageLogger.debug(TAG, "isNeedCollect: is 32 bit cpu, ignore collect")
                    false
                } else {
                    // A missing key reads as 0, so on first use the elapsed time is the full epoch
                    // time and the interval check passes.
                    val lastCollectTime: Long = prefs.getLong(KEY_LAST_COLLECT_TIME, 0L)
                    val nowTime: Long = System.currentTimeMillis()
                    // With COLLECT_INTERVAL_MS at 3,600,000, a collect recorded at T blocks until
                    // T + 3,600,000; a clock moved backwards gives a negative difference and also
                    // blocks.
                    if (nowTime - lastCollectTime < COLLECT_INTERVAL_MS) {
                        CoverageLogger.info(
                            TAG,
                            "isNeedCollect: collect interval smaller than 1 hours, ignore collect"
                        )
                        false
                    } else if (!isInsufficientFreeMemory() && !isExceedMaxFailureTimes()) true else false
                }
            }
        }
    }

    fun isNeedUpload(): Boolean {
        val patch: PatchProxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            42319,
            arrayOfNulls<Class<*>>(0),
            Boolean::class.java
        )
        return if (patch.isSupported) {
            patch.result as Boolean
        } else {
            val lastUploadTime: Long = prefs.getLong(KEY_LAST_UPLOAD_TIME, 0L)
            // Uses the same scheme as the collect interval with 86,400,000 ms; a missing timestamp
            // reads as 0, so the first check passes.
            if (System.currentTimeMillis() - lastUploadTime < UPLOAD_INTERVAL_MS) {
                CoverageLogger.info(
                    TAG, "isNeedCollect: upload interval smaller than 24 hours, ignore upload"
                )
                false
            } else {
                true
            }
        }
    }

    fun updateLastUploadTime() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 42320, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        // apply writes to disk asynchronously, while the in-memory prefs see the new time at once.
        editor.putLong(KEY_LAST_UPLOAD_TIME, System.currentTimeMillis())
        editor.apply()
    }

    fun updateLastCollectTime() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 42323, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        // Recording a collect clears the counter, so isExceedMaxFailureTimes counts only the
        // attempts made since the last recorded collect.
        editor.putInt(KEY_FAILURE_TIMES, 0)
        editor.putLong(KEY_LAST_COLLECT_TIME, System.currentTimeMillis())
        editor.apply()
    }

    /**
     * 检查是否暂停采集
     */
    private fun isExceedMaxFailureTimes(): Boolean {
        val patch: PatchProxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            42321,
            arrayOfNulls<Class<*>>(0),
            Boolean::class.java
        )
        return if (patch.isSupported) {
            patch.result as Boolean
        } else {
            // Counts attempts, not confirmed failures: each pass that does not stop collection
            // stores count + 1. Starting from 0, the calls go 0→1 (false), then 1→2 (false), then
            // 2 gives 3 > 2 and returns true without writing, so at most two attempts pass between
            // resets.
            var failureCount = prefs.getInt(KEY_FAILURE_TIMES, 0)
            // A different app version restarts the count from 0 and stores the new version, so a
            // new build gets fresh attempts even if the old one was blocked.
            if (getAppVersion() != appVersion) {
                editor.putString(KEY_APP_VERSION, appVersion) //保存app版本号
                editor.commit() // 同步保存
                failureCount = 0
            }
            if (failureCount + 1 > 2) {
                CoverageLogger.error(
                    TAG,
                    "exceed max failure times!!! stop collect coverage!"
                )
                return true
            }
            editor.putInt(KEY_FAILURE_TIMES, failureCount + 1)
            // commit writes synchronously, so the incremented counter is on disk before
            // isNeedCollect returns true.
            editor.commit()
            false
        }
    }

    fun getAppVersion(): String? {
        val patch: PatchProxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            42322,
            arrayOfNulls<Class<*>>(0),
            String::class.java
        )
        return if (patch.isSupported) {
            patch.result as String?
        } else {
            prefs.getString(KEY_APP_VERSION, "")
        }
    }

    /**
     * 检查内存
     */
    private fun isInsufficientFreeMemory(): Boolean {
        val patch: PatchProxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            42318,
            arrayOfNulls<Class<*>>(0),
            Boolean::class.java
        )
        return if (patch.isSupported) {
            patch.result as Boolean
        } else {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val memoryInfo = ActivityManager.MemoryInfo()
            am.getMemoryInfo(memoryInfo) // 可用内存，单位字节
            // availMem is in bytes, and integer division gives whole megabytes: 157,286,399 bytes
            // becomes 149 and counts as insufficient, while 157,286,400 becomes 150 and passes.
            val freeMemory = memoryInfo.availMem / (1024 * 1024)
            val result = freeMemory < MIN_FREE_MEMORY_MB // 小于150M
            CoverageLogger.debug(
                TAG, "isInsufficientFreeMemory = " + result + ", freeMemory = " + freeMemory
            )
            result
        }
    }

    /**
     * 是否是32位cpu
     */
    private fun is32BitCpu(): Boolean {
        val patch: PatchProxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            42324,
            arrayOfNulls<Class<*>>(0),
            Boolean::class.java
        )
        return if (patch.isSupported) {
            patch.result as Boolean
        } else {
            // Only arm64-v8a counts as 64-bit here; a device whose list lacks it is reported as
            // 32-bit even if it lists other ABIs.
            for (deviceAbi in Build.SUPPORTED_ABIS) {
                if ("arm64-v8a" == deviceAbi) {
                    return false
                }
            }
            true
        }
    }

    companion object {
        private const val TAG: String = "CoverageConditionController"

        /***********sp***********/
        private const val PREFS_NAME: String = "online_coverage"

        private const val KEY_APP_VERSION: String = "app_version"
        private const val KEY_FAILURE_TIMES: String = "failure_times" // 失败次数

        private const val KEY_LAST_UPLOAD_TIME: String = "last_upload_time" // 时间戳
        private const val KEY_LAST_COLLECT_TIME: String = "last_collect_time" // 时间戳

        private const val MAX_FAILURE_TIMES: Int = 2 // 失败次数最大值，一旦失败超过2次就停止插桩

        private const val COLLECT_INTERVAL_MS: Int = 60 * 60 * 1000 // 采集时间间隔，不小于1h

        private const val UPLOAD_INTERVAL_MS: Int = 24 * 60 * 60 * 1000 // 上传时间间隔，不小于24h

        private const val MIN_FREE_MEMORY_MB: Int = 150

        /**
         * Patch hook passed to every PatchProxy call in this class.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
