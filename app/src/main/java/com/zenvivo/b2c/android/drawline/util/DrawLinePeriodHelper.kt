/*
 * Maps chart period labels to integer period codes and back, sorts codes into PeriodType ranges,
 * and moves a timestamp back by one period. shiftBackByPeriod chains the other methods.
 * toPeriodCode turns the label into a code, and toPeriodType turns the code into a type. The type
 * then picks the formula that turns the code's distance from its range start into milliseconds.
 */
package com.zenvivo.b2c.android.drawline.util

import com.zenvivo.b2c.android.drawline.data.type.PeriodType

import java.util.concurrent.TimeUnit

/**
 * 周期帮助类
 *
 */
object DrawLinePeriodHelper {

    /**
     * 周期转换
     *
     * [periodType]  周期标识
     * 返回周期编码，无法识别时返回 -1
     */
    fun toPeriodCode(periodType: String): Int {
        // Every time-sharing label, the multi-day ones included, becomes the same code 8192. "day"
        // and "optionKline" share 16384, so these labels cannot be told apart after conversion.
        return when (periodType) {
            "2dayTimeSharing", "3dayTimeSharing", "4dayTimeSharing",
            "5dayTimeSharing", "optionTimeSharing", "halfDayTimeSharing", "dayTimeSharing",
            -> {
                8192
            }
            "1minute" -> {
                12288
            }
            "5minutes" -> {
                12293
            }
            "15minutes" -> {
                12303
            }
            "30minutes" -> {
                12318
            }
            "60minutes" -> {
                12348
            }
            "2hours" -> {
                12408
            }
            "4hours" -> {
                12528
            }
            "day", "optionKline" -> {
                16384
            }
            "week" -> {
                20480
            }
            "month" -> {
                24576
            }
            "quarter" -> {
                24579
            }
            "year" -> {
                28672
            }
            else -> {
                // Any other label that is already a decimal number passes through as that number,
                // so toPeriodCode("12293") gives 12293. Labels that are neither known nor numeric
                // give -1.
                periodType.toIntOrNull() ?: -1
            }
        }
    }

    /**
     * 周期转换
     *
     * [periodType]  周期编码
     * 返回周期名称
     */
    fun toPeriodName(periodType: Int): String {
        // Reverses toPeriodCode only for the canonical labels: 8192 always comes back as
        // "dayTimeSharing" and 16384 as "day". Unknown codes become their decimal string, which
        // toPeriodCode parses back to the same code.
        return when (periodType) {
            8192 -> "dayTimeSharing"
            12288 -> "1minute"
            12293 -> "5minutes"
            12303 -> "15minutes"
            12318 -> "30minutes"
            12348 -> "60minutes"
            12408 -> "2hours"
            12528 -> "4hours"
            16384 -> "day"
            20480 -> "week"
            24576 -> "month"
            24579 -> "quarter"
            28672 -> "year"
            else -> {
                periodType.toString()
            }
        }
    }

    /**
     * Sorts a code by range, not exact value, checking branches top to bottom. For example, 12408
     * ("2hours") falls in 12288 until 12544 and is MINUTE, and 20481 would be WEEK.
     */
    fun toPeriodType(period: Int): PeriodType = when {
        period in 12288 until 12544 -> {
            PeriodType.MINUTE
        }
        period in 16384 until 20480 -> {
            PeriodType.DAY
        }
        period in 20480 until 24576 -> {
            PeriodType.WEEK
        }
        period in 24576 until 28672 -> {
            PeriodType.MONTH
        }
        period >= 28672 -> {
            PeriodType.YEAR
        }
        // 12544 is excluded both from the MINUTE range above and from this SECOND range; the next
        // branch maps it to MINUTE.
        period in 12545 until 16384 -> {
            PeriodType.SECOND
        }
        period == 12544 -> {
            PeriodType.MINUTE
        }
        period == 8192 -> {
            PeriodType.MINUTE
        }
        else -> {
            // Codes below 8192, codes from 8193 to 12287, and the -1 given for unknown labels all
            // fall back to DAY.
            PeriodType.DAY
        }
    }

    /**
     * 解析周期字符串对应的周期类型
     */
    fun parsePeriodType(period: String): PeriodType = toPeriodType(toPeriodCode(period))

    /**
     * Returns the timestamp minus one bar of the given period, in milliseconds. For "5minutes" the
     * code is 12293 and the type MINUTE, so the offset is 12293 - 12288 = 5 minutes. "2hours"
     * gives 12408 - 12288 = 120 minutes, and "week" gives (20480 - 20480 + 1) * 7 = 7 days.
     */
    fun shiftBackByPeriod(
        timestamp: Long,
        period: String,
    ): Long {
        val type = parsePeriodType(period)
        val code = toPeriodCode(period)
        val offset = when (code) {
            // Time-sharing (8192) and "1minute" (12288) both step back one minute. Without this
            // case, the MINUTE formula would give 0 for 12288 and a negative offset for 8192.
            8192, 12288 -> {
                TimeUnit.MINUTES.toMillis(1)
            }
            // "quarter" is three months, approximated as 3 * 30 days like the MONTH branch.
            24579 -> {
                TimeUnit.DAYS.toMillis((3 * 30).toLong())
            }
            else -> {
                when (type) {
                    PeriodType.SECOND -> {
                        // Counts seconds above 12544; for example, 12604 gives 60 seconds.
                        TimeUnit.SECONDS.toMillis((code - 12544).toLong())
                    }
                    PeriodType.MINUTE -> {
                        TimeUnit.MINUTES.toMillis((code - 12288).toLong())
                    }
                    PeriodType.HOUR -> {
                        TimeUnit.HOURS.toMillis((code - 12288).toLong())
                    }
                    PeriodType.DAY -> {
                        // DAY, WEEK, MONTH and YEAR add one to the distance from the range start,
                        // so each base code means one unit: 16384 gives 1 day, and 16385 gives 2.
                        TimeUnit.DAYS.toMillis((code - 16384 + 1).toLong())
                    }
                    PeriodType.WEEK -> {
                        TimeUnit.DAYS.toMillis(
                            ((code - 20480 + 1) * 7).toLong(),
                        )
                    }
                    // Months are approximated as 30 days and years as 365, so the result is not
                    // calendar-exact. "quarter" (24579) is handled above and gives 3 * 30 = 90 days.
                    PeriodType.MONTH -> {
                        TimeUnit.DAYS.toMillis(
                            ((code - 24576 + 1) * 30).toLong(),
                        )
                    }
                    PeriodType.YEAR -> {
                        TimeUnit.DAYS.toMillis(
                            ((code - 28672 + 1) * 365).toLong(),
                        )
                    }
                }
            }
        }
        return timestamp - offset
    }
}
