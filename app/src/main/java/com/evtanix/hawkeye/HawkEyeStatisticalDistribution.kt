/*
 * Groups per-record durations into latency buckets and periodically writes the totals to a log
 * file. record puts each HawkEyeInfo's total duration (timestamps 0 to 6) and its sub duration
 * (timestamps 3 to 4) into a Level. It adds the sample to that level's count and sum in
 * allDistributions and subDistributions, and bumps pendingCount. recordTimeout does the same with
 * a fixed 20000 ms sample under Level.g. flushIfNeeded copies and empties both maps once enough
 * records are pending, and flushDistributions formats the copies on HexinThreadPool and appends
 * them through HawkEyeTimeConsumingFileOperate.
 */
package com.evtanix.hawkeye

import com.evtanix.ifind.tool.HexinThreadPool
import com.evtanix.ifind.tool.log.Log
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.concurrent.ConcurrentHashMap

/**
 * @see HawkEyeStatisticalDistribution:统计打点总耗时信息
 */
open class HawkEyeStatisticalDistribution {
    // 总耗时（第0到第6个时间戳）的分布
    var allDistributions = ConcurrentHashMap<Level, HawkEyeDistributionInfo>()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 52222, arrayOf<Class<*>>(ConcurrentHashMap::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    // 第3到第4个时间戳之间耗时的分布
    var subDistributions = ConcurrentHashMap<Level, HawkEyeDistributionInfo>()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 52223, arrayOf<Class<*>>(ConcurrentHashMap::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Counts the records added since the last flush; flushIfNeeded resets it to 0 when it copies
     * the maps.
     */
    var pendingCount = 0


    fun record(hawkEyeInfo: HawkEyeInfo?) {
        if (PatchProxy.proxy(arrayOf<Any?>(hawkEyeInfo), this, changeQuickRedirect, false, 52224, arrayOf<Class<*>>(HawkEyeInfo::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null argument throws NullPointerException at the !!.
        if (hawkEyeInfo!!.timestamps.size >= 7) {
            val level = classify(hawkEyeInfo.timestamps[6], hawkEyeInfo.timestamps[0])
            // A negative total means the timestamps are out of order, so the record is logged and
            // dropped before any sample is added or pendingCount changes.
            if (level == Level.A) {
                Log.i("AM_HAWKEYE", "$TAG level error,content $hawkEyeInfo")//打点乱序
                return
            }
            // The first record at a level creates and stores its aggregate; later records add to
            // the stored one.
            val primaryInfo: HawkEyeDistributionInfo = if (!allDistributions.containsKey(level)) {
                HawkEyeDistributionInfo(level).also {
                    allDistributions[level] = it
                }
            } else {
                allDistributions[level]!!
            }
            val totalTimeConsuming = hawkEyeInfo.timestamps[6] - hawkEyeInfo.timestamps[0]
            primaryInfo.addSample(totalTimeConsuming)

            // The sub duration from step 3 to step 4 is bucketed on its own and, unlike the total,
            // is kept even when it falls in Level.A.
            val subLevel = classify(hawkEyeInfo.timestamps[4], hawkEyeInfo.timestamps[3])
            val subInfo: HawkEyeDistributionInfo = if (!subDistributions.containsKey(subLevel)) {
                HawkEyeDistributionInfo(subLevel).also {
                    subDistributions[subLevel] = it
                }
            } else {
                subDistributions[subLevel]!!
            }
            val subTimeConsuming = hawkEyeInfo.timestamps[4] - hawkEyeInfo.timestamps[3]
            subInfo.addSample(subTimeConsuming)
            pendingCount++
            flushIfNeeded(false)
        }
    }

    fun recordTimeout() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 52225, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // A timeout counts as a 20000 ms sample in the g bucket of both maps, apart from the
        // measured levels a to f.
        allDistributions[Level.g] = allDistributions[Level.g] ?: HawkEyeDistributionInfo(Level.g)
        allDistributions[Level.g]?.addSample(20000L)
        subDistributions[Level.g] = subDistributions[Level.g] ?: HawkEyeDistributionInfo(Level.g)
        subDistributions[Level.g]?.addSample(20000L)
        pendingCount++
        flushIfNeeded(false)
    }

    fun classify(endT: Long, startT: Long): Level {
        // Buckets by upper bound: 50 gives a, 250 gives b, 999 gives d and 5000 gives f; any
        // negative difference stays A.
        var level: Level = Level.A
        val timeConsuming = endT - startT
        if (timeConsuming < 0) {
            level = Level.A
        } else if (timeConsuming < 100) {
            level = Level.a
        } else if (timeConsuming < 300) {
            level = Level.b
        } else if (timeConsuming < 600) {
            level = Level.c
        } else if (timeConsuming < 1000) {
            level = Level.d
        } else if (timeConsuming < 5000) {
            level = Level.e
        } else if (timeConsuming >= 5000) {
            level = Level.f
        }
        return level
    }

    fun flushIfNeeded(direct: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>((if (direct) 1 else 0).toByte()), this, changeQuickRedirect, false, 52226, arrayOf<Class<*>>(java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        // Returns unless at least FLUSH_THRESHOLD (50) records are pending, or direct is set and
        // at least one record is pending; direct with 0 pending still returns.
        if (pendingCount < FLUSH_THRESHOLD && !(direct && pendingCount > 0)) return

        // Copies are taken before clearing, so the worker formats a fixed snapshot while new
        // records go into the emptied live maps.
        val tmpAllTCLMap = ConcurrentHashMap<Level, HawkEyeDistributionInfo>().apply { putAll(allDistributions) }
        val tmpSubTCLMap = ConcurrentHashMap<Level, HawkEyeDistributionInfo>().apply { putAll(subDistributions) }

        allDistributions.clear()
        subDistributions.clear()
        pendingCount = 0

        // Formatting and file writing run on HexinThreadPool, off the caller's thread.
        HexinThreadPool.execute(Runnable { flushDistributions(this@HawkEyeStatisticalDistribution,tmpAllTCLMap,tmpSubTCLMap) })
    }

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
        private val TAG = "HawkEyeStatisticalDistribution"
        private val FLUSH_THRESHOLD: Int = 50

        /**
         * Returns TAG unless the proxy supplies a result; getFlushThreshold does the same for
         * FLUSH_THRESHOLD.
         */
        fun getTag(): String {
            val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 52228, arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            } else {
                return TAG
            }
        }

        fun getFlushThreshold(): Int {
            val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 52229, arrayOf<Class<*>>(), Integer.TYPE)
            if (result.isSupported) {
                return result.result as Int
            } else {
                return FLUSH_THRESHOLD
            }
        }
    }

    /**
     * Stays true until the first flush runs, so flushDistributions asks for the header text only
     * on that flush.
     */
    var withHeader = true

    /**
     * 耗时级别
     * @param a timeoutCount < 100
     * @param b 100 <= timeoutCount < 300
     * @param c 300 <= timeoutCount < 600
     * @param d 600 <= timeoutCount < 1000
     * @param e 1000 <= timeoutCount < 5000
     * @param f timeoutCount >= 5000
     */
    enum class Level(value: Char) {
        /**
         * Marks a negative duration; record drops totals that fall at this level.
         */
        A('A'),
        a('a'),
        b('b'),
        c('c'),
        d('d'),
        e('e'),
        f('f'),
        /**
         * Only recordTimeout uses this level.
         */
        g('g');

        companion object {
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    class HawkEyeDistributionInfo(levelType: Level) {
        companion object {
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * Number of samples and their sum in ms for one level; totalTime / count gives that
         * level's average.
         */
        var count = 0
        var totalTime = 0L
        var level: Level? = levelType

        fun addSample(timeConsuming: Long) {
            count++
            totalTime += timeConsuming
        }

        fun toSummary(): String {
            val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 52230, arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            // %s prints the enum name, so level b with 3 samples summing to 600 gives "b_3_600".
            return String.format(
                "%s_%d_%d",
                level, count, totalTime
            )
        }
    }

}

/**
 * Builds one line: the optional header text, then "x1=" with the total-duration summaries and
 * "|x2=" with the sub-duration summaries, each joined by '^', e.g. "x1=a_2_150^b_1_250|x2=a_3_90".
 */
private fun flushDistributions(distribution:HawkEyeStatisticalDistribution,tmpAllTCLMap: ConcurrentHashMap<HawkEyeStatisticalDistribution.Level, HawkEyeStatisticalDistribution.HawkEyeDistributionInfo>, tmpSubTCLMap: ConcurrentHashMap<HawkEyeStatisticalDistribution.Level, HawkEyeStatisticalDistribution.HawkEyeDistributionInfo>) {
    if (PatchProxy.proxy(arrayOf<Any>(distribution,tmpAllTCLMap, tmpSubTCLMap), null, HawkEyeStatisticalDistribution.changeQuickRedirect, true, 52227, arrayOf<Class<*>>(HawkEyeStatisticalDistribution::class.java,ConcurrentHashMap::class.java, ConcurrentHashMap::class.java), Void.TYPE).isSupported) {
        return
    }
    val sb = java.lang.StringBuilder()
    // When getTextBuild returns null, no header is written; withHeader is cleared after the first
    // flush in either case.
    HawkEyeManager.instance.getTextBuild()?.appendLogText(sb, distribution.withHeader)
    distribution.withHeader = false

    sb.append("x1=")
    for ((_, distribution) in tmpAllTCLMap) {
        sb.append(distribution.toSummary()).append("^")
    }
    // Removes the trailing '^' after the last summary.
    sb.deleteCharAt(sb.length - 1)

    sb.append("|x2=")
    for ((_, distribution) in tmpSubTCLMap) {
        sb.append(distribution.toSummary()).append("^")
    }
    sb.deleteCharAt(sb.length - 1)
    // Appends the finished line to the log file using the manager's context, then empties the
    // copies.
    HawkEyeTimeConsumingFileOperate.appendLog(HawkEyeManager.instance.getContext(), sb.toString())
    tmpAllTCLMap.clear()
    tmpSubTCLMap.clear()
}
