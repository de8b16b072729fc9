/*
 * Renders a flat list of F9 catalog nodes in a RecyclerView and picks each row's layout from the
 * node's level: level 1 shows a title and a more icon, and level 2 shows a tab title. Tapping a
 * jumpable first-level row, or any second-level row, calls jumpToNode. That method closes the
 * shared catalog dialog and dispatches a frame jump carrying the node id, plus any stock info set
 * earlier.
 */
package com.evtanix.ifind.market.detail.template.f9.catalog

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.template.f9.module.F9FirstLevelDataModule
import com.evtanix.ifind.market.detail.template.f9.module.F9SecondLevelDataModule
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQGotoParam

/**
 * The list is kept by reference, so later changes to it need a notify call on this adapter to
 * show.
 */
class F9CatalogAdapter(ctx: Context, list: List<F9CatalogNode>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    private var context: Context? = null
    private var nodes: List<F9CatalogNode>? = null
    private var stockInfo: EQBasicStockInfo? = null

    init {
        nodes = list
        this.context = ctx
    }

    fun setStockInfo(stockInfo: EQBasicStockInfo?) {
        this.stockInfo = stockInfo
    }

    override fun getItemCount(): Int {
        // Returns zero rows when no list is held.
        return nodes?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        // The node level serves as the view type; for example, level 1 maps to the first-level
        // layout in onCreateViewHolder, while a missing node gives -1.
        return nodes?.get(position)?.level ?: -1
    }

    /**
     * Binding goes by holder class rather than view type, so DefaultViewHolder rows are never
     * bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FirstLevelCatlogViewHolder) {
            holder.bind(nodes!!.get(position))
        }
        if (holder is SecondLevelCatlogViewHolder) {
            holder.bind(nodes!!.get(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                val itemView = LayoutInflater.from(context).inflate(R.layout.item_f9_catlog_first_level, parent, false)
                FirstLevelCatlogViewHolder(itemView)
            }

            2 -> {
                val itemView = LayoutInflater.from(context).inflate(R.layout.item_f9_catlog_second_level, parent, false)
                SecondLevelCatlogViewHolder(itemView)
            }
            else -> {
                val itemView = View(context)
                DefaultViewHolder(itemView)
            }
        }
    }

    /**
     * Does nothing for a null or empty id; otherwise the catalog dialog is dismissed before the
     * target frame is opened.
     */
    fun jumpToNode(nodeId: String?) {
        if (TextUtils.isEmpty(nodeId)) {
            return
        }
        F9CatalogDialogManager?.getInstance()?.dismissDialog()

        val gotoFrameAction: EQAction = EQGotoFrameAction(1, 11081)
        val param: HashMap<String, Any> = hashMapOf()
        param.put("jumpNodeId", nodeId!!)
        // The stock info entry is added only when setStockInfo supplied a non-null value.
        stockInfo?.run { param.put("jumpStockInfo", this) }
        gotoFrameAction.setParam(EQGotoParam(0, param))
        // Nothing is dispatched if no context is held; the activity is looked up from that
        // context.
        context?.run { ModuleProxy.dispatchAction(AppProvider.findActivityFrom(this), gotoFrameAction) }
    }

    inner class FirstLevelCatlogViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleView: TextView? = itemView.findViewById(R.id.tv_first_level_catlog)
        var moreIcon: ImageView? = itemView.findViewById(R.id.iv_f9_catlog_more)
        var rootLayout: RelativeLayout? = itemView.findViewById(R.id.layout_root)

        fun bind(node: F9CatalogNode?) {
            val dataModule: F9FirstLevelDataModule? = node?.data as F9FirstLevelDataModule
            titleView?.run { this.text = dataModule?.nodeName }
            // The more icon marks rows that can be tapped; the click listener checks the same
            // flag, so taps on other first-level rows do nothing.
            if (dataModule?.nodeJumpable == true) {
                moreIcon?.visibility = View.VISIBLE
            } else {
                moreIcon?.visibility = View.GONE
            }
            this.itemView.setOnClickListener({
                dataModule?.run {
                    if (this.nodeJumpable == true) {
                        val childNode = node.nodeId;
                        jumpToNode(childNode);
                    }
                }
            });
        }
    }


    inner class SecondLevelCatlogViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleView: TextView? = itemView.findViewById(R.id.tv_second_level_catlog);
        var rootLayout: RelativeLayout? = itemView.findViewById(R.id.layout_root);

        fun bind(node: F9CatalogNode?) {
            var module: F9SecondLevelDataModule? = node?.data as F9SecondLevelDataModule
            titleView?.run { this.text = module?.tabTitle }
            // Second-level rows jump on every tap, with no jumpable check.
            this.itemView.setOnClickListener {
                run {
                    val childNode = node?.nodeId;
                    jumpToNode(childNode);
                }
            }
        }
    }

    inner class DefaultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
