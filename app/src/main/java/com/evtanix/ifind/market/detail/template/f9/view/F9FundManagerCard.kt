/*
 * Wraps FundManagerAdapter in a RecyclerView. initView must run before renderData, because
 * renderData writes to the list that initView creates. renderData parses the script's JSON, gives
 * the rows to the adapter, and then reports the list's new height. That report waits for the next
 * global layout, so the height it sends includes the new rows. Nothing is reported when jsCallback
 * is unset.
 */
package com.evtanix.ifind.market.detail.template.f9.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.didi.hummer.core.engine.JSCallback
import com.evtanix.ifind.market.detail.fund.information.FundManagerAdapter
import com.evtanix.ifind.market.detail.fund.information.model.FundManagerHummerModel
import com.evtanix.ifind.tool.util.DimensUtils
import com.evtanix.ifind.tool.util.gson.GsonUtil

/**
 * F9 基金经理卡片（HXFundManagerView 的内容）：脚本传入的 {"data":{"list":[...]}} 用基金资料页的经理列表行展示，
 * 内容高度变化后以 contentHeightChange（dp）回调脚本。
 */
class F9FundManagerCard {

    lateinit var contentView: View
        private set
    var jsCallback: JSCallback? = null

    private val adapter = FundManagerAdapter()
    private var context: Context? = null

    fun initView(context: Context?) {
        this.context = context
        // A null context throws here, so the card cannot be built without one.
        val recyclerView = RecyclerView(context!!)
        recyclerView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // The list scrolls with the F9 page, not on its own.
        recyclerView.isNestedScrollingEnabled = false
        contentView = recyclerView
    }

    /** 解析并展示经理列表；无法解析的数据不改变当前内容 */
    fun renderData(data: String?) {
        // A null or unparsable string, or a missing data or list, returns here and leaves the
        // adapter unchanged.
        val list = GsonUtil.fromJsonClass(data, FundManagerHummerModel::class.java)?.data?.list ?: return
        adapter.setData(list.toMutableList(), context)
        notifyContentHeight()
    }

    private fun notifyContentHeight() {
        // The callback is captured now, so if jsCallback is replaced before layout, the earlier
        // callback still gets this report.
        val callback = jsCallback ?: return
        contentView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing the listener first means each renderData reports once. Without it,
                // every later layout pass would call the script again.
                contentView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // The pixel height goes through px2dip before it is sent as contentHeight.
                callback.call("contentHeightChange", mapOf("contentHeight" to DimensUtils.px2dip(contentView.context, contentView.height)))
            }
        })
    }
}
