/*
 * Maps a pop view type code to a chart pop view: "0" gives the plain pop view, "1" gives the
 * x-axis tip variant, and any other value, including null, gives null.
 */
package com.evtanix.hexinuilib.component.customchart.view.popview

import android.content.Context

import com.evtanix.hexinuilib.component.customchart.view.NormalChartDataPopView

object ChartPopViewFactory {

    const val NORMAL_TYPE = "0"
    const val SHOW_X_TYPE = "1"

    /**
     * 创建不同类型的PopView，类型未知时返回null
     */
    fun createPopView(context: Context, popViewType: String?): NormalChartDataPopView? {

        return if (popViewType == NORMAL_TYPE) {
            NormalChartDataPopView(context, null)
        } else if (popViewType == SHOW_X_TYPE) {

            ShowXChartPopView(context, null)

        } else {
            null
        }

    }

}
