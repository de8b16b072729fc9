/*
 * Opens browser pages from a table cell. A "more" click and a row click both fetch a URL template
 * from the "market" module through HxModuleManager, send a CBAS event, fill the template with
 * String.format and pass the URL to openUrl. openUrl wraps the URL in a SimpleBrowserParams inside
 * an EQParam and starts the page through AppProvider. When there is no data, the view is hidden
 * instead of showing an empty state.
 */
package com.evtanix.ifind.market.detail.positiontracking

import android.view.View
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.model.SimpleBrowserParams
import com.evtanix.ifind.tool.bean.param.EQParam

class PositionTrackingHKInstitutionPositionViewItem : HttpDataSimpleTableCellViewItem() {

    companion object {
        const val TAG = "PositionTrackingHKIns"
    }

    // 在简易浏览器页面中打开链接
    private fun openUrl(url: String) {
        // The URL reaches the browser page only as the EQParam value set below, with value type
        // 101.
        val action = EQGotoFrameAction(1, 5000, false)
        val eqParam = EQParam()
        eqParam.valueType = 101
        eqParam.setValue(SimpleBrowserParams(url, "Default"))
        action.setParam(eqParam)
        AppProvider.getInstance().startPage(mContext, action)
    }

    override fun onMoreClick() {
        val patchUrl = HxModuleManager.getInstance().getResult("market", ModuleEvent(3,"hushengongtong_stock_department_list").apply  {
            putExtra("get_url","get_url_complete")
        }) as String
        CBASUtil.sendCbasToFrame("gzcgmore", 5000) //沪深股通更多统计
        // The template's placeholder takes the current stock code, or an empty string when no
        // stock info is set.
        openUrl(String.format(patchUrl, getStockInfo()?.mStockCode ?: ""))

    }

    override fun onRowClick(rowPosition: Int, dataLists: List<Map<String, Any?>>) {
        super.onRowClick(rowPosition, dataLists)

        var patchUrl = HxModuleManager.getInstance().getResult("market", ModuleEvent(3,"hushengongtong_department_detail").apply {
            putExtra("get_url","get_url_complete")
        }) as String
        // The event name uses the 1-based row number: row 0 sends "gzcg.1" and row 2 sends
        // "gzcg.3".
        CBASUtil.sendCbasToFrame("gzcg." + (rowPosition + 1), 5000)
        // The row's "brokercode" fills the template; a missing or null code becomes an empty
        // string.
        openUrl(String.format(patchUrl, dataLists[rowPosition]["brokercode"] as String? ?: ""))

    }

    /**
     * Hides the common page and the view marked for abnormal states, so the whole item disappears.
     */
    override fun showNoDataView() {
        getCommonPage()?.visibility = View.GONE
        getNeedHiddenViewWhenAbnormal()?.visibility = View.GONE
    }
}
