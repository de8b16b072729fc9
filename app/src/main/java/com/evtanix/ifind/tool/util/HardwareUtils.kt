/*
 * Reads the total memory from the first line of /proc/meminfo once and caches it in KB;
 * getTotalMemoryMb derives a rounded-up figure from that cached value.
 */
package com.evtanix.ifind.tool.util

import com.evtanix.ifind.tool.log.Log
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException
import kotlin.jvm.JvmStatic

object HardwareUtils {
    private const val TAG = "HardwareUtils"
    /**
     * 获取系统总内存大小
     *
     * @return 系统总内存大小（单位：KB）
     */
    @JvmStatic
    fun getTotalMemory(): Long {
        // Zero means not read yet, and a failed read leaves it at zero, so the next call tries
        // again.
        if (cachedMemTotal == 0L) {
            var memoryLineArray: List<String?>
            var memTotalLine: String? = null
            try {
                memTotalLine = BufferedReader(FileReader("/proc/meminfo"), 8192).use { memoryReader ->
                    memoryReader.readLine()
                }
                if (memTotalLine == null) {
                    return cachedMemTotal
                }
                val split = "\\s+".toRegex()
                // Splitting on whitespace yields label, number and unit, e.g. "MemTotal: 8000000
                // kB" gives 8000000 at index 1.
                memoryLineArray = split.split(memTotalLine, 0)
            } catch (e: IOException) {
                Log.e(TAG, "getRam() exception = ", e)
                return cachedMemTotal
            }
            var totalMemory = memoryLineArray[1]!!.toInt().toLong()
            cachedMemTotal = totalMemory

        }
        return cachedMemTotal
    }

    /**
     * 获取系统总内存大小
     *
     * @return 系统总内存大小（单位：GB，向上取整）
     */
    @JvmStatic
    fun getTotalMemoryMb(): Int {
        // Divides the KB value by 1024*1024, e.g. 8000000 / 1048576 = 7.63, which is rounded up to
        // 8.
        return Math.ceil(
            (getTotalMemory().toDouble()
                    / (1024 * 1024).toDouble())
        ).toInt()
    }

    // 缓存总内存大小
    private var cachedMemTotal: Long = 0
}
