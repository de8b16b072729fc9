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


    override fun getModel(): MeiguMorePageTableModel {
        val patchRedirect = PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                82443, arrayOf<Class<*>>(), MeiguMorePageTableModel::class.java)
        // When a hot patch is installed for this method, its result replaces the body below; 82443
        // identifies this method to the patch and must stay unique.
        if (patchRedirect.isSupported) {
            return patchRedirect.result as MeiguMorePageTableModel
        }

        // A fresh model is built on every call, so settings here are not shared between pages.
        val model = MeiguMorePageTableModel()
        model.setFrameId(5211)
        model.setBlockId(1960)
        // The US treasury data ids pair with block 1960; changing one without the other may show
        // mismatched data.
        model.setDataIds(HQDataConstant.US_TREASURY_DATA_IDS)
        model.setPageCode(pageCode)
        // With no attached context the heads and widths are passed as null, so the model must
        // tolerate null.
        model.setTableHeads(context?.resources?.getStringArray(R.array.dept_more_page_table_head))
        model.setFirstColumnWidth(context?.resources?.getDimensionPixelSize(R.dimen.DP_127))
        model.setColumnWidth(context?.resources?.getDimensionPixelSize(R.dimen.DP_80))
        return model
    }

    override fun getTitle(): String {
        val patchRedirect = PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                82444, arrayOf<Class<*>>(), String::class.java)
        if (patchRedirect.isSupported) {
            return patchRedirect.result as String
        }

        // Falls back to an empty title when the view has no context.
        return context?.resources?.getString(R.string.us_treasurys) ?: ""
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Public page code, passed to the model; the future page uses its own private code "85".
         */
        const val pageCode = "87"
    }
}
