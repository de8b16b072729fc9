package com.global.framework.base.utils.local

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Locale Tools For Time
 */
object TimeFormatUtils {
    /**
     * 默认时间格式（西方时间格式）
     */
    const val DATE_TIME_PATTERN: String = "dd-MM-yyyy HH:mm:ss"

    /**
     * 中文时间格式
     */
    const val CHINESE_DATE_TIME_PATTERN: String = "yyyy年MM月dd日 HH时mm分ss秒"


    /**
     * This is a fixed offset with no daylight saving, unlike the region IDs below.
     */
    val chinaTimeZone: TimeZone = TimeZone.getTimeZone("GMT+8") // 中国所在的时区

    val newYorkTimeZone: TimeZone = TimeZone.getTimeZone("America/New_York") // 纽约所在的时区

    val chicagoTimeZone: TimeZone = TimeZone.getTimeZone("America/Chicago") // 芝加哥所在的时区

    val losAngelesTimeZone: TimeZone = TimeZone.getTimeZone("America/Los_Angeles") // 洛杉矶所在的时区

    private val defaultTimeZone: TimeZone
        get() = LocalComponentApi.timeZone

    /**
     * 根据配置返回默认的语言地区
     */
    private val defaultLocale: Locale
        get() = LocalComponentApi.locale

    /**
     * 返回两个时间的差值（单位毫秒）
     * @param time1 时间字符串1
     * @param time2 时间字符串2
     * @return 0，相等； 两者都有效时返回差值； 仅 time1 有效时返回 1； 否则返回 -1
     */
    fun getTimeDifference(time1: String, time2: String, pattern: String): Long {
        val time1Millis: Long? = parseToMillis(time1, pattern, defaultTimeZone)
        val time2Millis: Long? = parseToMillis(time2, pattern, defaultTimeZone)
        // The value stays -1 when time1 fails to parse but time2 succeeds.
        var diffValue: Long = -1

        // If both strings fail to parse, both are null, so this branch returns 0 as well.
        if (time1Millis == time2Millis) // 如果两个时间相等返回0
            diffValue = 0
        else if (time1Millis != null && time2Millis != null) { // 两个时间都有效时返回差值
            // The result is positive when time1 is later than time2.
            diffValue = time1Millis.minus(time2Millis)
        } else if (time1Millis != null && time2Millis == null) // time1 有效而 time2 无效时返回 1
            diffValue = 1

        return diffValue
    }

    /**
     * 将日期格式化为指定格式的字符串
     * @param year 年
     * @param month 从0开始，例如 11（表示12月）
     * @param dayOfMonth 日
     * @param pattern 日期格式，如 dd-MM-yyyy
     * @param timeZone 时区
     */
    fun formatDate(year: Int, month: Int, dayOfMonth: Int,
                   pattern: String,
                   timeZone: TimeZone,
                   locale: Locale = defaultLocale): String {
        // The calendar must carry the target zone before set(), or the fields would be read as
        // local time and shift the instant.
        val calendar = Calendar.getInstance(timeZone) // 设置时区
        // Milliseconds are not cleared by set(), so they keep whatever value getInstance captured.
        calendar.set(year, month, dayOfMonth, 0, 0, 0)

        return formatMillis(calendar.timeInMillis, pattern, timeZone, locale)
    }

    /**
     * 根据指定的日期格式模式将日期转换为字符串
     * @param timeMillis 日期的毫秒数
     * @param pattern 如：dd-MM-yyyy
     */
    fun formatMillis(timeMillis: Long,
                     pattern: String,
                     timeZone: TimeZone,
                     locale: Locale = defaultLocale): String {
        // A new formatter is made on each call because SimpleDateFormat keeps mutable state.
        val format: SimpleDateFormat = SimpleDateFormat(pattern, locale)
        format.timeZone = timeZone
        return format.format(Date(timeMillis))
    }

    /**
     * 根据默认的时区时间根据指定的日期格式模式将日期转换为字符串
     * @param timeMillis 日期的毫秒数
     * @param pattern 如：dd-MM-yyyy
     */
    fun formatMillisDefault(timeMillis: Long, pattern: String): String =
        formatMillis(timeMillis, pattern, defaultTimeZone)

    /**
     * 返回两个时间是否为同一天（只比较到day）
     * @param timeMillis1 毫秒时间1
     * @param timeMillis2 毫秒时间2
     * @param timeZone 时区
     */
    fun isSameDay(timeMillis1: Long, timeMillis2: Long, timeZone: TimeZone): Boolean {
        // One calendar is reused for both instants. The fields are read before it is moved to the
        // second time.
        val calendar: Calendar = Calendar.getInstance(timeZone)
        calendar.timeInMillis = timeMillis1
        val year1: Int = calendar.get(Calendar.YEAR)
        // Year is compared along with day-of-year, so the same calendar day in different years
        // does not match.
        val dayOfYear1: Int = calendar.get(Calendar.DAY_OF_YEAR)
        calendar.timeInMillis = timeMillis2
        val year2: Int = calendar.get(Calendar.YEAR)
        val dayOfYear2: Int = calendar.get(Calendar.DAY_OF_YEAR)

        return year1 == year2 && dayOfYear1 == dayOfYear2
    }

    /**
     * 返回两个时间是否为同一月（只比较到month）
     * @param timeMillis1 毫秒时间1
     * @param timeMillis2 毫秒时间2
     * @param timeZone 时区
     */
    fun isSameMonth(timeMillis1: Long, timeMillis2: Long, timeZone: TimeZone): Boolean {
        val calendar: Calendar = Calendar.getInstance(timeZone)
        calendar.timeInMillis = timeMillis1
        val year1: Int = calendar.get(Calendar.YEAR)
        val month1: Int = calendar.get(Calendar.MONTH)
        calendar.timeInMillis = timeMillis2
        val year2: Int = calendar.get(Calendar.YEAR)
        val month2: Int = calendar.get(Calendar.MONTH)

        return year1 == year2 && month1 == month2
    }

    /**
     * 返回两个时间是否为同一年（只比较到year）
     * @param timeMillis1 毫秒时间1
     * @param timeMillis2 毫秒时间2
     * @param timeZone 时区
     */
    fun isSameYear(timeMillis1: Long, timeMillis2: Long, timeZone: TimeZone): Boolean {
        val calendar: Calendar = Calendar.getInstance(timeZone)
        calendar.timeInMillis = timeMillis1
        val year1: Int = calendar.get(Calendar.YEAR)
        calendar.timeInMillis = timeMillis2
        val year2: Int = calendar.get(Calendar.YEAR)

        return year1 == year2
    }

    /**
     * 返回指定的时间是否在指定的时分之后
     * @param timeMillis 要比较的时间
     * @param hourOfDay 时
     * @param minute 分
     * @param timeZone 时区 默认本地
     * @param include 是否等于指定时分也算作真
     */
    fun isAtOrAfterTime(timeMillis: Long,
                        hourOfDay: Int,
                        minute: Int,
                        include: Boolean = false,
                        timeZone: TimeZone = LocalComponentApi.timeZone
    ): Boolean {
        val calendar: Calendar = Calendar.getInstance(timeZone)
        calendar.timeInMillis = timeMillis
        // The time is moved to hour:minute:00 on the same calendar day in the given zone.
        // Milliseconds are left as they were, so the target keeps the original sub-second part.
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
        calendar.set(Calendar.MINUTE, minute)
        calendar.set(Calendar.SECOND, 0)
        val targetTime: Long = calendar.timeInMillis

        return if (include)
            // When include is false, an instant equal to the target does not count.
            timeMillis.compareTo(targetTime) >= 0
        else
            timeMillis.compareTo(targetTime) > 0
    }

    /**
     * 指定的时间是否为指定时区内的今天
     * @param timeMillis 毫秒时间
     * @param timeZone 时区
     * @param currentTimeMillis 参考系时间 默认当前时间
     */
    fun isToday(timeMillis: Long, timeZone: TimeZone,currentTimeMillis: Long = System.currentTimeMillis(),): Boolean {
        // Negative times, meaning before the epoch, are treated as never being today.
        if (timeMillis < 0) return false // 时间非法
        val calendar: Calendar = Calendar.getInstance(timeZone)
        calendar.timeInMillis = currentTimeMillis

        val year: Int = calendar.get(Calendar.YEAR)
        val month: Int = calendar.get(Calendar.MONTH)
        val dayOfMonth: Int = calendar.get(Calendar.DAY_OF_MONTH)
        // The day start is taken from the reference time in the given zone, not from timeMillis.
        calendar.set(year, month, dayOfMonth, 0,0,0)
        calendar.set(Calendar.MILLISECOND, 0)
        val httzStartMillis: Long = calendar.timeInMillis
        // Hour 24 rolls over in the lenient calendar to 0:00 of the next day, which gives an
        // exclusive end bound.
        calendar.set(year, month, dayOfMonth, 24,0,0) // 下一天 0:00
        val httzEndMillis: Long = calendar.timeInMillis

        // The range is half-open: midnight at the start counts as today, and the next midnight
        // does not.
        return timeMillis >= httzStartMillis && timeMillis < httzEndMillis
    }


    /**
     * 检查时间字符串是否符合指定的格式
     * @param timeFormat 时间字符串
     * @param pattern SimpleDateFormat 支持的时间字符串格式
     * 如 yyyy-MM-dd HH:mm:ss 表示 年-月-日 24时:分:秒
     * SimpleDateFormat其它表达式可自行查看帮助
     * @param currentTimeMillis 参考系时间 默认当前时间
     * @return 是否有效
     */
    fun isValidTime(timeFormat: String,
                    pattern: String,
                    timeZone: TimeZone,
                    currentTimeMillis: Long = System.currentTimeMillis()): Boolean {
        // 按指定的时间格式模式解析时间
        return parseToMillis(timeFormat, pattern, timeZone) != null
    }

    /**
     * 将日期字符串转换为标准日期
     * @param timeFormat 时间字符串
     * @param pattern 时间格式模式
     * @param timeZone 时区
     * @param locale 语言地区 默认为配置的语言地区
     * @return 毫秒数，null 非法
     */
    fun parseToMillis(timeFormat: String,
                      pattern: String,
                      timeZone: TimeZone,
                      locale: Locale = defaultLocale): Long? {
        var millis: Long? = null
        try {
            // Parsing is lenient by default, so out-of-range fields such as month 13 roll over
            // instead of failing.
            val dateFormat: SimpleDateFormat = SimpleDateFormat(pattern, locale)
            dateFormat.timeZone = timeZone
            // Any parse or pattern error is swallowed and reported as null, never as an exception.
            millis = dateFormat.parse(timeFormat)?.time
        } catch (e: Throwable) { }

        return millis
    }

    /**
     * 根据默认时区将日期字符串转换为标准日期
     * @param timeFormat 时间字符串
     * @param pattern 时间格式模式
     * @return 毫秒数，null 非法
     */
    fun parseToMillisDefault(timeFormat: String, pattern: String): Long? =
        parseToMillis(timeFormat, pattern, defaultTimeZone)
}
