/*
 * Holds the ids, a step counter and the step timestamps for one traced unit, and keeps a pool of
 * instances for reuse. obtain takes an instance from a static singly linked list guarded by lock,
 * or builds a new one when the list is empty. recycle resets the fields and pushes the instance
 * back while fewer than 30 are pooled. getExtend, shouldUpload and getStepDuration measure
 * timestamps against timestamps[0] and limit their reads with step and STEP_COUNT. Most methods
 * first call PatchProxy.proxy with changeQuickRedirect and return its result instead when it
 * reports isSupported.
 */
package com.evtanix.hawkeye

import com.evtanix.ifind.tool.log.Log
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * @see HawkEyeInfo:包含了各个切面的操作时间戳信息
 */
class HawkEyeInfo {
    /**
     * Index of the latest recorded timestamp: getExtend prints indices 1..step, and shouldUpload
     * compares timestamps[step] with timestamps[0].
     */
    var step: Int = 0//当前产生了多少条时间戳记录

    var frameId: Int = 0
    var pageId: Int = 0
    var packageId: Int = 0
    var instanceId: Int = 0

    var extraKey: String? = null
    var traceId: String = ""
        set(traceId) {
            if (PatchProxy.proxy(arrayOf<Any>(traceId), this, changeQuickRedirect, false, 52189, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = traceId
        }

    /**
     * Link to the next pooled instance; obtain clears it when it takes the instance out of the
     * pool.
     */
    private var next: HawkEyeInfo? = null //用于链表
    /**
     * obtain sets this to true and throws if the pool head still has it set; recycle clears it.
     */
    private var inUse = false //是否在使用中

    //业务结果
    var result: Int = -1 //-1:初始化时的默认值

    /**
     * Ten slots, but STEP_COUNT limits readers to indices 0..6; index 0 is the start that every
     * duration is measured from.
     */
    val timestamps = LongArray(10)
    /**
     * Counters bumped by incrementCounter, where an index outside 0..6 throws
     * ArrayIndexOutOfBoundsException; getExtend prints them only when step overflows.
     */
    private val counters = IntArray(7)

    constructor(frameid: Int)

    constructor(frameid: Int, pageid: Int, packageid: Int, instanceid: Int) : this(frameid) {
        this.frameId = frameid
        this.pageId = pageid
        this.packageId = packageid
        this.instanceId = instanceid
    }

    fun isTimeout(): Boolean {
        val proxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 52191, arrayOf<Class<*>>(), java.lang.Boolean.TYPE)
        if (proxyResult.isSupported) {
            return proxyResult.result as Boolean
        }
        // True once more than 20000 ms have passed since timestamps[0], e.g. a start of 1000 and a
        // current time of 21001.
        return System.currentTimeMillis() - timestamps[0] > UPLOAD_TIMEOUT
    }

    fun shouldUpload(uploadThresHold: Long): Boolean {
        val proxyResult = PatchProxy.proxy(arrayOf<Any>(uploadThresHold), this, changeQuickRedirect, false, 52192, arrayOf<Class<*>>(java.lang.Long.TYPE), java.lang.Boolean.TYPE)
        if (proxyResult.isSupported) {
            return proxyResult.result as Boolean
        }
        // With a threshold of 500, timestamps[0] = 1000 and timestamps[step] = 1600, the result is
        // true; a step of 7 or more is logged and gives false.
        if (step < STEP_COUNT) {
            return timestamps[step] - timestamps[0] > uploadThresHold
        }
        Log.i("AM_HAWKEYE", "HawkEyeInfo_shouldUpload step error!")
        return false
    }

    fun getStepDuration(step1: Int, step2: Int): Long {
        // The gap is returned only when 0 <= step1 < step2 <= 6: (3, 4) gives the gap from step 3
        // to step 4, while (4, 4) or step2 = 7 gives 0.
        return if (step1 >= 0 && step1 <= step2 - 1 && step2 < STEP_COUNT) timestamps[step2] - timestamps[step1] else 0
    }

    fun getExtend(): String {
        val proxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 52190, arrayOf<Class<*>>(), String::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        val sb = StringBuilder()
        var clear = false
        // Joins each step's offset from timestamps[0] with '_': timestamps 1000, 1050, 1200, 1300
        // with step 3 give "50_200_300", and step 0 gives "".
        for (i in 1..step) {
            // A step of 7 or more prints 1..6, stops at index 7 and sets the flag for the
            // diagnostic suffix.
            if (i >= STEP_COUNT) {
                clear = true
                Log.d("AM_HAWKEYE", TAG + "_getExtend: Fatal Error, out of index, i=" + i + ", step=" + step + ", frameid=" + frameId + ", pageid=" + pageId)
                break
            }
            sb.append(timestamps[i] - timestamps[0])
            sb.append('_')
        }

        if (sb.isNotEmpty()) {
            sb.delete(sb.length - 1, sb.length)
        }

        if (clear) {
            sb.append("\n, IndexOutOfBounds,${extraKey}_${step}_${frameId}_${pageId}_${packageId}")
            sb.append(", " + counters.contentToString())
        }
        return sb.toString()
    }

    fun getKey(): String {
        val proxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 52193, arrayOf<Class<*>>(), String::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        // Ids 1, 2, 3, 4 give "1_2_3_4"; getPageKey uses only the first two and gives "1_2".
        return "$frameId" + "_" + pageId + "_" + packageId + "_" + instanceId
    }

    fun getPageKey(): String {
        val proxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 52194, arrayOf<Class<*>>(), String::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        return "$frameId" + "_" + pageId
    }

    fun incrementCounter(index: Int) {
        counters[index] = counters[index] + 1
    }

    fun recycle() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 52195, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Fields are reset before the instance is published to the pool, so obtain gets it clean;
        // the timestamps array keeps its values.
        this.step = 0
        this.frameId = 0
        this.pageId = 0
        this.packageId = 0
        this.instanceId = 0
        this.traceId = ""
        this.result = -1
        this.extraKey = null
        this.next = null
        this.inUse = false

        // 重置counters数组
        this.counters.fill(0)

        // Once 30 instances are pooled, further recycled ones are not linked in.
        synchronized(HawkEyeInfo.lock) {
            if (HawkEyeInfo.sPoolSize < MAX_POOL_SIZE) {
                this.next = HawkEyeInfo.sPoolHead
                HawkEyeInfo.sPoolHead = this
                HawkEyeInfo.sPoolSize++
            }

        }
    }

    override fun toString(): String {
        val proxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 52196, arrayOf<Class<*>>(), String::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        return "HawkEyeInfo{frameid=$frameId, pageid=$pageId, packageid=$packageId, instanceid=$instanceId, step=$step, extend=${getExtend()}, traceid=${traceId}, rst=$result"
    }

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
        private val TAG = "HawkEyeInfo"

        private const val STEP_COUNT = 7

        private const val MAX_POOL_SIZE = 30//链表缓存池大小
        private var sPoolSize: Int = 0
        private var sPoolHead: HawkEyeInfo? = null
        // 缓存池的锁
        private val lock = Byte
        private const val UPLOAD_TIMEOUT = 20 * 1000//打点异常阈值（包超时阈值)

        fun obtain(frameid: Int, pageid: Int, packageid: Int, instanceid: Int): HawkEyeInfo {
            val proxyResult = PatchProxy.proxy(arrayOf<Any>(frameid, pageid, packageid, instanceid), this, changeQuickRedirect, false, 52197, arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE), HawkEyeInfo::class.java)
            if (proxyResult.isSupported) {
                return proxyResult.result as HawkEyeInfo
            }
            // Takes the head under the lock; recycle already reset the other fields, so only the
            // ids and inUse are set here.
            synchronized(HawkEyeInfo.lock) {
                HawkEyeInfo.sPoolHead?.let { info ->
                    if (info.inUse) throw IllegalArgumentException("info has already in use")
                    sPoolHead = info.next
                    info.next = null
                    sPoolSize--
                    info.frameId = frameid
                    info.pageId = pageid
                    info.packageId = packageid
                    info.instanceId = instanceid
                    info.inUse = true
                    return info
                }
            }
            // For an empty pool, a new instance is built outside the lock, and its inUse stays
            // false.
            return HawkEyeInfo(frameid, pageid, packageid, instanceid)
        }
    }
}
