/*
 * Shows catalog search results as rows titled by each node's second-level tabTitle, with keyword
 * highlighted in highlightColor through CommonUtils.highlightForeground. dataList and keyword are
 * plain public properties, so a caller that changes them must notify the adapter itself. Tapping a
 * row that has a nodeId runs a back action on the adapter's context, then dispatches a goto action
 * that carries that id as jumpNodeId.
 */
package com.evtanix.ifind.market.detail.template.f9.catalog

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evtanix.android.activity.ThemeManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.template.f9.module.F9SecondLevelDataModule
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.util.CommonUtils

class F9CatalogSearchAdapter(
    ctx: Context,
    list: MutableList<F9CatalogNode>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var dataList: MutableList<F9CatalogNode> = list
    private var context: Context? = ctx
    var keyword: String? = ""
    var highlightColor =
        ThemeManager.getSkinColorForTheme(ctx, 0, R.color.market_color_E93030)

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CatalogSearchViewHolder).bind(dataList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_f9_catlog_second_level, parent, false)
        return CatalogSearchViewHolder(view)
    }

    inner class CatalogSearchViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        var titleView: TextView? = null

        init {
            titleView = itemView.findViewById(R.id.tv_second_level_catlog)
        }

        fun bind(dataModule: F9CatalogNode?) {
            if (dataModule == null) {
                return
            }
            // Every node in dataList must carry an F9SecondLevelDataModule; a first-level node or
            // null data throws here.
            val data = dataModule.data as F9SecondLevelDataModule
            titleView?.text = data.tabTitle
            val spanString = CommonUtils.highlightForeground(data.tabTitle,
                keyword,
                highlightColor
            )
            titleView?.text = spanString

            // The listener is set again on every bind, so a recycled holder reports the node it
            // currently shows.
            itemView.setOnClickListener {
                onItemClick(dataModule, this@F9CatalogSearchAdapter, it)
            }
        }

        private fun onItemClick(
            dataModule: F9CatalogNode,
            adapter: F9CatalogSearchAdapter,
            v: View
        ) {
            // Rows without a nodeId ignore taps, and this check is also what keeps the !! below
            // from throwing.
            if (!TextUtils.isEmpty(dataModule.nodeId)) {
                ModuleProxy.executeBackAction(adapter.context)
                val action: EQAction = EQGotoFrameAction(1, 11081)
                val paramData: MutableMap<String, String> = HashMap()
                paramData["jumpNodeId"] = dataModule.nodeId!!
                action.param = EQGotoParam(0, paramData)
                // context is nullable, so the dispatch is skipped when it is null, even though the
                // back action above has already run.
                adapter.context?.let {
                    ModuleProxy.dispatchAction(
                        AppProvider.findActivityFrom(it),
                        action
                    )
                }
            }
        }
    }
}
