/*
 * Configures the table screen at router path ifind.id/11147 on top of MeiguMorePageTableView. The
 * model getter sets fixed frame, page, ids and market id values and reads header labels and column
 * widths from resources. The title getter reads a string resource. initViews adds future mode to
 * the adapter after the base setup. Every member first asks PatchProxy whether a loaded patch
 * handles the call and, if so, returns that result instead.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.hangqingchart.morepage

import com.evtanix.ifind.market.R
import com.evtanix.ifind.tool.constants.HQDataConstant
import com.evtanix.router.annotation.RouterUri
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.zenvivo.b2c.android.futures.router_annotation.annotation.SupportPage

@RouterUri(path = ["ifind.id/11147"])
@SupportPage(cbasId = "", stackLevel = 20, frameId = 11147)
class FutureMorePageTableView : MeiguMorePageTableView() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private const val pageCode = "85"
    }


    /**
     * A new model is built on every read. Without a context, labels and widths are left null.
     */
    override val model: MeiguMorePageTableModel get() {
        val patchRedirect = PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                82446, arrayOf<Class<*>>(), MeiguMorePageTableModel::class.java)
        if (patchRedirect.isSupported) {
            return patchRedirect.result as MeiguMorePageTableModel
        }

        val model = MeiguMorePageTableModel()
        model.frameId = 5211
        model.pageId = 1282
        model.ids = HQDataConstant.FUTURE_MAIN_FORCE_DATA_IDS
        model.marketId = pageCode

        model.labels = context?.resources?.getStringArray(R.array.future_more_page_table_head)
        model.firstColumnWidth = context?.resources?.getDimensionPixelSize(R.dimen.DP_175)
        //固定列宽比较小，这里设置个宽点的列宽
        model.columnWidth = context?.resources?.getDimensionPixelSize(R.dimen.DP_96)
        return model
    }

    override val title: String get() {
        val patchRedirect = PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                82447, arrayOf<Class<*>>(), String::class.java)
        if (patchRedirect.isSupported) {
            return patchRedirect.result as String
        }

        // Returns an empty string when the view is detached from a context.
        return context?.resources?.getString(R.string.future_main_force) ?: ""
    }


    /**
     * Base setup runs before setFutureMode is applied. If adapter is still null afterwards, the
     * safe call skips the mode change without error.
     */
    override fun initViews() {
        val patchRedirect = PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                82445, arrayOf<Class<*>>(), Void.TYPE)
        if (patchRedirect.isSupported) {
            return
        }
        super.initViews()
        adapter?.setFutureMode(true)
    }
}
