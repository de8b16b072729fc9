/*
 * Links one chart legend entry to the fund graph. When that entry is toggled, the new state is
 * saved in FundSecondScreenDataManager, the matching line is shown or hidden, and the chart
 * gradient is recalculated.
 */
package com.evtanix.ifind.market.detail.fund.secondscreen.view

import com.evtanix.hexinuilib.component.chart_decoration.OnLineChartLegendSelectedListener
import com.evtanix.ifind.market.detail.fund.secondscreen.manager.FundSecondScreenDataManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * [FundCommonGraphLayout] 图例选中接口
 *
 */
class GraphLegendSelectedListener(private val index: Int,
                                  private val layout: FundCommonGraphLayout) : OnLineChartLegendSelectedListener {

    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onLegendSelectedChanged(selected: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>((if (selected) 1 else 0).toByte()), this, changeQuickRedirect, false, 73525, arrayOf<Class<*>>(Boolean::class.java), Void.TYPE).isSupported) {
            return
        }

        // The key joins index and functionType, so index 1 with functionType 3 gives "13".
        FundSecondScreenDataManager.instance.putBooleanValue("$index${layout.functionType}", selected)
        // Lines are matched by the index as a label; a null lineChart skips this step.
        layout.lineChart?.setLineVisibleOrHideByLabel("$index", selected)

        // The gradient is reapplied after the visible lines change.
        layout.applyChartGradient()
    }

}
