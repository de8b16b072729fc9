/*
 * Converts integer period codes into period name strings through two separate tables, toPeriodName
 * and toPeriodAlias, which number the same names differently. Both return "invalid" silently for
 * -1, and for any other unknown code they return "invalid" after uploading an error log.
 */
package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.util

import com.evtanix.android.component.base.ElkLogUploadManager

class DrawLinePeriodMapping {
    companion object {
        /**
         * 将周期[period]转为对应的周期名称，未定义的周期返回 "invalid"
         * @param period 周期
         * @return 周期名称
         */
        @JvmStatic
        fun toPeriodName(period: Int): String {
            // Codes 12 to 19 have no entry, so for example 15 logs an error and yields "invalid".
            return when (period) {
                0 -> "1minute"
                1 -> "5minutes"
                2 -> "15minutes"
                3 -> "30minutes"
                4 -> "60minutes"
                5 -> "day"
                6 -> "week"
                7 -> "month"
                8 -> "quarter"
                9 -> "year"
                10 -> "2hours"
                11 -> "4hours"
                20 -> "dayTimeSharing"
                21 -> "5dayTimeSharing"
                -1 -> "invalid"
                else -> {
                    ElkLogUploadManager.uploadLog(
                        "AM_DRAW_LINE",
                        "error case for period=" + period + " is not defined"
                    )
                    "invalid"
                }
            }
        }

        /**
         * 将周期[period]转为对应的周期别名，未定义的周期返回 "invalid"
         * @param period 周期
         * @return 周期别名
         */
        @JvmStatic
        fun toPeriodAlias(period: Int): String {
            // The names are the same but the numbering differs: 0 is "dayTimeSharing" here but
            // "1minute" in toPeriodName, and codes 5 and 6 as well as "4hours" have no entry.
            return when (period) {
                0 -> "dayTimeSharing"
                1 -> "5dayTimeSharing"
                2 -> "day"
                3 -> "week"
                4 -> "month"
                7 -> "2hours"
                8 -> "1minute"
                9 -> "5minutes"
                10 -> "15minutes"
                11 -> "30minutes"
                12 -> "60minutes"
                13 -> "quarter"
                14 -> "year"
                -1 -> "invalid"
                else -> {
                    ElkLogUploadManager.uploadLog(
                        "AM_DRAW_LINE",
                        "error case for period=" + period + " is not defined"
                    )
                    "invalid"
                }
            }
        }
    }
}
