/*
 * Binds call auction ranking rows into a RecyclerView, inflating one row layout per bean.
 * onBindViewHolder first resets each recycled holder's theme colors, then fills name, code, price
 * and change percent, and then calls bindBrokerBar. That method splits a two-part bar between buy
 * and sell broker counts by setting layout weights that add up to 100. isUseLatestPrice decides
 * which pair of bean fields feeds the price and percent. The list and that flag are only read
 * while rows are bound, and every row click goes to the single listener passed in.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.entity.CallAuctionRankStockBean
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.utils.CallAuctionUtils
import com.evtanix.hexinuilib.component.theme.HxThemeManager
import com.evtanix.ifind.android.R
import com.evtanix.ifind.market.first.page.gangmeigu.widget.TagTextViewHelper
import com.evtanix.uicomponents.theme.ColorBlindnessManager
import com.evtanix.uicomponents.theme.CommonThemeManager
import kotlin.math.max
import kotlin.math.min

class RankAdapter(val context: Context, rankStockList : List<CallAuctionRankStockBean>?, private val onClickListener: View.OnClickListener) : RecyclerView.Adapter<RankAdapter.ViewHolder>() {
    /**
     * May be null, in which case the adapter reports zero rows. It is replaced only through
     * setData.
     */
    private var stockList : List<CallAuctionRankStockBean>? = rankStockList

    /**
     * When true, rows take price from getLatestPrice and percent from getLastProfitPer; otherwise
     * from getPrice and getNewProfit. It can be read from outside but written only through
     * setUseLatestPrice.
     */
    var isUseLatestPrice = false //是否使用latest字段
        private set

    /**
     * Looks up every row view once at creation, so each bind only sets text, colors, tags and
     * weights.
     */
    class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        private val divider: View = itemView.findViewById(R.id.v_item_divider)


        val stockName: TextView = itemView.findViewById(R.id.tv_stock_name)
        var stockFlag: TextView = itemView.findViewById(R.id.tv_stock_flag)
        var stockCode: TextView= itemView.findViewById(R.id.tv_stock_code)
        var stockPrice: TextView= itemView.findViewById(R.id.tv_stock_price)
        var raisePercent: TextView = itemView.findViewById(R.id.tv_stock_raise_percent)


        var upCount: TextView= itemView.findViewById(R.id.tv_up_count)
        var downCount: TextView= itemView.findViewById(R.id.tv_down_count)
        /**
         * The LinearLayout weights of these two frames set how much of the broker bar each side
         * takes.
         */
        var upCountFrame: FrameLayout = itemView.findViewById(R.id.fl_up_count)
        var downCountFrame: FrameLayout = itemView.findViewById(R.id.fl_down_count)
        /**
         * These views carry the colored rounded backgrounds that bindBrokerBar swaps on each bind.
         */
        var upCountBg: View = itemView.findViewById(R.id.v_bg_up_count)
        var downCountBg: View = itemView.findViewById(R.id.v_bg_down_count)
        var countContainer: LinearLayout = itemView.findViewById(R.id.ll_count_container)

        /**
         * 应用颜色主题
         */
        fun applyThemeColors() {
            // 分割线
            divider.setBackgroundColor(
                CommonThemeManager.getColor(itemView.context, com.fennevex.R.color.gray_EEEEEE)
            )

            // 股票名称颜色
            stockName.setTextColor(
                CommonThemeManager.getColor(itemView.context, com.fennevex.R.color.gray_323232)
            )

            // 股票代码颜色
            stockCode.setTextColor(
                CommonThemeManager.getColor(itemView.context, com.fennevex.R.color.gray_999999)
            )

            // 股票价格颜色
            stockPrice.setTextColor(
                CommonThemeManager.getColor(itemView.context, com.fennevex.R.color.gray_999999)
            )

            // 涨跌幅颜色
            raisePercent.setTextColor(
                CommonThemeManager.getColor(itemView.context, com.fennevex.R.color.gray_999999)
            )
            // 买盘经纪人数量
            upCount.setTextColor(
                CommonThemeManager.getColor(itemView.context, com.fennevex.R.color.add_account_text)
            )
            // 卖盘经纪人数量
            downCount.setTextColor(
                CommonThemeManager.getColor(itemView.context, com.fennevex.R.color.green_009900)
            )
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        // Passing parent with attachToRoot false gives the row the parent's layout params without
        // adding it, leaving RecyclerView to attach it itself.
        val view = LayoutInflater.from(context).inflate(R.layout.item_recycler_call_auction_rank, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return stockList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // If the bean is null, nothing is bound and the holder keeps whatever an earlier bind left
        // on it.
        val stockBean = stockList?.get(position)
        stockBean?.let {
            // 应用颜色主题
            holder.applyThemeColors()
            // The same listener serves every row, so the bean is stored as the plain tag and the
            // position under the keyed tag for it to read.
            holder.itemView.setOnClickListener(this.onClickListener)
            holder.itemView.setTag(it)
            holder.itemView.setTag(R.id.rl_item_call_auction_rank, position)
            holder.stockName.setText(it.getStockName())
            holder.stockCode.setText(it.getStockCode())
            // Every row gets the same flag argument, 2, whatever the bean holds.
            TagTextViewHelper.setFlagTag(context, holder.stockFlag, 2)

            val realPrice = if (isUseLatestPrice) it.getLatestPrice() else it.getPrice()
            holder.stockPrice.setText(CallAuctionUtils.formatPrice(realPrice))

            val realPercent = if (isUseLatestPrice) it.getLastProfitPer() else it.getNewProfit()
            val raisePercentStr = CallAuctionUtils.formatChangePercent(realPercent)
            // The color is derived from the formatted text, not from the raw number. It then
            // overrides the gray that applyThemeColors gave stockPrice, so this step must stay
            // after the theme call.
            val raisePercentColor = CallAuctionUtils.getChangeColor(raisePercentStr, context)
            holder.stockPrice.setTextColor(raisePercentColor)
            holder.raisePercent.setTextColor(raisePercentColor)
            holder.raisePercent.setText(raisePercentStr)
            bindBrokerBar(holder, it)
        }

    }

    /**
     * 绑定买卖经纪人数量以及比例
     */
    private fun bindBrokerBar(holder: ViewHolder, stockBean: CallAuctionRankStockBean) {
        // With no brokers on either side, the bar is still drawn as an even 50/50 split showing
        // both zero counts.
        if (stockBean.getBuyBroker() == 0 && stockBean.getSellBroker() == 0) {
            bindBrokerBarWithWeight(holder, stockBean, 50f)
        } else if (stockBean.getBuyBroker() == 0) {
            // A recycled holder may still show a label from an earlier bind, so visibility is set
            // again on every bind. The other frame's weight is reset to 0 here.
            holder.upCount.visibility = View.GONE
            // Sell side only: the down frame takes weight 100 and the up frame 0, so the sell bar
            // fills the full width.
            holder.downCount.text = stockBean.getSellBroker().toString()
            holder.downCount.visibility = View.VISIBLE

            (holder.upCountFrame.layoutParams as? LinearLayout.LayoutParams)?.weight = 0f
            var layoutParams = holder.downCountFrame.layoutParams
            // The weight is changed only when the frame sits in a LinearLayout; with any other
            // params type it is silently skipped.
            var linearLayoutParams: LinearLayout.LayoutParams? = if (layoutParams is LinearLayout.LayoutParams) {
                layoutParams
            } else {
                null
            }
            linearLayoutParams?.let {
                it.weight = 100f
            }

            // The color blind setting swaps only the green drawable, here and in
            // bindBrokerBarWithWeight.
            holder.downCountBg.setBackgroundResource(
                CommonThemeManager.getDrawableRes(context,
                    if (ColorBlindnessManager.isColorBlindMode()) R.drawable.bg_rect_green_corner_8dp_color_blindness
                    else R.drawable.bg_rect_green_corner_8dp
                )
            )
        } else if (stockBean.getSellBroker() == 0) {
            // Buy side only mirrors the branch above: the up frame takes weight 100, and the down
            // label is hidden with weight 0.
            holder.downCount.visibility = View.GONE
            holder.upCount.text = stockBean.getBuyBroker().toString()
            holder.upCount.visibility = View.VISIBLE
            (holder.downCountFrame.layoutParams as? LinearLayout.LayoutParams)?.weight = 0f

            var layoutParams = holder.upCountFrame.layoutParams
            var linearLayoutParams: LinearLayout.LayoutParams? = if (layoutParams is LinearLayout.LayoutParams) {
                layoutParams
            } else {
                null
            }
            linearLayoutParams?.let {
                it.weight = 100f
            }

            holder.upCountBg.setBackgroundResource(
                CommonThemeManager.getDrawableRes(context,
                    R.drawable.bg_rect_red_corner_8dp
                )
            )

        } else {
            // For example, 3 buy and 1 sell give 3 / 4 * 100 = 75. Then 1 buy and 19 sell give 5,
            // which is clamped up to 15, so the smaller side always stays at least 15 wide.
            var buyWeight = (stockBean.getBuyBroker().toFloat() / (stockBean.getSellBroker() + stockBean.getBuyBroker()) * 100f)
            //买方占比限制在15到85之间
            buyWeight = min(max(buyWeight, 15f), 85f)

            bindBrokerBarWithWeight(holder, stockBean, buyWeight)
        }

        // The weights were changed on the existing params objects in place, which does not start a
        // layout pass by itself, so one is requested here.
        holder.countContainer.requestLayout()
    }

    /**
     * Shows both counts and gives the up frame buyBrokerWeight and the down frame the rest of 100.
     * The weights always sum to 100, matching the one-sided branches.
     */
    private fun bindBrokerBarWithWeight(holder: ViewHolder, stockBean: CallAuctionRankStockBean,
                                        buyBrokerWeight: Float
    ) {
        holder.upCount.text = stockBean.getBuyBroker().toString()
        holder.upCount.visibility = View.VISIBLE

        var layoutParams = holder.upCountFrame.layoutParams
        var linearLayoutParams: LinearLayout.LayoutParams? = if (layoutParams is LinearLayout.LayoutParams) {
            layoutParams
        } else {
            null
        }
        linearLayoutParams?.let {
            it.weight = buyBrokerWeight
        }

        // HxThemeManager.isRiseDownRedUp() decides which side is green and which is red. The up
        // side is green in that mode and red otherwise, and the down side is the reverse.
        if (HxThemeManager.isRiseDownRedUp()) {
            holder.upCountBg.setBackgroundResource(
                CommonThemeManager.getDrawableRes(
                    context,
                    if (ColorBlindnessManager.isColorBlindMode()) {
                        R.drawable.bg_rect_green_left_corner_8dp_color_blindness
                    } else {
                        R.drawable.bg_rect_green_left_corner_8dp
                    }
                )
            )
        } else {
            holder.upCountBg.setBackgroundResource(
                CommonThemeManager.getDrawableRes(
                    context,
                    R.drawable.bg_rect_red_left_corner_8dp
                )
            )
        }

        holder.downCount.text = stockBean.getSellBroker().toString()
        holder.downCount.visibility = View.VISIBLE

        var layoutParams2 = holder.downCountFrame.layoutParams
        var linearLayoutParams2: LinearLayout.LayoutParams? = if (layoutParams2 is LinearLayout.LayoutParams) {
            layoutParams2
        } else {
            null
        }
        linearLayoutParams2?.let {
            // With a clamped weight of 15, the down frame gets 85.
            it.weight = 100f - buyBrokerWeight
        }

        if (HxThemeManager.isRiseDownRedUp()) {
            holder.downCountBg.setBackgroundResource(
                CommonThemeManager.getDrawableRes(
                    context,
                    R.drawable.bg_rect_red_right_corner_8dp
                )
            )
        } else {
            holder.downCountBg.setBackgroundResource(
                CommonThemeManager.getDrawableRes(
                    context,
                    if (ColorBlindnessManager.isColorBlindMode()) R.drawable.bg_rect_green_right_corner_8dp_color_blindness
                    else R.drawable.bg_rect_green_right_corner_8dp
                )
            )
        }
    }

    /**
     * Takes effect the next time rows are bound, since the flag is read only in onBindViewHolder.
     */
    fun setUseLatestPrice(use: Boolean) {
        this.isUseLatestPrice = use
    }

    /**
     * Replaces the list reference only; item count and rows follow it the next time the
     * RecyclerView queries and binds.
     */
    fun setData(stockList: List<CallAuctionRankStockBean>?) {
        this.stockList = stockList
    }
}
