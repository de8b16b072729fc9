/*
 * Keeps a per-chart record of line versions whose sync failed, grouped into periods keyed by
 * operate type and stored through SyncErrorFileUtil. Writers run a read-edit-save cycle:
 * readPeriods loads every period for the market, code, period, page and file type, the matching
 * period's lines are edited in place, and the whole list is saved back. getLineVersions instead
 * uses the util's filtered read and joins the lines of all returned periods.
 */
package com.zenvivo.b2c.android.future.drawlinestorage.core

import com.zenvivo.b2c.android.future.drawlinestorage.util.SyncErrorFileUtil
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.metadata.LineVersion
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.syncerror.SyncErrorBean
import com.zenvivo.b2c.android.future.drawlinestorage_model.filetype.DrawLineFileType

object DrawLineSyncErrorManager {
    /**
     * Returns a new list, so editing it saves nothing; two periods holding 2 and 3 lines give a
     * list of 5, and a null result from the util gives an empty list.
     */
    fun getLineVersions(
        code: String,
        market: String,
        period: Int,
        page: String,
        fileType: DrawLineFileType,
        operateType: String
    ): MutableList<LineVersion> {
        return loadPeriods(code, market, period, page, fileType, operateType)
            .flatMap { it.lines }
            .toMutableList()
    }

    private fun loadPeriods(
        code: String,
        market: String,
        period: Int,
        page: String,
        fileType: DrawLineFileType,
        operateType: String
    ): List<SyncErrorBean.Period> {
        // Market comes before code here, the reverse of this object's own parameter order.
        return SyncErrorFileUtil.filterSyncErrorPeriods(
            market, code, period, page, fileType, operateType
        ) ?: emptyList()
    }

    fun readPeriods(
        code: String,
        market: String,
        period: Int,
        page: String,
        fileType: DrawLineFileType
    ): List<SyncErrorBean.Period> {
        return SyncErrorFileUtil.getSyncErrorPeriods(market, code, period, page, fileType)
            ?: emptyList()
    }

    private fun removeExistingVersions(
        beanList: MutableList<LineVersion>,
        lineVersions: List<LineVersion>
    ) {
        // Matching is by lineId only, so an incoming entry replaces a stored one for the same line
        // whatever its version.
        val existingLineIds = lineVersions.map { it.lineId }.toSet()
        beanList.removeAll { existingLineIds.contains(it.lineId) }
    }

    fun addLineVersions(
        code: String,
        market: String,
        period: Int,
        page: String,
        fileType: DrawLineFileType,
        operateType: String,
        lineVersions: List<LineVersion>
    ) {
        // An empty input returns before any file read or write.
        if (lineVersions.isEmpty()) return

        val periods = readPeriods(code, market, period, page, fileType).toMutableList()
        // Only the first period with this operate type is used.
        val errorPeriod = periods.find { it.operateType == operateType }

        // A new period takes the requested period and page and starts with no lines; it is
        // appended, which is why periods.last() below picks it.
        if (errorPeriod == null) {
            periods.add(
                SyncErrorBean.Period(
                    period,
                    page,
                    mutableListOf(),
                    operateType
                )
            )
        }

        (errorPeriod ?: periods.last()).lines.let { beanList ->
            removeExistingVersions(beanList, lineVersions)
            // Stored ids A and B with incoming B and C leave A, then the new B and C.
            beanList.addAll(lineVersions)
        }

        // The full list is written back, so periods of other operate types are kept.
        SyncErrorFileUtil.saveSyncErrorPeriods(market, code, period, page, fileType, periods)
    }

    fun removeLineVersions(
        code: String,
        market: String,
        period: Int,
        page: String,
        fileType: DrawLineFileType,
        operateType: String,
        lineVersions: List<LineVersion>
    ) {
        if (lineVersions.isEmpty()) return

        val periods = readPeriods(code, market, period, page, fileType).toMutableList()
        // With no period for this operate type there is nothing to remove and no write.
        val errorPeriod = periods.find { it.operateType == operateType } ?: return
        // The lines are edited in place inside the loaded list, so saving that list keeps the
        // change.
        removeExistingVersions(errorPeriod.lines, lineVersions)
        SyncErrorFileUtil.saveSyncErrorPeriods(market, code, period, page, fileType, periods)
    }
}
