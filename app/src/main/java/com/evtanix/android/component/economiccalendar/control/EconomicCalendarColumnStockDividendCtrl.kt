/*
 * Stock variant of the dividend column that supplies its own request key, fixed tab and sector
 * labels and a more-page action. gotoMorePage runs the parent's handler first. It then resolves a
 * HuShen form node and opens it as a report table through MiddlewareProxy.
 */
package com.evtanix.android.component.economiccalendar.control

import android.content.Context
import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.form.reporttable.ReportTableInfo
import com.evtanix.form.reporttablenew.model.firstpage.FormBlockParser
import com.evtanix.form.reporttablenew.model.firstpage.FormFirstParser
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.middleware.MiddlewareProxy
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class EconomicCalendarColumnStockDividendCtrl(context: Context) :
    EconomicCalendarColumnDividendCtrl(context) {


    override fun getRequestKey(): String = "economic_calendar_stock_bonus"

    /**
     * The tab and sector labels are fixed strings, returned unchanged on every read.
     */
    override val tabName: String get() = "股票"

    override val sector: String get() = "分红转送"

    override fun gotoMorePage() {
        val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 20854, arrayOf(), Void.TYPE)
        if (patch.isSupported) {
            return
        }
        super.gotoMorePage()
        // 前往"分红转赠"页面
        val node = FormFirstParser.getInstance()
            .findNodeInType(context, "HuShen", "00130")
        if (node != null) {
            // The report info takes its name, id and category from the node and fixes the
            // remaining arguments. The root node and its block name are attached before the goto
            // action carries the info, as an EQGotoParam, to the activity resolved from context.
            val info = ReportTableInfo(
                node.name, node.id, node.category, "", "-1",
                "", 0, ""
            )
            info.rootNode = node
            info.groupKey = FormBlockParser.getBlockName(context, node)
            val action = EQGotoFrameAction(1, 0x938)
            action.param = EQGotoParam(50, info)
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), action)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
