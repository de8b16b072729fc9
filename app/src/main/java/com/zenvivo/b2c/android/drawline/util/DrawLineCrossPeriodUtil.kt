/*
 * Maps a chart time value to an index in an array of bar times, so a point drawn on one bar
 * granularity can be placed on data of another. Times are handled as yyyyMMddHHmmss numbers.
 * normalizeTime appends two zero digits to 12-digit values, and each value is then split by
 * 1_000_000 into a day part and an HHmmss part. findIndex picks a route: when the target and the
 * first bar disagree on having a time of day, findIndexInPeriod reads the default range from
 * DrawLineProxyManager, formats its bounds in GMT+8 and dispatches to a day or minute search;
 * otherwise findIndexByTime looks for an exact or next-later bar. Every search returns -1 when
 * nothing matches.
 */
package com.zenvivo.b2c.android.drawline.util

import android.annotation.SuppressLint
import com.zenvivo.b2c.android.drawline.proxy.DrawLineProxyManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import kotlin.math.abs
import kotlin.math.log10

/**
 * 跨周期工具类
 */
object DrawLineCrossPeriodUtil {

    /**
     * Formats epoch milliseconds as a yyyyMMdd number in a fixed GMT+8 zone, so range bounds split
     * the same way as the normalized bar times; this formatter and the one below are shared
     * instances.
     */
    @SuppressLint("SimpleDateFormat")
    private val dayFormat = SimpleDateFormat("yyyyMMdd").apply { timeZone = TimeZone.getTimeZone(TIME_ZONE_ID) }

    /**
     * Gives the HHmmss part of the same instants, comparable with the value left by % 1_000_000 on
     * a normalized bar time.
     */
    @SuppressLint("SimpleDateFormat")
    private val secondFormat = SimpleDateFormat("HHmmss").apply { timeZone = TimeZone.getTimeZone(TIME_ZONE_ID) }

    /**
     * As a compile-time constant it is already usable by the two formatters declared above it.
     */
    private const val TIME_ZONE_ID = "GMT+8"

    /**
     * Values with exactly this many digits lack seconds and get two zero digits appended by
     * normalizeTime.
     */
    private const val DATE_TIME_DIGITS = 12  // 位数:12(201909301100)

    private const val SECOND_DIVISOR = 1_000_000  // 拆分日期位与时分秒位

    /**
     * HHmmss-shaped value that findIndexByDay uses in place of the range end time when the target
     * day lies after the last bar's day.
     */
    private const val CLOSE_TIME = 240000L

    private const val HUNDRED = 100

    private const val NOT_FOUND = -1


    /**
     * 计算dx坐标位置
     * @param: times 当前原始数据
     * @param: time x轴时间
     */
    fun findIndex(times: DoubleArray, time: Long, isMinTime: Boolean): Int {
        // The literal 101010000 is rejected outright, just like an empty array.
        if (times.isEmpty() || time == 101010000L) return -1  // 特殊处理101010000
        val xTimeLong = normalizeTime(time.toDouble())
        val timeUx: Long = xTimeLong % 1_000_000L   // 秒数, 041500
        val timeUx2: Long = normalizeTime(times[0]) % 1_000_000L // 041500
        // Example: target 20190930000000 has seconds part 0 while a first bar 20190930093000 has
        // 093000, so the mismatch sends the lookup through the range-based path; two minute times
        // or two day times go to findIndexByTime.
        if ((timeUx == 0L && timeUx2 != 0L || timeUx != 0L && timeUx2 == 0L)) {
            // 一方带时分秒、另一方不带时按跨周期处理
            return findIndexInPeriod(times, time, isMinTime)
        } else {
            return findIndexByTime(times, time)
        }
    }

    /**
     * 计算dx坐标位置
     * @param: times 当前原始数据
     * @param: time x轴时间
     * @param: isMinTime 点线面范围是获得最小值还是最大值
     */
    private fun findIndexInPeriod(
        times: DoubleArray,
        time: Long,
        isMinTime: Boolean,
    ): Int {
        // The range bounds are read as epoch milliseconds; a pair of -1 values means no range is
        // set, and a plain time lookup is used.
        val leftRightTime = DrawLineProxyManager.basicProxy.getDefaultRange()
        if (leftRightTime.first == -1L && leftRightTime.second == -1L) {
            return findIndexByTime(times, time)
        }
        val dxTime = normalizeTime(time.toDouble())
        val dxDay = dxTime / 1_000_000L // 对齐日线
        val dxSecond = dxTime % 1_000_000L
        val leftDay = Date(leftRightTime.first).let {
            dayFormat.format(it).toLong()
        }
        val leftTime = Date(leftRightTime.first).let {
            secondFormat.format(it).toLong()
        }
        val rightTime = Date(leftRightTime.second).let {
            secondFormat.format(it).toLong()
        }
        val rightDay = Date(leftRightTime.second).let {
            dayFormat.format(it).toLong()
        }

        // True when both range bounds fall on the same GMT+8 day; the searches below treat a range
        // that spans days differently.
        val dxInCurrentPeriod = (leftDay == rightDay);
        // A zero seconds part marks a day-level target: the minimum side of a drawing anchors on
        // the range start time, the maximum side on the range end time; minute targets go to
        // findIndexBySecond.
        return if (dxSecond == 0L) {
            // 日线、周线
            if(isMinTime){
                findIndexInDayRange(times, leftTime, rightTime, dxDay, dxInCurrentPeriod)
            }else{
                findIndexByDay(times, rightTime, dxDay, dxInCurrentPeriod)
            }
        } else {
            // 分钟线
            findIndexBySecond(dxSecond, rightTime, times, dxDay, dxInCurrentPeriod)
        }
    }





    /**
     * Counts integer digits as 1 + floor(log10(|time|)), e.g. 201909301100 gives 1 + 11 = 12; zero
     * is special-cased because log10(0) is negative infinity.
     */
    private fun digitCount(time: Double): Int {
        return when {
            time == 0.0 -> 1
            else -> 1 + log10(abs(time)).toInt()
        }
    }

    /**
     * 根据日期返回索引
     */
    private fun findIndexByDay(
        times: DoubleArray,
        endSecond: Long,
        timeDay: Long,
        sameDay: Boolean,
    ): Int {
        val lastTimeLong = normalizeTime(times[times.size - 1])  // 图表中最后一条数据
        val originDayUx: Long = lastTimeLong / 1_000_000L  // 天时间位
        val originSecondUx: Long = lastTimeLong % 1_000_000L  // 秒时间位
        val timeUx2: Long = normalizeTime(times[0]) // 当前周期第一条数据
        val timeStartDay = timeUx2 / 1_000_000  // 切掉秒，只看天[20190930]
        val timeStartSecond = timeUx2 % 1_000_000 // 切掉天，只看秒[000000]
        // The end second becomes CLOSE_TIME only when the target day is later than the last bar's
        // day, the range end time is later than the last bar's time and the range spans two days;
        // otherwise the range end time is kept.
        val finalEndSecond =
            if (originSecondUx != endSecond && (timeDay >= originDayUx) && (endSecond > originSecondUx) && !(sameDay) && (timeDay != originDayUx)) CLOSE_TIME else endSecond
        // Targets before the first bar's day, or on that day but before its time, have no bar.
        if (timeDay < timeStartDay || (timeDay == timeStartDay && finalEndSecond < timeStartSecond)) {
            return NOT_FOUND
        }
        // On the last bar's day, an end time past the last bar clamps to the last index, e.g. last
        // bar 20190930150000 with end time 153000.
        if (timeDay == originDayUx && endSecond > originSecondUx) {
            return times.size - 1
        }
        // Otherwise only an exact match on both day and second counts.
        for (index in times.indices) {
            val priceLong = normalizeTime(times[index])
            val dayUx: Long = priceLong / 1_000_000L  // 日时间位[20190930]
            val secondUx: Long = priceLong % 1_000_000L // 秒时间位[000000]
            if (dayUx == timeDay && secondUx == finalEndSecond) {
                return index
            }
        }
        return NOT_FOUND
    }

    /**
     * 点在范围内的索引
     */
    private fun findIndexInDayRange(
        times: DoubleArray,
        startSecond: Long,
        endSecond: Long,
        timeDay: Long,
        sameDay: Boolean,
    ): Int {
        val lastTimeLong = normalizeTime(times[times.size - 1])  // 图表中最后一条数据
        val originDayUx: Long = lastTimeLong / 1_000_000L
        val timeUx2 = normalizeTime(times[0]) / 1_000_000
        // Days before the first bar's day or after the last bar's day return -1 without scanning.
        if (timeDay < timeUx2 || timeDay > originDayUx) {
            return -1
        }
        var tempDay = 0L;
        var previousDay = 0L
        // Finds the first bar on the target day; for a multi-day range the day of the bar just
        // before it is used instead. tempDay stays 0 when no bar has that day, or when a multi-day
        // match is at index 0.
        for (index in times.indices) {
            val priceLong = normalizeTime(times[index])
            val dayUx: Long = priceLong / 1_000_000L  // 日时间位[20190930]
            if (timeDay == dayUx) {
                // 开始结束日期在同一天时取当天，否则取前一条数据的日期
                tempDay = if (sameDay) {
                    dayUx
                } else {
                    previousDay
                }
                break
            }
            previousDay = dayUx
        }
        return matchIndex(times, tempDay, endSecond, startSecond)
    }

    /**
     * 根据索引
     */
    private fun findIndexBySecond(
        timeSecond: Long,
        endSecond: Long,
        times: DoubleArray,
        timeDay: Long,
        sameDay: Boolean,
    ): Int {
        // True when the target time of day is later than the range end time.
        val bean1 = (timeSecond > endSecond)
        // Returns the first bar whose day is not before the target day; if that bar is on the
        // target day, the range spans days and the target is past the range end, the next bar is
        // taken, capped at the last index. The bars' seconds parts are ignored.
        for (index in times.indices) {
            val timePriceUx = normalizeTime(times[index]) / 1000000
            if ((timePriceUx == timeDay && !sameDay && bean1)) {
                return (index + 1).coerceAtMost(times.size - 1)
            } else if (timePriceUx >= timeDay) {
                return index
            }
        }
        return -1
    }

    private fun findIndexByTime(times: DoubleArray, time: Long): Int {
        var index = NOT_FOUND
        val timeUx1 = normalizeTime(time.toDouble())
        if (times.isEmpty()) {
            //时间不在有效时间范围内
            index = NOT_FOUND
            return index
        }
        val endTIme = normalizeTime(times[times.size - 1])
        // Targets later than the last bar clamp to the last index; targets earlier than the first
        // bar match nothing and keep -1.
        if (timeUx1 > endTIme) {
            //最后一个时间点
            index = times.size - 1
            return index
        }

        //时间落在K线坐标中
        for (i in times.indices) {

            // Values are normalized the same way as the target before comparing.
            val data = normalizeTime(times[i])
            if (data == timeUx1) {
                index = i
                break
            }
            //时间不在K线时间里面，就返回最接近的时间，
            // dxTime 落在 (data, nextData] 之间，返回后一个时间
            if (i + 1 < times.size) {
                val nextData = normalizeTime(times[i + 1])
                // A target strictly between two neighbours resolves to the later one, e.g. bars
                // 1000 and 1005 with target 1003 give i + 1.
                if ((data + 1 <= timeUx1) && (timeUx1 <= nextData)) {
                    index = i + 1
                    break
                }
            }
        }
        return index
    }

    private fun matchIndex(
        times: DoubleArray,
        resultDay: Long,
        endSecond: Long,
        startSecond: Long,
    ): Int {
        var lastPriceDayUx: Long? = null
        // Combines the day and the start second into a full yyyyMMddHHmmss value, e.g. 20190930
        // and 093000 give 20190930093000.
        val dxTime = resultDay * 1_000_000L + startSecond;
        for (index in times.indices) {
            val priceLong = normalizeTime(times[index])
            val dayUx: Long = priceLong / 1_000_000L  // 日时间位[20190930]
            val secondUx: Long = priceLong % 1_000_000L // 秒时间位[000000]
            // A bar exactly at the end second yields the bar after it, capped at the last index.
            if (resultDay == dayUx && secondUx == endSecond) {
                if (index == times.size - 1) {
                    return times.size - 1
                }
                return index + 1
            }
            if (resultDay == dayUx && (secondUx) == startSecond) {
                return index
            }
            // Otherwise the first bar where previous bar time <= dxTime <= its own time is
            // returned; with no previous bar the lower bound is 0, so any dxTime up to the first
            // bar matches index 0.
            if ((lastPriceDayUx ?: 0L) <= (dxTime) && (dxTime) <= (priceLong)) {
                return index
            }
            lastPriceDayUx = priceLong
        }
        return -1
    }


    /** 12位时间补齐秒位 */
    fun normalizeTime(time: Double) = if (digitCount(time) == DATE_TIME_DIGITS) time.toLong() * HUNDRED else time.toLong()
}
