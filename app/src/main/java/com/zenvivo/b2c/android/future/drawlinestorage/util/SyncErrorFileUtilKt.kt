/*
 * Maps a period, page and file type to a key in SyncErrorBean. FenshiKLine uses the Int period in
 * data, and CrossPeriod uses a "period_page" string in crossPeriodData. For example, 24576 with
 * page "p1" gives "24576_p1".
 */
package com.zenvivo.b2c.android.future.drawlinestorage.util

import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.syncerror.SyncErrorBean
import com.zenvivo.b2c.android.future.drawlinestorage_model.filetype.DrawLineFileType

fun SyncErrorBean.getPeriodsForKey(
    period: Int,
    page: String,
    fileType: DrawLineFileType
) = when (fileType) {
    DrawLineFileType.FenshiKLine -> data?.get(period)
    // For FenshiKLine the page is ignored, so all pages share one list per period.
    DrawLineFileType.CrossPeriod -> crossPeriodData?.get("${period}_$page")
}

fun SyncErrorBean.setPeriodsForKey(
    period: Int,
    page: String,
    fileType: DrawLineFileType,
    listData: MutableList<SyncErrorBean.Period>
) {
    // A null map skips the put silently, so nothing is stored for that key.
    when (fileType) {
        DrawLineFileType.FenshiKLine -> (data as? MutableMap<Int, List<SyncErrorBean.Period>>)?.put(period, listData)
        DrawLineFileType.CrossPeriod -> (crossPeriodData as? MutableMap<String, List<SyncErrorBean.Period>>)?.put("${period}_$page", listData)
    }
}
