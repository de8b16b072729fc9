/*
 * Samples this process's CPU usage, memory use (PSS in MB) and frame rate, keeps per-metric min,
 * max and average of the values callers read, and works out a one-off device score from total RAM
 * and per-core maximum CPU frequency. CPU and memory samples come from self-reposting messages on
 * a background HandlerThread every 500 ms, while frames are counted on the main thread by a
 * Choreographer callback that a one-second runnable turns into an FPS value. startHandlerThread
 * must run before any CPU or memory start/stop call, because those dereference the handler it
 * creates. The score is loaded through SPUtils at construction, and if it is missing it is
 * computed on a pool thread and stored back.
 */
package com.evtanix.android.base_debug_tools.service.cbas

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Debug
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.Choreographer
import com.evtanix.android.monitor.utils.HXCPUMonitor
import com.evtanix.hxutils.util.SPUtils
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.tool.HexinThreadPool
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.concurrent.ConcurrentHashMap

class PerformanceInfoManager {
    private var handlerThread: HandlerThread? = null
    private var handler: Handler? = null
    /**
     * Last positive reading from HXCPUMonitor; it stays 0 until the first positive sample arrives.
     */
    private var cpuUsage = 0f
    /**
     * Process PSS in MB, set only by updateMemoryUsage when its reading is positive.
     */
    private var memoryUsage = 0f
    private var performanceScore = 0
    private val mainHandler = Handler(Looper.getMainLooper())
    private val frameRateRunnable = FrameRateRunnable()
    /**
     * Starts at MAX_FPS, so reads made before the first one-second tick report 120.
     */
    private var currentFps = MAX_FPS
    /**
     * Keyed "cpu", "fps" and "mem", filled only when the matching getter is read.
     */
    private var rangeDataMap = ConcurrentHashMap<String, PerformanceRangeData>()
    private var activityManager =
        HXCommonContext.getContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?

    init {
        loadScore()
    }

    private fun loadScore() {
        performanceScore = SPUtils.getIntDefault(SP_NAME, KEY_SCORE, 0)
    }

    /**
     * Repeated calls reuse the existing thread and handler, so only the first call creates them.
     */
    fun startHandlerThread() {
        if (handlerThread == null) {
            handlerThread = HandlerThread("performance-handler-thread")
            handlerThread!!.start()
        }
        if (handler == null) {
            handler = object : Handler(
                handlerThread!!.getLooper()
            ) {
                override fun handleMessage(msg: Message) {
                    super.handleMessage(msg)
                    // Each branch takes one sample and then queues the same message again, which
                    // keeps the loop going every 500 ms until a stop call removes the pending
                    // message.
                    when (msg.what) {
                        MSG_CPU_UPDATE -> {
                            runCpuUpdate(this@PerformanceInfoManager)
                            getHandlerOf(this@PerformanceInfoManager)!!.sendEmptyMessageDelayed(
                                MSG_CPU_UPDATE,
                                HANDLER_DELAY_MS
                            )
                        }
                        MSG_MEMORY_UPDATE -> {
                            runMemoryUpdate(this@PerformanceInfoManager)
                            getHandlerOf(this@PerformanceInfoManager)!!.sendEmptyMessageDelayed(
                                MSG_MEMORY_UPDATE,
                                HANDLER_DELAY_MS
                            )
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    fun startCpuSampling() {
        // Each call queues one more self-repeating message, so calling this twice without a stop
        // runs two interleaved CPU loops.
        handler!!.sendEmptyMessageDelayed(MSG_CPU_UPDATE, HANDLER_DELAY_MS)
    }

    fun startFpsMonitoring() {
        // The first per-second tick comes after one second, while the frame callback counts frames
        // from the next vsync.
        mainHandler.postDelayed(frameRateRunnable, 1000)
        Choreographer.getInstance().postFrameCallback(frameRateRunnable)
    }

    fun startMemorySampling() {
        handler!!.sendEmptyMessageDelayed(MSG_MEMORY_UPDATE, HANDLER_DELAY_MS)
    }

    fun stopCpuSampling() {
        handler!!.removeMessages(MSG_CPU_UPDATE)
    }

    fun stopFpsMonitoring() {
        // Both are removed, which stops counting and resetting; currentFps keeps its last value.
        mainHandler.removeCallbacks(frameRateRunnable)
        Choreographer.getInstance().removeFrameCallback(frameRateRunnable)
    }

    fun stopMemorySampling() {
        handler!!.removeMessages(MSG_MEMORY_UPDATE)
    }

    fun clearRangeData() {
        rangeDataMap.clear()
    }

    val cpu: Float
        get() {
            // The range statistics are updated on every read, so they reflect how often and when
            // callers poll, not the background sampling rate.
            recordRangeData("cpu", cpuUsage)
            return cpuUsage
        }

    val cpuRange: PerformanceRangeData?
        get() = rangeDataMap["cpu"]

    val fps: Int
        get() {
            recordRangeData("fps", currentFps.toFloat())
            return currentFps
        }

    val fpsRange: PerformanceRangeData?
        get() = rangeDataMap["fps"]

    val memory: Float
        get() {
            recordRangeData("mem", memoryUsage)
            return memoryUsage
        }

    val memoryRange: PerformanceRangeData?
        get() = rangeDataMap["mem"]

    /**
     * The first value seeds all fields with count 1. For example, reads of 10 then 20 give max 20,
     * min 10, total 30, count 2 and average 15.
     */
    private fun recordRangeData(key: String, value: Float) {
        if (rangeDataMap[key] == null) {
            rangeDataMap[key] = PerformanceRangeData(
                value, value, value, value, 1
            )
        } else {
            val data = rangeDataMap[key]!!
            data.max = if (value > data.max) value else data.max
            data.min =
                if (data.min <= 0) value else if (value < data.min) value else data.min
            data.total += value
            data.count++
            data.average = data.total / data.count
        }
    }

    /**
     * Fields are mutated in place by recordRangeData, so a reference returned by the range getters
     * changes as later reads come in.
     */
    open class PerformanceRangeData(
        var max: Float,
        var min: Float,
        var average: Float,
        var total: Float,
        var count: Int
    )

    inner class FrameRateRunnable : Runnable, Choreographer.FrameCallback {
        private var frameCount = 0 //当前的帧率

        override fun run() {
            // Frames counted over the last second become the FPS, capped at 120. For example, 61
            // frames give 61 and 130 give 120.
            currentFps = frameCount
            if (currentFps > MAX_FPS) {
                currentFps = MAX_FPS
            }
            frameCount = 0
            // The runnable re-posts itself, so the one-second tick keeps running until
            // stopFpsMonitoring removes it.
            getMainHandlerOf(this@PerformanceInfoManager).postDelayed(this, 1000)
        }

        override fun doFrame(frameTimeNanos: Long) {
            frameCount++
            Choreographer.getInstance().postFrameCallback(this)
        }
    }

    private fun updateCpuUsage() {
        val v: Int = HXCPUMonitor.getCpuUsage()
        // Zero or negative readings are ignored, and the previous cpuUsage stays in place.
        if (v > 0) {
            cpuUsage = (v.toFloat())
        }
    }

    private fun updateMemoryUsage() {
        //内存采集
        var mem = 0f
        try {
            val memoryInfos: Array<Debug.MemoryInfo>?
            val memoryInfo: Debug.MemoryInfo?
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                memoryInfo = Debug.MemoryInfo()
                Debug.getMemoryInfo(memoryInfo)
            } else {
                val pids = intArrayOf(android.os.Process.myPid())
                memoryInfos = activityManager?.getProcessMemoryInfo(pids)
                memoryInfo = if (memoryInfos != null && memoryInfos.size > 0) {
                    memoryInfos[0]
                } else {
                    null
                }
            }
            // totalPss is in KB, so 204800 KB becomes 200 MB, and a missing or negative value
            // gives 0.
            mem = (if (memoryInfo != null && memoryInfo.totalPss >= 0) memoryInfo.totalPss
                .toFloat() else 0f) / 1024f
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A failed or zero reading keeps the previous memoryUsage.
        if (mem > 0) {
            memoryUsage = mem
        }
    }

    /**
     * A positive cached score is returned directly. Otherwise it queues a computation and returns
     * 0, and every such call before the score is stored queues another computation.
     */
    fun getPerformanceScore(): Int {
        if (performanceScore > 0) {
            return performanceScore
        } else {
            HXLog.debugToolsLogger().d(TAG, "performanceScore not exist")
            requestScoreUpdate()
        }
        return 0
    }

    private fun requestScoreUpdate() {
        HexinThreadPool.execute(Runnable { calculateScore(this) })
    }

    companion object {
        const val TAG: String = "PerformanceInfoManager"

        private const val HANDLER_DELAY_MS: Long = 500
        private const val MAX_FPS = 120
        private const val MSG_CPU_UPDATE = 1
        private const val MSG_MEMORY_UPDATE = 2
        /**
         * The weights sum to 1, so the score is a weighted mean of the memory and CPU scores.
         */
        private const val CPU_WEIGHT = 0.7
        private const val MEMORY_WEIGHT = 0.3
        private const val DEFAULT_THRESHOLD = 55

        const val SP_NAME = "performance_info"
        private const val KEY_SCORE = "performance_score"
        const val KEY_THRESHOLD_ANDROID = "performanceScoreThresholdAndroid"
        const val KEY_SCORE_THRESHOLD = "performance_score_threshold"

        private fun runCpuUpdate(mgr: PerformanceInfoManager) {
            mgr.updateCpuUsage()
        }

        private fun runMemoryUpdate(mgr: PerformanceInfoManager) {
            mgr.updateMemoryUsage()
        }

        private fun getMainHandlerOf(mgr: PerformanceInfoManager): Handler {
            return mgr.mainHandler
        }

        private fun getHandlerOf(mgr: PerformanceInfoManager): Handler? {
            return mgr.handler
        }

        /**
         * Worked example: 8 GB of RAM gives a memory score of 50, and 8 cores at 3.5 GHz give a
         * CPU score of 100, so the result is 50*0.3 + 100*0.7 = 85.
         */
        private fun calculateScore(mgr: PerformanceInfoManager) {
            //算出内存得分
            val memoryScore = mgr.computeMemoryScore()
            //算出cpu得分
            val cpuScore = mgr.computeCpuScore()
            //算出 memoryScore CPU得分的加权平均值：
            mgr.performanceScore =
                (memoryScore * MEMORY_WEIGHT + cpuScore * CPU_WEIGHT).toInt()
            //存储文件，防止程序重启后计算丢失
            SPUtils.commitIntDefault(
                SP_NAME,
                KEY_SCORE,
                mgr.performanceScore
            )
            HXLog.debugToolsLogger().d(
                TAG,
                "score:{},cpuScore:{},memoryScore:{}",
                mgr.performanceScore,
                cpuScore,
                memoryScore
            )
        }

        /**
         * 获取单例对象
         */
        @JvmStatic
        val instance: PerformanceInfoManager
            get() = instanceLazy.value

        /**
         * Kotlin's default lazy is synchronized, so concurrent first accesses still create a
         * single instance.
         */
        private val instanceLazy =
            lazy<PerformanceInfoManager> {
                PerformanceInfoManager()
            }
    }

    /**
     * 计算内存得分，真实性能的16g为100分，低于16g，按照比例进行计算
     */
    private fun computeMemoryScore(): Float {
        // 12 GB scores 75, and devices above 16 GB score over 100 because the result is not
        // capped.
        return (getMemoryGB() / 16 * 100)
    }

    /**
     * cpu最大频率得分
     */
    private fun computeCpuScore(): Float {
        var score = 0f
        val coreL = Runtime.getRuntime().availableProcessors()
        if (coreL > 0) {
            // 3.5在算法里是基准频率
            for (i in 0 until coreL) {
                // A core at 3.5 GHz adds 12.5, so eight such cores reach 100, and faster or more
                // cores push the score past 100.
                score += (readCPUMaxFreq(i) / 3.5f * 12.5f)
            }
        }
        return score
    }

    /**
     * 获取指定CPU核心的最大频率
     *
     * @param coreIndex 核心索引（从0开始）
     * @return CPU最大频率（GHz）
     */
    private fun readCPUMaxFreq(coreIndex: Int): Float {
        var result = 0
        try {
            // cpuinfo_max_freq holds the frequency in kHz.
            val process =
                Runtime.getRuntime().exec("cat /sys/devices/system/cpu/cpu$coreIndex/cpufreq/cpuinfo_max_freq")
            val buffer =
                BufferedReader(InputStreamReader(process.inputStream))
            val line = buffer.readLine()
            buffer.close()
            process.destroy()
            if (line != null) {
                result = line.toInt()
            }
        } catch (e: Exception) {
            HXLog.debugToolsLogger().e("PerformanceInfoManager", "get cpu error", e)
        }
        // 2400000 kHz divided by 1000 twice gives 2.4 GHz, and a failed or empty read returns 0,
        // so that core adds nothing to the CPU score.
        return result / 1000f / 1000f
    }

    /**
     * 获取设备的总内存大小（GB）
     *
     * @return 总内存大小（GB）
     */
    private fun getMemoryGB(): Float {
        // Without an ActivityManager the memory score becomes 0.
        val `as` = activityManager ?: return 0f
        val mi = ActivityManager.MemoryInfo()
        `as`.getMemoryInfo(mi)

        // 将总内存转换为GB单位
        return mi.totalMem.toFloat() / (1024 * 1024 * 1024)
    }

    /**
     * 读取阈值,没有读到默认是55
     */
    private fun readThreshold(): Int {
        val value =
            SPUtils.getStringDefault(SP_NAME, KEY_SCORE_THRESHOLD)
        var cpuScore = DEFAULT_THRESHOLD
        // Only a non-empty all-digit string replaces the default, so "60" gives 60 and "6a" keeps
        // 55.
        if (!TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
            HXLog.debugToolsLogger().i(TAG, "performance threshold=$value")
            cpuScore = value.toInt()
        }
        return cpuScore
    }
}
