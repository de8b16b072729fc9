/*
 * Footer control for the financial summary column that offers a feedback entry. getContentView
 * inflates the footer layout and wires its text view so that a click records an analytics event
 * and asks the module manager to go to a frame.
 */
package com.evtanix.ifind.market.detail.financial.summary.control

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.financial.summary.model.FinancialSummaryColumnConfigModel
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.cbas.CBASUtil

class FinancialSummaryBottomControl(context: Context, configModel: FinancialSummaryColumnConfigModel) : FinancialSummaryAbstractControl(context, configModel) {
    private lateinit var llFeedback: TextView

    private fun init(contentView: View) {
        // Rebound on every getContentView call, so it refers to the most recently inflated view.
        llFeedback = contentView.findViewById<View>(R.id.ll_feedback) as TextView
        llFeedback.setOnClickListener({
            CBASUtil.sendCbasToFrame("caibao.fk", 5308)
            val gotoFrameAction = EQGotoFrameAction(1, 5308)
            HxModuleManager.getInstance()
                .dispatch("ifind", ModuleEvent(4097, gotoFrameAction))
        })
    }

    override fun getContentView(parent: ViewGroup): View {
        // Inflated without a parent, so the returned view is unattached and the layout attributes
        // on its root are not applied.
        val contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_financial_summary_bottom, null)
        init(contentView)
        return contentView
    }
}
