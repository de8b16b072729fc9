package com.evtanix.ifind.researchreport.reportlist

import android.view.View
import com.evtanix.ifind.researchreport.model.SearchReportResponseModel

/**
 * Taps on one row of a report list: the row itself, or its cancel (delete) action.
 */
interface IReportItem {
    fun onItemClick(view: View, position: Int, dataBean: SearchReportResponseModel.DataBean?)

    fun onItemDelete(view: View, position: Int, dataBean: SearchReportResponseModel.DataBean?)
}
