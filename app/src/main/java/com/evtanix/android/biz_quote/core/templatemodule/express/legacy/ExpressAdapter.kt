/*
 * Shows a RecyclerView list of express items whose rows are built in code: each row is a vertical
 * LinearLayout holding four TextViews for title, content, time and disclaimer. Binding fills those
 * views from FenShiExpressData and sets up three tap paths. Tapping the content flips the item's
 * expand flag and rebinds the row. Tapping the title reports a behavior event, then opens either a
 * URL or a query. Tapping the disclaimer shows its text in a bottom sheet, which stays readable
 * through dialog.
 */
package com.evtanix.android.biz_quote.core.templatemodule.express.legacy

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.biz_hangqing.subbiz.stockrank.StockRankingList
import com.evtanix.android.biz_quote.core.templatemodule.express.legacy.data.FenShiExpressData
import com.evtanix.android.biz_quote.core.templatemodule.express.legacy.interfaces.OnDismissListener
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.util.HexinCBASUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil

private const val TAG = "ExpressAdapter"

private const val defaultCbasKey = "1"//默认的埋点 key

/**
 * 老的快讯适配器，兼容老的功能
 */
fun reportNotice(category:String,cbasKey:String = defaultCbasKey,pageId:Int){
    // With the default key, category "news" and pageId 5 give the event string
    // "fenshi.notice.news.1 pageId:5".
    sendCbasNotice(category,cbasKey,pageId)
}

private fun sendCbasNotice(category:String,cbasKey:String = defaultCbasKey,pageId:Int){
    // The page id is part of the same event string rather than a separate argument.
    HexinCBASUtil.sendBehaviorCbas(
        "fenshi.notice.${category}.${cbasKey} pageId:${pageId}",
        false
    )

}

/**
 * 快讯列表适配器：每条快讯显示分类、标题、内容和时间；点击内容按跳转类型打开链接或问答，
 * 点击免责声明在底部弹层里展示全文。
 */
class ExpressAdapter(
    private val expresses: List<FenShiExpressData>,
    private val rankBean: StockRankingList.RankBean?,
    private val context: Context,
    private val stockInfo: EQBasicStockInfo?
) : RecyclerView.Adapter<ExpressAdapter.ExpressHolder>() {

    /**
     * Null until setDismissListener is called, and jump notifies it only after a navigation branch
     * runs.
     */
    private var dismissListener: OnDismissListener? = null

    /**
     * 免责声明的底部弹层，未打开过时为 null
     */
    var dialog: BottomSheetDialog? = null
        /**
         * Only showDisclaimer assigns it, and each call replaces it with the newest sheet.
         */
        private set

    fun setDismissListener(listener: OnDismissListener?) {
        dismissListener = listener
    }

    override fun getItemCount(): Int = expresses.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExpressHolder {
        // Rows are created without a layout resource, and ExpressHolder adds the child views
        // itself.
        val layout = LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // This converts 12dp to pixels and truncates, so a density of 1.5 gives 18 px.
            val padding = (12 * parent.resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
        }
        return ExpressHolder(layout)
    }

    override fun onBindViewHolder(holder: ExpressHolder, position: Int) {
        val data = expresses[position]
        // Null parts are dropped before joining with two spaces, so a null cateName with title "A"
        // shows just "A".
        holder.title.text = listOfNotNull(data.cateName, data.title).joinToString("  ")
        holder.content.text = data.content
        // Only an explicit true removes the line limit, so a null or false expand keeps three
        // lines.
        holder.content.maxLines = if (data.expand == true) Int.MAX_VALUE else COLLAPSED_LINES
        holder.time.text = data.createTime ?: data.date
        holder.disclaimer.text = data.disclaimer
        // When the disclaimer is null or empty it is hidden, so its tap listener cannot fire.
        holder.disclaimer.visibility = if (data.disclaimer.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.content.setOnClickListener {
            // A null expand counts as collapsed, so the first tap sets it to true. The change is
            // made on the list item, which the next bind reads again.
            data.setExpand(data.expand != true)
            // The position is read at tap time rather than taken from bind, so the right row
            // refreshes after the list shifts.
            notifyItemChanged(holder.bindingAdapterPosition)
        }
        // Listeners are set again on every bind because recycled holders must capture the current
        // item.
        holder.title.setOnClickListener { jump(data) }
        holder.disclaimer.setOnClickListener { showDisclaimer(data) }
    }

    private fun jump(data: FenShiExpressData) {
        // The report is sent before any branch is chosen, so it also fires when nothing opens. A
        // null cate yields "fenshi.notice..1".
        reportNotice(data.cate ?: "", pageId = CurveNeedProxyUtil.curveNeedProxyApi.UIFrameUtils_getCurrentPageId())
        when {
            // The URL path needs jumpType "1" and a non-empty url. Otherwise a non-empty query
            // wins, even when jumpType is "1".
            JUMP_TYPE_URL == data.jumpType && !data.url.isNullOrEmpty() ->
                CurveNeedProxyUtil.curveNeedProxyApi.ExpressAdapter_JUMP_TYPE_1(data.url)
            !data.query.isNullOrEmpty() -> CurveNeedProxyUtil.curveNeedProxyApi.ExpressAdapter_jumpToHXRobot(data)
            else -> return
        }
        // This is reached only after one of the two branches ran, because the else branch returns.
        dismissListener?.onDismiss()
    }

    private fun showDisclaimer(data: FenShiExpressData) {
        // disclaimerTxt is preferred. If both texts are null, no sheet is made and dialog keeps
        // its earlier value.
        val text = data.disclaimerTxt ?: data.disclaimer ?: return
        val sheet = BottomSheetDialog(context)
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        sheet.setContentView(TextView(context).apply {
            setText(text)
            setPadding(padding, padding, padding, padding)
        })
        // The sheet is stored before it is shown, so dialog points at it as soon as it appears.
        dialog = sheet
        sheet.show()
    }

    /**
     * The order of the addView calls sets the row's top-to-bottom order: title, content, time,
     * disclaimer.
     */
    class ExpressHolder(layout: LinearLayout) : RecyclerView.ViewHolder(layout) {
        val title = TextView(layout.context)
        val content = TextView(layout.context)
        val time = TextView(layout.context)
        val disclaimer = TextView(layout.context)

        init {
            layout.addView(title)
            layout.addView(content)
            layout.addView(time)
            layout.addView(disclaimer)
        }
    }

    companion object {
        private const val COLLAPSED_LINES = 3
        /**
         * This is compared by string equality with jumpType, and a null jumpType never matches.
         */
        private const val JUMP_TYPE_URL = "1"
    }
}
