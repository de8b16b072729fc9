/*
 * Configures a more-page table screen, reached at router path ifind.id/11148, by giving the
 * MeiguMorePageTableView base class a MeiguMorePageTableModel and a title. Each getter first asks
 * PatchProxy whether a loaded patch handles the call and, if so, returns the patch's result.
 * Otherwise it builds the value from fixed ids and from string and dimension resources.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.hangqingchart.morepage

import com.evtanix.ifind.market.R
import com.evtanix.ifind.tool.constants.HQDataConstant
import com.evtanix.router.annotation.RouterUri
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.zenvivo.b2c.android.futures.router_annotation.annotation.SupportPage

@RouterUri(path = ["ifind.id/11148"])
@SupportPage(cbasId = "", stackLevel = 20, frameId = 11148)
class DeptMorePageTableView : MeiguMorePageTableView() {


    /**
     * A new model is built on every read, so each access returns a fresh object. Labels and column
     * widths stay null when the view has no context.
     */
    override val model: MeiguMorePageTableModel get() {
        val patchRedirect = PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                82443, arrayOf<Class<*>>(), MeiguMorePageTableModel::class.java)
        if (patchRedirect.isSupported) {
            return patchRedirect.result as MeiguMorePageTableModel
        }

        val model = MeiguMorePageTableModel()
        model.frameId = 5211
        model.pageId = 1960
        model.ids = HQDataConstant.US_TREASURY_DATA_IDS
        // The market id is the companion constant pageCode, which other code can read because it
        // is not private.
        model.marketId = pageCode
        model.labels = context?.resources?.getStringArray(R.array.dept_more_page_table_head)
        model.firstColumnWidth = context?.resources?.getDimensionPixelSize(R.dimen.DP_127)
        model.columnWidth = context?.resources?.getDimensionPixelSize(R.dimen.DP_80)
        return model
    }

    override val title: String get() {
        val patchRedirect = PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                82444, arrayOf<Class<*>>(), String::class.java)
        if (patchRedirect.isSupported) {
            return patchRedirect.result as String
        }

        // Falls back to an empty title when no context is attached.
        return context?.resources?.getString(R.string.us_treasurys) ?: ""
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        const val pageCode = "87"
    }
}
