/*
 * Provides the fund-dividend version of the economic calendar's dividend column. It sets its own
 * sector label, tab label and request key, and its "more" action opens a report table covering the
 * year that ends at the inherited date. gotoMorePage first runs the parent's version, then looks
 * up the report node. Only if the node is found does it pack the node, plus a date window read
 * from endTime and startTime, into a goto action. gotoMorePage, endTime and startTime first ask
 * PatchProxy with the shared changeQuickRedirect, and when the answer is supported they return its
 * result instead of running their own body.
 */
package com.evtanix.android.component.economiccalendar.control

import android.content.Context

import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.form.reporttable.ReportTableInfo
import com.evtanix.form.reporttablenew.model.firstpage.FormBlockParser
import com.evtanix.form.reporttablenew.model.firstpage.FormFirstParser
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.util.DateUtil
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.util.Log
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import java.util.Calendar
import java.util.HashMap

open class EconomicCalendarColumnFundDividendCtrl(context: Context) : EconomicCalendarColumnDividendCtrl(context) {

    override val sector: String
        get() {
            return "基金分红"
        }

    override val tabName: String
        get() {
            return "基金"
        }

    override fun getRequestKey(): String {
        return "economic_calendar_fund_bonus"
    }

    override fun gotoMorePage() {
        // When PatchProxy reports this call as supported, the whole navigation is skipped,
        // including the parent call.
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 20818,
                        emptyArray(), Void.TYPE).isSupported) {
            return
        }
        super.gotoMorePage()
        // The node is looked up by type and code; if none is found, nothing happens beyond the
        // parent call.
        val node = FormFirstParser.getInstance().findNodeInType(context, "Fund", "00331")
        if (node != null) {
            val action = EQGotoFrameAction(1, 2360)
            val info = ReportTableInfo(node.name, node.id, node.category, "", "-1", "", 0,
                    "")
            info.rootNode = node
            info.groupKey = FormBlockParser.getBlockName(context, node)
            val paramsMap = HashMap<String, String>()
            // object6 carries the end of the window and object7 its start, so a date of 2024-03-15
            // sends 2024-03-15 and 2023-03-15.
            paramsMap["object6"] = endTime
            paramsMap["object7"] = startTime
            info.paramsMap = paramsMap
            action.setParam(EQGotoParam(50, info))
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), action)
        }
    }

    /**
     * End of the window: the inherited date unchanged, unless a patch supplies a value.
     */
    private val endTime: String
        get() {
            PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 20819,
                    emptyArray(), String::class.java).run { if (this.isSupported) return this.result as String }
            return date
        }

    /**
     * The date one year before [date], or an empty string if it can't be parsed.
     */
    private val startTime: String
        get() {
            val PROXY_RESULT = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 20820,
                    emptyArray(), String::class.java)
            if (PROXY_RESULT.isSupported) {
                return PROXY_RESULT.result as String
            } else {
                // Calendar.add clamps a day that no longer exists, so 2024-02-29 becomes
                // 2023-02-28; the date must be in yyyy-MM-dd form to parse.
                val start = try {
                    val end = Calendar.getInstance()
                    end.time = DateUtil.getCustomFormat("yyyy-MM-dd").parse(date)
                    end.add(Calendar.YEAR, -1)
                    DateUtil.getCustomFormat("yyyy-MM-dd").format(end.time)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
                val log = "getStartTime()," + "end:" + start + "\tstart:" + date
                Log.info("ECColumnFundDividend", log)
                return start
            }
        }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
