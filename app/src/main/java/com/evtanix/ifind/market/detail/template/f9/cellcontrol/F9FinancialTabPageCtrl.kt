/*
 * Embeds a FinancialDetailView in an F9 tab page, passing page lifecycle events on to it and
 * driving it with a goto parameter built from the current stock and the configured node.
 * parseRuntimeParam records an optional jump index, and request then builds the parameter and
 * hands it to the view. The view is looked up in init, so init must run before any other override
 * uses it.
 */
package com.evtanix.ifind.market.detail.template.f9.cellcontrol

import android.content.Context
import android.graphics.Bitmap
import android.widget.LinearLayout
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.financial.page.FinancialDetailView
import com.evtanix.ifind.market.detail.template.f9.module.F9SecondLevelDataModule
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.bean.param.EQParam

class F9FinancialTabPageCtrl(context: Context, configModel: F9SecondLevelDataModule) :
    F9TabPageAbstractCtrl(context, configModel) {
    companion object {
        const val TAG = "F9FinancialTabPageCtrl"
    }

    private lateinit var financialDetailView: FinancialDetailView
    private var llContent: LinearLayout? = null

    /**
     * Stays -1 until a runtime parameter supplies an Int jumpSelectIndex; while it is -1, request
     * leaves that entry out of the goto parameter.
     */
    private var bottomSelectIndex = -1

    override fun init() {
        super.init()
        financialDetailView = containerView.findViewById(R.id.view_financial_detail)
    }

    override fun onBackground() {
        financialDetailView.onBackground()
    }

    override fun onForeground() {
        super.onForeground()
        financialDetailView.onForeground()
    }

    override fun onRemove() {
        financialDetailView.onRemove()
    }

    override fun parseRuntimeParam(param: EQParam?) {
        super.parseRuntimeParam(param)
        param?.apply {
            // Only a HashMap value is read; any other value, or a jumpSelectIndex that is not an
            // Int, keeps the index set by earlier calls.
            if (value is HashMap<*, *>) {
                val map = value as HashMap<*, *>
                if (map["jumpSelectIndex"] is Int) {
                    bottomSelectIndex = map["jumpSelectIndex"] as Int
                }
            }
        }
    }

    override fun request() {
        val dragEQParam: EQParam = EQGotoParam(12, mStockInfo)
        dragEQParam.setValue(222, configModel.nodeId)
        if (bottomSelectIndex != -1) {
            dragEQParam.setValue(171, bottomSelectIndex)
        }
        financialDetailView.parseRuntimeParam(dragEQParam)
    }

    override fun getLayoutId(): Int = R.layout.layout_financial_detail_view

    override fun getShareShot(): Bitmap? {
        // The share image covers only the view's drag table, not the whole page.
        return shotView(financialDetailView.customDragableTable)
    }
}
