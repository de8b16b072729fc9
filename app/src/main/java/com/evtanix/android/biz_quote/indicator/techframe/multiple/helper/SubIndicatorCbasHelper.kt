/*
 * Sends one show event per stock code, listing the sub-chart indicators currently on a curve view.
 * It forgets which codes were reported whenever the logged-in phone number changes.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.helper

import com.evtanix.android.base_cbas.eventcapture.UnifiedCbasDataUploader
import com.evtanix.android.biz_quote.charts.curve.view.CurveSurfaceView
import com.evtanix.thslogin_export.service.provide.UserInfoProvider
import com.zenvivo.event_capture_api.event.Action

object SubIndicatorCbasHelper {
    private const val EVENT_ID = "mob_newfenshi_kline_subchart"

    /**
     * Process-wide record of the codes already reported for the current user; resetOnUserChange
     * clears it.
     */
    private val reportedStockCodes = HashSet<String>()
    private var lastUserId: String? = null

    @JvmStatic
    fun reportSubIndicators(curveSurfaceView: CurveSurfaceView ?, stockCode: String  ?) {
        if (curveSurfaceView == null) return
        if (stockCode == null) return

        resetOnUserChange()

        if (reportedStockCodes.contains(stockCode)) return

        // Builds techKey_techName pairs joined by ^. For example, two units give a_x^b_y with
        // position 2, and a unit with a null tech prints null_null.
        var indexId = ""
        var position = 0
        val allTechUnits = curveSurfaceView.allTechUnits
        allTechUnits?.forEach {
            if(position > 0) {
                indexId += "^"
            }
            indexId += "${it.tech?.techKey}_${it.tech?.techName}"
            position +=1
        }

        // A null or empty unit list sends nothing and leaves the code unrecorded, so a later call
        // can still report it.
        if (position > 0) {
            UnifiedCbasDataUploader.logEvent(EVENT_ID, Action.SHOW, hashMapOf<String, Any>("indexId" to indexId, "position" to position))
            reportedStockCodes.add(stockCode)
        }
    }

    private fun resetOnUserChange() {
        if (UserInfoProvider.getPhoneNumberOrEmpty() == lastUserId) return
        lastUserId = UserInfoProvider.getPhoneNumberOrEmpty()
        reportedStockCodes.clear()
    }
}
