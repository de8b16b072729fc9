/*
 * Builds one home-page card for a stock's graphical financial reports. bind() stores the Data bean
 * and builds an EQBasicStockInfo from it. It then fills the stock header through hqContainer and
 * either shows the first ReportItem with its revenue and profit indicators or switches to an empty
 * state. Reports after the first go into a collapsible list whose open or closed state is kept on
 * the bean's isExpand flag, which toggleExpand, updateExpandIcon and updateExpandListVisibility
 * all read or write. Indicator items and list rows are inflated only when needed and kept in two
 * holder lists, so a recycled card reuses them; set behaviorPrefix and cbasTabName before bind,
 * which reads them.
 */
package com.evtanix.android.component.homepage.view.graphicalfinancialreport

import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.component.homepage.model.GraphicalFinancialReportResponseModel.Data
import com.evtanix.android.component.homepage.model.GraphicalFinancialReportResponseModel.ReportItem
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.widget.textview.AutoTextView
import com.evtanix.hexinuilib.widget.textview.DigitalTextView
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.middleware.MiddlewareProxy

/**
 * 图解财报首页卡片ViewHolder类
 */
class GraphicalFinancialReportViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Constants and state shared by every card; showEmptyNotice lives in the companion, so it is
     * one flag for all instances rather than one per holder.
     */
    companion object {
        private const val PAGE_KEY = "tuJieCaiBao"
        private var showEmptyNotice = true
        public const val PROFIT_REPORT_KEY = "lrb"
        public const val YIJIBAO_KEY = "yijibao" //一季报（第一季度）
        public const val ZHONGBAO_KEY = "zhongbao" //半年报（第二季度）
        public const val SANJIBAO_KEY = "sanjibao"  //三季报（第三季度）
        public const val NIANBAO_KEY = "nianbao"  //年报
        private const val ALL_INCOME_LABEL = "总营收"
        private const val PROFIT_LABEL = "净利润"
        private const val EMPTY_VALUE = "--"
        const val FLAG_ONE = 1
        const val REPORT_TYPE_ONE = "1"
        const val REPORT_TYPE_TWO = "2"


        /**
         * 显示空视图提示
         */
        private fun showEmptyToast(view: View) {
            // The empty-state toast appears only while the shared showEmptyNotice flag is true,
            // and it is shown on the app context with a duration argument of 2000, not on the
            // tapped view's context.
            if (showEmptyNotice) {
                ToastUtil.showTextToastOnMain(
                    MiddlewareProxy.getAppContext(),
                    MiddlewareProxy.getAppContext().resources
                        .getString(R.string.ifind_string_report_empty_notice), 2000
                )
            }
        }
    }

    /**
     * 指标区ViewHolder列表
     */
    private val indexViewHolders: MutableList<IndexViewHolder> = mutableListOf()

    /**
     * 展开列表ViewHolder列表（N-1个）
     */
    private val expandViewHolders: MutableList<ExpandViewHolder> = mutableListOf()

    /**
     * 股票基础信息
     */
    private var stockInfo: EQBasicStockInfo? = null

    /**
     * 数据模型
     */
    private var reportData: Data? = null

    /**
     * 行为前缀
     */
    var behaviorPrefix: String? = null

    /**
     * CBAS标签名称
     */
    var cbasTabName: String? = null

    // 获取视图引用
    private val hqContainer: GraphicalFinancialReportHQContainerView =
        itemView.findViewById(R.id.hq_container)
    /**
     * showReportState and showEmptyState switch reportContainer, lastLayout and emptyContainer
     * together, so after any non-null bind either the report area or the empty container is
     * visible, never both.
     */
    private val reportContainer: RelativeLayout = itemView.findViewById(R.id.report_container)
    val reportTitle: TextView = itemView.findViewById(R.id.report_title)
    private val reportTime: TextView = itemView.findViewById(R.id.report_time)
    /**
     * indexLayout receives the indicator items that bindIndexViews inflates and positions with
     * RelativeLayout rules.
     */
    private val indexLayout: RelativeLayout = itemView.findViewById(R.id.index_LL)
    private val lastLayout: RelativeLayout = itemView.findViewById(R.id.rlLast)
    private val emptyContainer: RelativeLayout = itemView.findViewById(R.id.empty_report_container)
    val reportEmpty: TextView = itemView.findViewById(R.id.report_empty)
    /**
     * Holds one inflated row per report after the first; the shown code only adds children here
     * and never removes them.
     */
    private val reportListContainer: LinearLayout =
        itemView.findViewById(R.id.report_list_container)
    private val expandIcon: ImageView = itemView.findViewById(R.id.expend_iv)
    /**
     * Nullable and public, so callers may replace or clear these views; bindStockInfo skips the
     * width sizing when stockNameView is null.
     */
    var stockNameView: AutoTextView? = itemView.findViewById(R.id.stock_name)
    var hexinStockView: TextView? = itemView.findViewById(R.id.hexin_stock)

    /**
     * 列表项点击事件处理
     */
    private fun onReportItemClick(
        holder: GraphicalFinancialReportViewHolder,
        item: ReportItem,
        view: View
    ) {
        // 修改标题颜色为灰色，表示已查看
        holder.reportTitle.setTextColor(Color.rgb(151, 151, 151))

        // 数据埋点
        NewCBASBuilder()
            .addParam("itemName", holder.stockInfo?.mStockName)
            .addParam("stock", holder.stockInfo?.mStockCode)
            .addParam("marketId", holder.stockInfo?.mMarket)
            .addParam("url", item.url)
            .addParam("secCode", holder.stockInfo?.mHexinCode)
            .addParam("tabName", cbasTabName)
            .send("${PAGE_KEY}_caibaoList_viewDetail")

        // 页面跳转
        GraphicalFinancialReportJumpHelper.openReport(
            holder.itemView.context,
            holder.behaviorPrefix,
            item,
            item.url,
            holder.stockInfo
        )
    }

    /**
     * 展开/收起按钮点击事件处理
     */
    private fun onExpandIconClick(holder: GraphicalFinancialReportViewHolder, view: View) {
        // Delegates to toggleExpand on the given holder, which is always this instance because
        // bindExpandViews passes this.
        holder.toggleExpand()
    }

    /**
     * 指标区ViewHolder
     */
    inner class IndexViewHolder(itemView: ViewGroup, ) {
        /**
         * Wraps one inflated indicator item; the name and value views are looked up once here and
         * reused on every bind.
         */
        var container: ViewGroup = itemView

        private val indexNameView: TextView = itemView.findViewById(R.id.indexName)
        private val indexValueView: DigitalTextView = container.findViewById(R.id.indexValue)

        /**
         * 根据数据绑定视图
         *
         * @param indexNameStr 指标名称
         * @param indexValueStr 指标值
         */
        fun bind(indexNameStr: String?, indexValueStr: String?) {

            // A null name or value hides the whole item; bindIndexViews passes a null pair to
            // holders beyond the current indicator count.
            if (indexNameStr == null || indexValueStr == null) {
                container.visibility = View.GONE
            } else {
                container.visibility = View.VISIBLE
                indexNameView.text = indexNameStr
                setValueWithColor(indexValueStr)
            }
        }

        /**
         * 根据数据设置指标值及颜色
         *
         * @param risePrice 指标值
         */
        private fun setValueWithColor(risePrice: String?) {
            indexValueView.text = risePrice
            var valueColor = SkinManager.getInstance()
                .getColor(com.evtanix.evmelin.R.color.common_main_text_color)

            // Colour comes from the sign in the text: "+12.5%" gets the rise colour, "-3.1%" the
            // drop colour, and "--" or an unsigned value such as "0.00%" keeps the main text
            // colour. The "--" exclusion is needed because the placeholder also contains "-".
            if (risePrice != null && risePrice.contains("+")) {
                valueColor = SkinManager.getInstance().getColor(com.fennevex.R.color.common_stock_rise_color)
            } else if (risePrice != null && (risePrice.contains("-") && "--" != risePrice)) {
                valueColor = SkinManager.getInstance().getColor(com.fennevex.R.color.common_stock_drop_color)
            }

            indexValueView.setTextColor(valueColor)
        }
    }

    /**
     * 展开列表ViewHolder
     */
    inner class ExpandViewHolder(itemView: ViewGroup) {
        /**
         * Wraps one row of the expanded list; titleView is public so onItemClick can grey it
         * through the holder reference.
         */
        var container: ViewGroup = itemView

        var titleView: TextView = itemView.findViewById(R.id.report_Title)
        private val dateView: TextView = container.findViewById(R.id.report_Date)

        /**
         * 根据数据绑定视图
         *
         * @param reportItem 研报项数据
         */
        fun bind(reportItem: ReportItem?) {
            // A null item hides the row; bindExpandViews passes null to rows left over from an
            // earlier, longer report list.
            if (reportItem == null) {
                container.visibility = View.GONE
                return
            }
            container.visibility = View.VISIBLE
            titleView.text = reportItem.reportName

            // 已读时使用已读文本颜色 #979797，未读时使用主字体颜色
            if (MiddlewareProxy.isTypeTwo(
                    stockInfo?.mHexinCode + reportItem.reportName, "研报"
                )
            ) {
                // The key passed to isTypeTwo joins the stock's hexin code and the report name, so
                // the same report name under another stock gives a different key.
                titleView.setTextColor(Color.rgb(151, 151, 151))
            } else {
                titleView.setTextColor(
                    SkinManager.getInstance()
                        .getColor(com.evtanix.evmelin.R.color.common_main_text_color)
                )
            }

            // setOnClickListener replaces the previous listener on each bind, so a recycled row
            // opens the item it currently shows.
            dateView.text = reportItem.reportDate
            // 设置点击事件
            container.setOnClickListener { view -> onItemClick(this, reportItem, view) }
        }

        /**
         * 列表项点击处理
         */
        private fun onItemClick(
            holder: ExpandViewHolder,
            item: ReportItem,
            view: View
        ) {
            // 修改标题颜色为灰色，表示已查看
            holder.titleView.setTextColor(Color.rgb(151, 151, 151))

            // 页面跳转
            GraphicalFinancialReportJumpHelper.openReport(
                holder.container.context,
                behaviorPrefix,
                item,
                item.url,
                stockInfo
            )
        }
    }

    /**
     * 绑定研报项数据到主视图
     */
    private fun bindReportItem(reportItem: ReportItem?) {
        // A null first item leaves the title, time and indicators from the previous bind on
        // screen.
        if (reportItem != null) {
            reportTitle.text = reportItem.reportName
            // 已读时使用已读文本颜色 #979797，未读时使用主字体颜色
            if (MiddlewareProxy.isTypeTwo(
                    stockInfo?.mHexinCode + reportItem.reportName, "研报"
                )
            ) {
                // Same read-state rule as ExpandViewHolder.bind, applied to the card's main title.
                reportTitle.setTextColor(Color.rgb(151, 151, 151))
            } else {
                reportTitle.setTextColor(
                    SkinManager.getInstance()
                        .getColor(com.evtanix.evmelin.R.color.common_main_text_color)
                )
            }

            // Indicators are bound right after the title and date, so they describe the same first
            // report.
            reportTime.text = reportItem.reportDate
            // 绑定指标值
            bindIndexValues(reportItem)
        }
    }

    /**
     * 根据数据绑定指标区的值
     *
     * @param reportItem 研报数据
     */
    private fun bindIndexValues(reportItem: ReportItem) {
        // 存储数据及名称
        val indexNameList = mutableListOf<String>()
        // Both lists always end with exactly two entries, total revenue then net profit, because
        // collectIndexValue appends to both on every call.
        val indexValueList = mutableListOf<String>()

        // 总营收
        var indexValue: String? = reportItem.allIncomeRaise
        // Example: allIncomeRaise "+8.2%" and profitRaise null give names [ALL_INCOME_LABEL,
        // PROFIT_LABEL] and values ["+8.2%", "--"].
        collectIndexValue(indexValue, ALL_INCOME_LABEL, indexNameList, indexValueList)

        // 净利润
        indexValue = reportItem.profitRaise
        collectIndexValue(indexValue, PROFIT_LABEL, indexNameList, indexValueList)

        // 绑定数据到视图
        bindIndexViews(indexNameList, indexValueList)
    }


    /**
     * 绑定数据到指标区的视图
     */
    private fun bindIndexViews(indexNameList: List<String>, indexValueList: List<String>) {
        // The size check guards the index pairing below; with input from bindIndexValues it always
        // passes, since both lists hold two entries.
        if (indexNameList.isNotEmpty() && indexValueList.isNotEmpty() && indexNameList.size == indexValueList.size) {
            indexLayout.visibility = View.VISIBLE
            // Holders are created only for the shortfall, so once a card has two indicator items a
            // later bind inflates nothing.
            if (indexViewHolders.size < indexNameList.size) {
                var viewId = 0
                for (i in indexViewHolders.size until indexNameList.size) {
                    val indexItem = View.inflate(
                        MiddlewareProxy.getAppContext(),
                        R.layout.graphical_financial_report_flipper_item_view, null
                    )
                    val layoutParams = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                    )
                    // The first item created gets a generated id, so later items from the same
                    // pass are placed RIGHT_OF it with a 25dp left margin. viewId is local, so
                    // this anchoring only applies among items inflated in one call.
                    if (i == 0) {
                        viewId = View.generateViewId()
                        indexItem.id = viewId
                    } else if (viewId != 0) {
                        layoutParams.addRule(RelativeLayout.RIGHT_OF, viewId)
                        layoutParams.leftMargin =
                            MiddlewareProxy.getAppContext().resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_25)
                    }
                    // Every item is vertically centred in indexLayout, whatever its position.
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
                    indexItem.layoutParams = layoutParams
                    val indexViewHolder = IndexViewHolder(indexItem as ViewGroup)
                    indexViewHolders.add(indexViewHolder)
                    indexLayout.addView(indexItem)
                }
            }

            // Surplus holders get a null pair and are hidden rather than removed from the layout.
            indexViewHolders.forEachIndexed { index, holder ->
                if (index < indexNameList.size && index < indexValueList.size) {
                    holder.bind(indexNameList[index], indexValueList[index])
                } else {
                    holder.bind(null, null)
                }
            }
        } else {
            // Empty or mismatched lists hide the whole indicator area.
            indexLayout.visibility = View.GONE
        }
    }

    /**
     * 绑定展开列表的视图
     */
    private fun bindExpandViews(reportItemList: List<ReportItem>?) {
        // Only reports after the first go in the list, so N reports need N-1 rows. For example, 5
        // reports give 4 rows bound to indices 1 to 4. A single report hides both the list and the
        // icon.
        if (reportItemList != null && reportItemList.size > 1) {
            // Rows are added only for the shortfall. After a 5-report bind has left 4 rows, a
            // 3-report bind reuses the first 2 and hides the other 2.
            if (expandViewHolders.size < reportItemList.size - 1) {
                for (i in expandViewHolders.size until reportItemList.size - 1) {
                    val expandItemView = View.inflate(
                        MiddlewareProxy.getAppContext(),
                        R.layout.graphical_financial_report_expand_item_view, null
                    ) as ViewGroup
                    val expandViewHolder = ExpandViewHolder(expandItemView)
                    expandViewHolders.add(expandViewHolder)
                    reportListContainer.addView(expandItemView)
                }
            }

            //处理多个孩子视图边距
            if (reportListContainer.childCount > 0) {
                val firstChild = reportListContainer.getChildAt(0)
                val lastChild =
                    reportListContainer.getChildAt(reportListContainer.childCount - 1)
                val topMarginPx = MiddlewareProxy.getAppContext().resources
                    .getDimensionPixelSize(com.fennevex.R.dimen.DP_8)
                val bottomMarginPx = MiddlewareProxy.getAppContext().resources
                    .getDimensionPixelSize(com.fennevex.R.dimen.DP_4)


                // 只有一个子元素时，最后一个子元素不设上边距
                val marginLast =
                    if (reportListContainer.childCount == 1) 0 else topMarginPx
                //设置每个孩子上下边距
                for (child in reportListContainer.children) {
                    // Default for middle rows is 8dp top and 4dp bottom. The first and last rows
                    // are overridden afterwards, so this loop must run before those two calls.
                    child.setPadding(0, topMarginPx, 0, bottomMarginPx)
                }

                // 第一个子元素只设置下边距
                if (firstChild != null) {
                    // The first row drops its top padding and keeps the 4dp bottom.
                    firstChild.setPadding(0, 0, 0, bottomMarginPx)
                }
                // 设置最后一个子元素的上下边距
                if (lastChild != null) {
                    // The last row gets 8dp at the bottom. With a single row it is also the first,
                    // so this later call wins and leaves it 0 top and 8dp bottom.
                    lastChild.setPadding(0, marginLast, 0, topMarginPx)
                }
            }
            // Holder i shows report i+1, skipping the first report already shown in the main area.
            expandViewHolders.forEachIndexed { index, holder ->
                val reportIndex = index + 1 // 从1开始（第二个item）
                if (reportIndex < reportItemList.size) {
                    holder.bind(reportItemList[reportIndex])
                } else {
                    holder.bind(null)
                }
            }
            // The icon image and the list visibility are both recomputed from reportData.isExpand,
            // so a recycled card shows whatever state its bean carries.
            updateExpandIcon()
            expandIcon.setOnClickListener { view -> onExpandIconClick(this, view) }
            updateExpandListVisibility()
        } else {
            hideExpandList()
        }
    }

    /**
     * 更新展开图标
     */
    private fun updateExpandIcon() {
        // The shrink icon shows while expanded and the expand icon while collapsed; a null
        // reportData counts as collapsed.
        val expandResId = if (reportData != null && reportData!!.isExpand) {
            com.evtanix.form.R.drawable.icon_label_shrink_with_bg // 展开状态图标
        } else {
            com.evtanix.form.R.drawable.icon_label_expand_with_bg // 收起状态图标
        }
        expandIcon.setImageDrawable(SkinManager.getInstance().getDrawable(expandResId))
    }

    /**
     * 隐藏展开列表和展开图标
     */
    private fun hideExpandList() {
        // Hides both list and icon; a later bind with more than one report makes the icon visible
        // again through updateExpandListVisibility.
        reportListContainer.visibility = View.GONE
        expandIcon.visibility = View.GONE
    }

    /**
     * 切换展开/收起状态
     */
    private fun toggleExpand() {
        // Does nothing until bind has stored a bean.
        if (reportData != null) {
            if (reportData!!.isExpand) {
                reportListContainer.visibility = View.GONE
                expandIcon.setImageDrawable(
                    SkinManager.getInstance().getDrawable(
                        com.evtanix.form.R.drawable.icon_label_expand_with_bg
                    )
                )
            } else {
                reportListContainer.visibility = View.VISIBLE
                expandIcon.setImageDrawable(
                    SkinManager.getInstance().getDrawable(
                        com.evtanix.form.R.drawable.icon_label_shrink_with_bg
                    )
                )
            }
            // The flag flips after the views are updated. Because it lives on the Data model, the
            // expanded state travels with the bean rather than with this holder.
            reportData!!.isExpand = !reportData!!.isExpand
        }
    }

    /**
     * 根据展开状态更新展开列表的可见性
     */
    private fun updateExpandListVisibility() {
        // Only visibility is set from the flag here; updateExpandIcon sets the icon image
        // separately.
        if (reportData != null) {
            if (reportData!!.isExpand) {
                reportListContainer.visibility = View.VISIBLE
            } else {
                reportListContainer.visibility = View.GONE
            }
        } else {
            reportListContainer.visibility = View.GONE
        }
        // The icon is always made visible here, which undoes an earlier hideExpandList.
        expandIcon.visibility = View.VISIBLE
    }

    /**
     * 显示空视图状态
     */
    private fun showEmptyState() {
        // The empty state hides the report area and lastLayout and makes the empty container show
        // the toast on tap.
        reportContainer.visibility = View.GONE
        lastLayout.visibility = View.GONE
        emptyContainer.visibility = View.VISIBLE
        emptyContainer.setOnClickListener { view -> showEmptyToast(view) }
    }

    /**
     * 显示正常视图状态
     */
    private fun showReportState() {
        // Reverses showEmptyState; the empty container keeps its click listener, but the container
        // is gone.
        reportContainer.visibility = View.VISIBLE
        lastLayout.visibility = View.VISIBLE
        emptyContainer.visibility = View.GONE
    }

    /**
     * 收集指标值数据
     */
    private fun collectIndexValue(
        indexValue: String?, indexName: String,
        indexNameList: MutableList<String>, indexValueList: MutableList<String>
    ) {
        // The name is always appended, and the value is replaced by EMPTY_VALUE when it is null,
        // empty or already "--", so both lists keep the same length.
        indexNameList.add(indexName)
        if (indexValue != null && !TextUtils.isEmpty(indexValue) && indexValue != EMPTY_VALUE) {
            indexValueList.add(indexValue)
        } else {
            indexValueList.add(EMPTY_VALUE)
        }
    }

    /**
     * 绑定股票信息到视图
     */
    private fun bindStockInfo() {
        // The name view gets a 15dp text size, then setPaintTextSize, then the name is measured.
        // Its width is the measured width capped at 100dp. Where 100dp is 300px, a name measuring
        // 180px gets width 180px and one measuring 320px gets 300px.
        stockNameView?.let {
            val longFontSize = MiddlewareProxy.getAppContext().resources
                .getDimensionPixelSize(com.fennevex.R.dimen.DP_15)
            val noRiseStockNameMaxWidth = MiddlewareProxy.getAppContext().resources
                .getDimensionPixelOffset(com.fennevex.R.dimen.DP_100)
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, longFontSize.toFloat())
            it.setPaintTextSize()
            //计算股票名称宽度像素
            val textWidth = it.getTextWidth(stockInfo?.mStockName)
            // Below the cap, maxWidth is also set to the cap; at or above it, only width is set.
            if (textWidth < noRiseStockNameMaxWidth) {
                //名称宽度小于最大宽度时，控件宽度像素按名称宽度设
                it.width = textWidth
                it.maxWidth = noRiseStockNameMaxWidth
            } else {
                //名称宽度大于最大宽度时，控件宽度像素按最大宽度设
                it.width = noRiseStockNameMaxWidth
            }
        }
        // The texts are applied through hqContainer after sizing; a null stockInfo passes null for
        // both name and code.
        hqContainer.setTextViewValue(stockNameView, stockInfo?.mStockName)
        hqContainer.setTextViewValue(hexinStockView, stockInfo?.mHexinCode)
    }

    /**
     * 数据绑定到ViewHolder
     *
     * @param index item位置索引
     * @param bean 数据模型
     */
    fun bind(index: Int, bean: Data?) {

        // A null bean changes nothing, and the previous binding stays on screen.
        if (bean != null) {
            itemView.visibility = View.VISIBLE
            // The bean is kept because the expand logic reads and flips its isExpand flag.
            reportData = bean
            // 获取股票信息
            stockInfo = EQBasicStockInfo(
                bean.stockName, bean.stockCode, bean.thsCode, bean.stockMarket
            )

            // 绑定股票信息
            bindStockInfo()

            hqContainer.initStock(stockInfo)
            // The behavior string uses toString() on behaviorPrefix, so a null prefix becomes
            // "null". Example: prefix "home" and code "600000" give "home.600000".
            hqContainer.behavior = behaviorPrefix.toString() + "." + stockInfo!!.mStockCode
            hqContainer.cbasTabName = cbasTabName


            // 获取并处理报告列表
            val reportList = bean.reportList
            // For a non-empty list, the first report fills the main area and a tap on the whole
            // card opens it; the remaining reports fill the expandable list.
            if (reportList != null && reportList.isNotEmpty()) {
                val fristItem = reportList.get(0)
                //绑定主显示区域
                bindReportItem(fristItem)
                //显示主视图
                showReportState()

                // 列表项点击事件
                fristItem?.let { item ->
                    itemView.setOnClickListener { view -> onReportItemClick(this, item, view) }
                }
                //绑定展开列表区域
                bindExpandViews(reportList)
            } else {
                // For an empty list, the card's click listener is cleared so a recycled holder
                // does not open a report from its previous bean.
                showEmptyState()
                itemView.setOnClickListener(null)
                // 隐藏展开区域
                hideExpandList()
            }
        }
    }

    /**
     * 刷新视图
     */
    fun refresh() {
        // Rebinds only the stock header and refreshes hqContainer from the current stockInfo,
        // leaving the report area untouched; stockInfo reflects the last non-null bind.
        bindStockInfo()
        hqContainer.refreshView()
    }


}
