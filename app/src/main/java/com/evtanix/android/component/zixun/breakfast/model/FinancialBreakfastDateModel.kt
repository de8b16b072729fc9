/*
 * Plain holder of one date entry's labels, timestamp and today flag, passed to
 * OnDateItemClickListener.
 */
package com.evtanix.android.component.zixun.breakfast.model

class FinancialBreakfastDateModel {
    var date: String? = null

    var time: String? = null

    var week: String? = null

    var lunarDate: String? = null

    var timeLongValue: Long = 0L

    var today: Boolean = false
}
