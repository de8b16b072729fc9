/*
 * Shows one card for a column bean's title, content and url, and hides the whole content view when
 * there is no bean or its url is empty. The bean is kept in a field shared by dataReceive and the
 * click listener, so a tap acts on the most recently received bean. A tap with a url sends a CBAS
 * event and dispatches a ModuleEvent through HxModuleManager. That event wraps an
 * EQGotoFrameAction whose parameter is a browser entity for the url. getContentView must run
 * before dataReceive, because the views are lateinit.
 */
package com.evtanix.ifind.market.detail.financial.summary.control

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.evtanix.hexinuilib.component.webview.CommonBrowserEnity
import com.evtanix.hexinuilib.component.webview.CommonBrowserUtil
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.financial.summary.model.FinancialSummaryColumnBean
import com.evtanix.ifind.market.detail.financial.summary.model.FinancialSummaryColumnConfigModel
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.param.EQGotoParam

/**
 * 基本面-可视年报
 */
class FinancialSummaryVisualReportControl(context: Context, configModel: FinancialSummaryColumnConfigModel) : FinancialSummaryAbstractControl(context, configModel) {
    private lateinit var rlItem: RelativeLayout
    private lateinit var tvTitle: TextView
    private lateinit var tvIntroduce: TextView
    private lateinit var contentView: View
    /**
     * Replaced on every dataReceive, including null, so a tap after the card is hidden does
     * nothing.
     */
    private var bean: FinancialSummaryColumnBean? = null
    override fun getContentView(parent: ViewGroup): View {
        val view = LayoutInflater.from(getContext()).inflate(R.layout.layout_financial_summary_visual_report, parent, false)
        init(view)
        return view
    }

    private fun init(contentView: View) {
        // Kept so dataReceive can toggle the visibility of the whole inflated layout, not just the
        // inner item.
        this.contentView = contentView
        rlItem = contentView.findViewById(R.id.rl_item)
        tvTitle = contentView.findViewById(R.id.tv_visual_title)
        tvIntroduce = contentView.findViewById(R.id.tv_visual_introduce)
        rlItem.setOnClickListener {
            // Only null is checked here. An empty url never reaches a tap, because dataReceive
            // hides the view in that case.
            if (bean?.url != null) {
                //可视年报
                CBASUtil.sendCbasToFrame("caibao.tjcb", 2804)
                // The same frame id, 2804, is used both for the CBAS call above and for this goto
                // action.
                val eqGotoFrameAction: EQAction = EQGotoFrameAction(1, 2804)
                // The browser entity gets a null title and the bean's url, read again through a
                // safe call.
                val browserEnity: CommonBrowserEnity = CommonBrowserUtil.createWithTitle(null, bean?.url)
                eqGotoFrameAction.setParam(EQGotoParam(19, browserEnity))
                val moduleEvent = ModuleEvent(4097, eqGotoFrameAction)
                HxModuleManager.getInstance().dispatch("ifind", moduleEvent)
            }
        }
    }


    override fun dataReceive(bean: FinancialSummaryColumnBean?) {
        this.bean = bean
        // Title and content are set only when a url exists. Otherwise the old texts stay, but the
        // view is hidden.
        if (bean != null && !TextUtils.isEmpty(bean.url)) {
            tvTitle.text = bean.title
            tvIntroduce.text = bean.content
            contentView.visibility = View.VISIBLE
        } else {
            contentView.visibility = View.GONE
        }
    }
}
