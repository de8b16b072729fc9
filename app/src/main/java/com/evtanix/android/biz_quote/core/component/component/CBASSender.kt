/*
 * Sends a stock-behaviour CBAS event at most once per day for each event, stock code and market
 * pair. It remembers which pairs were sent in one preferences file. When the day changes, the
 * whole file is cleared.
 */
package com.evtanix.android.biz_quote.core.component.component

import com.evtanix.hxutils.util.SPUtils
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.util.HexinCBASUtil
import com.evtanix.util.Log
import java.util.Calendar

private const val SP_FILE_NAME = "express_fine_reduce_CBAS_data"
private const val KEY_TIMESTAMP = "timestamp"
private const val LOG_TAG = "FenShiExpressCBAS"

/**
 * 每天同一支股票同一事件只发送一次提示展示的 CBAS，
 * 发送记录会写入本地
 * @param event 调用方使用的事件ID
 *
 */
internal fun trySendCBAS(event: String, stockInfo: EQBasicStockInfo?) {
    Log.verbose(LOG_TAG, "trySendCBAS: ")

    if (stockInfo == null) {
        return
    }

    // Joins the fields without padding, and MONTH is zero-based. For example, YEAR 2024, MONTH 2
    // and DAY_OF_MONTH 5 give "202425".
    val timestamp = Calendar.getInstance().run {
        "" + get(Calendar.YEAR) +
                get(Calendar.MONTH) +
                get(Calendar.DAY_OF_MONTH)
    }

    // 每天第一次，更新时间戳，并删除本地所有数据
    if (timestamp != SPUtils.getStringDefault(SP_FILE_NAME, KEY_TIMESTAMP)) {
        // The file is cleared before the new timestamp is written; in the reverse order the clear
        // would erase the timestamp.
        SPUtils.clearDefaultPrefsApply(SP_FILE_NAME)
        SPUtils.commitStringDefault(SP_FILE_NAME, KEY_TIMESTAMP, timestamp)
        Log.verbose(LOG_TAG, "is new day: $timestamp")
    }

    // 查询本地数据中当天有没有穿过该个股该种类型的数据，有就代表当天已经拿一支票统计过了
    val key = event + stockInfo.mStockCode + stockInfo.mMarket
    // The key joins event, stock code and market. For example, event "a", code "600000" and market
    // "17" give "a60000017".
    if (!SPUtils.getBooleanDefault(SP_FILE_NAME, key, false)) {
        HexinCBASUtil.sendStockBehaviorCbas("fenshi.notice.$event.show", null, false)
        // The pair is marked only after sending, so each sent pair blocks repeats until the day
        // changes.
        SPUtils.commitBooleanDefault(SP_FILE_NAME, key, true)
        Log.verbose(LOG_TAG, "send express CBAS, event: $event")
    }
}
