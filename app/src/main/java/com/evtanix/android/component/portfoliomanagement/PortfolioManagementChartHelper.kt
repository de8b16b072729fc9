/*
 * Builds the three date labels shown under a portfolio chart, and the day span and pixel width
 * they go with. A caller can get the span from countDaysBetween, pass it as periods to
 * buildTextDatas, and size the chart with getChartWidth. Every label gets the same secondary text
 * color, and all date text goes through one shared yyyy-MM-dd formatter.
 */
package com.evtanix.android.component.portfoliomanagement

import com.evtanix.form.R
import com.evtanix.ifind.market.detail.template.bankbond.view.BankBondTextView
import com.evtanix.ifind.tool.util.CompatibilityMethod
import com.evtanix.ifind.tool.util.DpToPXUtil
import com.evtanix.middleware.MiddlewareProxy
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object PortfolioManagementChartHelper {
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)

    fun buildTextDatas(
        periods: Int,
        startDateStr: String,
        endDateStr: String,
        startDate: Date
    ): Array<BankBondTextView.TextData?>? {
        // Three slots for the left, middle and right labels; every branch fills all three, so the
        // result is never null despite its type.
        val data = arrayOfNulls<BankBondTextView.TextData>(3)
        // Integer half of periods places the middle label, so periods 7 puts labels at offsets 0,
        // 3 and 7 from startDate; negative periods also fall into the else branch.
        val unit = periods / 2
        return when (periods) {
            0 -> {
                // 仅中间显示起始日期，两端留空
                for (i in 0..2) {
                    data[i] = if (i != 0 && i != 2) {
                        createTextData(startDateStr, true)
                    } else {
                        createTextData("", false)
                    }
                }
                data
            }

            1 -> {
                // 左右两端显示起止日期，中间留空
                for (i in 0..2) {
                    data[i] = when (i) {
                        0 -> createTextData(startDateStr, true)
                        2 -> createTextData(endDateStr, true)
                        else -> createTextData("", false)
                    }
                }
                data
            }

            else -> {
                // 按天数等分，依次显示起点、中点和终点日期
                for (i in 0..2) {
                    data[i] = createTextData(
                        if (i == 2) formatDayOffset(
                            periods, startDate
                        ) else formatDayOffset(i * unit, startDate),
                        true
                    )
                }
                data
            }
        }
    }

    private fun createTextData(text: String, visible: Boolean): BankBondTextView.TextData {
        return BankBondTextView.TextData().apply {
            this.text = text
            color = CompatibilityMethod.getColor(
                MiddlewareProxy.getAppContext(),
                R.color.common_second_text_color
            )
            this.visible = visible
        }
    }

    /**
     * Calendar.add rolls over month and year ends, so offset 3 from a month's last day lands in
     * the next month.
     */
    private fun formatDayOffset(dayOffset: Int, createDate: Date): String {
        val c = Calendar.getInstance()
        c.time = createDate
        c.add(Calendar.DATE, dayOffset)
        return dateFormat.format(c.time)
    }

    /**
     * Returns 0 when either string is null or the end date fails to parse. startDateStr is only
     * checked for null; the start instant comes from startDate. The millisecond gap is divided by
     * 86,400,000 and truncated toward zero, so 36 hours gives 1 and an end before the start gives
     * a negative count.
     */
    fun countDaysBetween(startDateStr: String?, endDateStr: String?, startDate: Date): Int {
        var daysBetween = 0
        if (startDateStr != null && endDateStr != null) {
            try {
                val endDateStamp = dateFormat.parse(endDateStr).time
                val startDateStamp = startDate.time
                val msBetweenDays = endDateStamp - startDateStamp
                daysBetween = (msBetweenDays / (1000 * 60 * 60 * 24)).toInt()
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        return daysBetween
    }

    /**
     * Screen width in pixels minus 69dp, e.g. 1080 px at 3x density gives 1080 − 207 = 873.
     */
    fun getChartWidth(): Float {
        val totalWidth = DpToPXUtil.getScreenWidth(MiddlewareProxy.getAppContext())
        val padding = DpToPXUtil.dip2px(MiddlewareProxy.getAppContext(), 69f)
        return (totalWidth - padding).toFloat()
    }
}
