/*
 * Renders the block-trade section of a capital tab. The host pushes a FundCapitalModel.Data into
 * notifyDataChange, which reads its dzjyModel. It then shows an error or empty state, or fills
 * three parts: the latest-day flow label, the per-trade row list and the three frequency counters.
 * Rows and the flow label are coloured by whether the premium rate is positive, zero or negative.
 * The stock identity arrives separately through onForeground and is read only when the "more" link
 * is tapped to open the block-trade web page.
 */
package com.evtanix.ifind.market.detail.zijin.trade

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.widget.textview.DigitalTextView
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.zijin.CapitalTabHelper
import com.evtanix.ifind.market.detail.zijin.model.FundCapitalModel
import com.evtanix.ifind.market.detail.zijin.view.CapitalBaseViewItem
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.model.SimpleBrowserParams
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.util.DataUnitUtils
import com.evtanix.ifind.tool.util.ResFinder
import com.zenvivo.event_capture_api.event.Action

class BlockTradeComponent : CapitalBaseViewItem() {

    /**
     * Set from extData in onForeground and null until then, so a tap before it arrives sends empty
     * codes and appends no stock code to the URL.
     */
    private var stockInfo: EQBasicStockInfo? = null

    companion object {
        /**
         * 点击“更多”：上报埋点并打开大宗交易页面
         */
        @JvmStatic
        private fun onMoreClick(c: BlockTradeComponent, v: View) {
            // Two tracking calls go out before navigation, and each falls back to an empty string
            // for any code that stockInfo lacks.
            CBASUtil.sendCbasToFrame(c.getClickStr() + "more", 11110)
            NewCBASBuilder()
                .addParam("secCode", c.stockInfo?.mHexinCode ?: "")
                .addParam("marketId", c.stockInfo?.mMarket ?: "")
                .addParam("stock", c.stockInfo?.mStockCode ?: "")
                .send("fenShiZiJin_dazongjiaoyi_more", Action.CLICK)
            val intent = EQGotoFrameAction(1, 5000, false)
            // The base URL is requested from the market module through a ModuleEvent, and a null
            // result leaves the URL as just the stock code.
            val postExe = ModuleEvent(3, "tto_fund_block_trade_url")
            postExe.putExtra("get_url", "get_url_complete")
            val url = (HxModuleManager.getInstance().getResult("market", postExe) as String? ?: "") + (c.stockInfo?.mStockCode ?: "")
            val paramModel = SimpleBrowserParams(url, "大宗交易")
            intent.setParam(EQParam(101, paramModel))
            // The browser frame, titled 大宗交易, is dispatched to the ifind module with replace-old
            // set.
            intent.isReplaceOld = true
            HxModuleManager.getInstance().dispatch("ifind", ModuleEvent(4097, intent))
        }
    }

    /**
     * showStatus compares only against errorStatus, so any other value, such as emptyStatus, takes
     * the empty-list path.
     */
    private var errorStatus = 0
    private val emptyStatus = 1

    private var numView: BlockTradeNumView? = null
    private var listContainer: LinearLayout? = null
    private var emptyView: TextView? = null
    private var moreLayout: LinearLayout? = null

    override fun initContainerView(): View {
        val inflater = LayoutInflater.from(mContext)
        val containerView = inflater.inflate(R.layout.tab_fund_dzjy, null)
        // Child views are cached for the fill methods, and every use goes through a safe call.
        numView = containerView?.findViewById(R.id.id_block_trade_num_view)
        listContainer = containerView?.findViewById(R.id.id_block_trade_list_contaner)
        emptyView = containerView?.findViewById(R.id.id_empty_view)
        moreLayout = containerView?.findViewById(R.id.id_dzjy_more)
        moreLayout?.setOnClickListener { onMoreClick(this@BlockTradeComponent, it) }
        // Seeds the counters with an empty Frequency so they read 0次 before the first data
        // arrives.
        initFrequency()
        return containerView
    }

    override fun notifyDataChange(value: Any?) {
        // Anything that is not a FundCapitalModel.Data, or a Data whose dzjyModel is null, ends in
        // the error state.
        if (value !is FundCapitalModel.Data) {
            showStatus(errorStatus)
            return
        }
        value.dzjyModel?.also {
            // Clears the flow label before each branch, and only the content branch may set it
            // again through fillLastDay.
            setFlowValue("", 0.0)
            // A null dataStatus matches neither -1 nor 0, so it falls to the content branch.
            when (it.dataStatus) {
                -1 -> {
                    showStatus(errorStatus)
                }
                0 -> {
                    showStatus(emptyStatus)
                    // The empty state also resets the counters to 0次, while the error branch
                    // leaves the previous counters in place.
                    fillFrequency(null)
                }
                else -> {
                    fillLastDay(it)
                    fillTradeList(it.list)
                    fillFrequency(it.frequency)

                    // Views are made visible only after all three fills, and refreshTab(true) lets
                    // the expand state account for data being present.
                    showContentView()
                    showListView()
                    refreshTab(true)
                }
            }
        } ?: showStatus(errorStatus)
    }

    /**
     * 平价、溢价、折价对应的涨跌级别
     */
    private fun getRateTrend(rate: Double): Int {
        // Maps a premium rate to the inherited level used for colouring: 0.02 gives riseLevel,
        // -0.01 gives dropLevel and exactly 0.0 gives flatLevel.
        return when {
            rate == 0.0 -> {
                flatLevel
            }
            rate > 0.0 -> {
                riseLevel
            }
            else -> {
                dropLevel
            }
        }
    }

    /**
     * %折标签
     */
    private fun getRateTitle(rate: Double): String {
        // Uses the same three-way split as getRateTrend and gives the title that fillLastDay puts
        // into the flow label.
        return when {
            rate == 0.0 -> {
                ResFinder.getStringResource(mContext, R.string.block_trade_title_ping)
            }
            rate > 0.0 -> {
                ResFinder.getStringResource(mContext, R.string.block_trade_title_rise)
            }
            else -> {
                ResFinder.getStringResource(mContext, R.string.block_trade_title_discount)
            }
        }
    }

    /**
     * 平溢折标签
     */
    private fun getRateLabel(rate: Double): String {
        // Gives the label for each trade row's type view, and a null rate arrives here as 0.0 and
        // gets the flat label.
        return when {
            rate == 0.0 -> {
                ResFinder.getStringResource(mContext, R.string.block_trade_ping)
            }
            rate > 0.0 -> {
                ResFinder.getStringResource(mContext, R.string.block_trade_rise)
            }
            else -> {
                ResFinder.getStringResource(mContext, R.string.block_trade_discount)
            }
        }
    }

    private fun initFrequency() {
        fillFrequency(BlockTradeData.Frequency())
    }

    /**
     * 刷新额外展示tab的数据
     */
    private fun refreshTab(hasData: Boolean) {
        // CapitalTabHelper decides expansion from the stock code, viewKey and whether data exists,
        // and updateExpandState then applies that result.
        setExpanded(CapitalTabHelper.getModuleExpandStatus(
            getStockCode(), viewKey, hasData
        ))
        updateExpandState()
    }

    private fun showStatus(type: Int) {
        // Both the error and the empty state first report no data to the tab expand logic.
        refreshTab(false)
        if (type == errorStatus) {
            val noDataText = ResFinder.getStringResource(mContext, R.string.block_trade_no_data)
            showNoDataView(noDataText)
        } else {
            showEmptyView()
            // The empty state keeps the content area visible and shows the empty text in place of
            // the list, while the error state uses the base no-data view instead.
            showContentView()
        }
    }

    private fun showEmptyView() {
        emptyView?.visibility = View.VISIBLE
        listContainer?.visibility = View.GONE
    }

    private fun showListView() {
        emptyView?.visibility = View.GONE
        listContainer?.visibility = View.VISIBLE
    }

    private fun fillTradeList(list: List<BlockTradeData.Data>?) {

        // Old rows are removed first so that repeated updates replace the list instead of
        // appending to it, and a null list leaves it empty.
        listContainer?.removeAllViews()
        list?.forEach {
            val view = LayoutInflater.from(mContext).inflate(R.layout.block_trade_data_item, null)
            view.findViewById<DigitalTextView>(R.id.id_item_date).text = it.date //日期
            view.findViewById<TextView>(R.id.id_trade_type) //平溢折标签
                .text = getRateLabel(it.premiumRate ?: 0.0)

            view.findViewById<DigitalTextView>(R.id.id_deal_turnover)
                .text = "${it.dealTurnover}万元"
            // The same level drives the colour of both the type label and the rate, and the three
            // branches cover every value getRateTrend returns.
            var rateLevel: Int = getRateTrend(it.premiumRate ?: 0.0)
            if (rateLevel == riseLevel) {
                view.findViewById<TextView>(R.id.id_trade_type).setTextColor(
                    SkinManager.getInstance().getColor(R.color.common_stock_rise_color)
                )
                view.findViewById<DigitalTextView>(R.id.id_premium_rate).setTextColor(
                    SkinManager.getInstance().getColor(R.color.common_stock_rise_color)
                )
            } else if (rateLevel == dropLevel) {
                view.findViewById<TextView>(R.id.id_trade_type).setTextColor(
                    SkinManager.getInstance().getColor(R.color.common_stock_drop_color)
                )
                view.findViewById<DigitalTextView>(R.id.id_premium_rate).setTextColor(
                    SkinManager.getInstance().getColor(R.color.common_stock_drop_color)
                )
            } else if (rateLevel == flatLevel) {
                view.findViewById<TextView>(R.id.id_trade_type).setTextColor(
                    SkinManager.getInstance().getColor(R.color.common_second_text_color)
                )
                view.findViewById<DigitalTextView>(R.id.id_premium_rate).setTextColor(
                    SkinManager.getInstance().getColor(R.color.common_second_text_color)
                )
            }
            // The fraction is scaled to percent before formatting: 0.02 becomes 2.0 and is passed
            // to DataUnitUtils with the % suffix.
            view.findViewById<DigitalTextView>(R.id.id_premium_rate) //平溢折率
                .text = DataUnitUtils.formatValue(((it.premiumRate ?: 0.0) * 100).toString(), "%")
            listContainer?.addView(view)
        }
    }

    private fun fillFrequency(frequency: BlockTradeData.Frequency?) {
        // Counters are always passed in the order total, discount, premium. Each missing count
        // shows as 0次, which is how a null frequency clears all three.
        val statList = arrayListOf<BlockTradeNumView.Bean>()
        val date60 =
            BlockTradeNumView.Bean(
                ResFinder.getStringResource(
                    mContext,
                    R.string.fund_block_trade_60_label
                ), "${frequency?.total ?: "0"}次"
            )
        val discountLabel =
            BlockTradeNumView.Bean(
                ResFinder.getStringResource(
                    mContext,
                    R.string.fund_block_trade_discount_label
                ), "${frequency?.discount ?: "0"}次"
            )
        val premiumLabel =
            BlockTradeNumView.Bean(
                ResFinder.getStringResource(
                    mContext,
                    R.string.fund_block_trade_premium_label
                ), "${frequency?.premium ?: "0"}次"
            )

        statList.add(date60)
        statList.add(discountLabel)
        statList.add(premiumLabel)
        numView?.refresh(statList)
    }

    private fun fillLastDay(blockTradeData: BlockTradeData?) {
        val lastDay = blockTradeData?.lastDay

        // A missing last day clears the flow value, but the method continues and sets a label only
        // if CapitalTabHelper still returns a date label.
        if (lastDay == null) {
            setFlowValue("", 0.0)
        }

        var premiumRate = lastDay?.premiumRate
        val dateStr = lastDay?.date
        val dealTurnverStr = lastDay?.dealTurnover?.toString()

        // The turnover string goes to DataUnitUtils.formatValue with the 亿 unit and the arguments
        // shown, and a null turnover passes a null string.
        val turnoverValue = DataUnitUtils.formatValue(dealTurnverStr, "亿", 2, 0L, 10_000)

        var label = CapitalTabHelper.getDateLabelOrNull(dateStr)
        // The flow label reads "<date label> <rate title> <turnover>". For a rate of -0.03 it uses
        // the discount title and the dropLevel colour.
        if (label != null) {
            val rateLabel =
                "${getRateTitle(premiumRate ?: 0.0)} $turnoverValue"
            label = "$label $rateLabel"
            setFlowLabelByLevel(label, getRateTrend(premiumRate ?: 0.0))
        }
    }

    /**
     * Refreshes stockInfo after the base foreground handling, and a missing or wrongly typed
     * extData entry keeps the previous value.
     */
    override fun onForeground(isInit: Boolean) {
        super.onForeground(isInit)
        (extData?.get("stockInfo") as? EQBasicStockInfo)?.let { stockInfo = it }
    }
}
