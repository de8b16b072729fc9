/*
 * Binds one list row of the Hong Kong call-auction movement list, showing either an individual
 * stock or a plate, and opens that item's detail page when the row is tapped. Once inflation
 * finishes, onFinishInflate looks up the child views, attaches a throttled click listener and
 * applies theme colors. The list then calls refreshView for each item, which stores the item in
 * the view tag and branches into the stock or plate binder. A tap reads the item back from the
 * tag, reports a tracking event and opens the detail frame.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.evtanix.android.base_common_ui.ShadowDrawable
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.entity.CallAuctionPlateData
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.entity.CallAuctionStockBean
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.entity.IStockData
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.utils.CallAuctionUtils
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.utils.OnThrottleClickListener
import com.evtanix.app.event.action.EQGotoUnknownFrameAction
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.theme.HxThemeManager
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.evtanix.util.HexinCBASUtil
import com.landevex.res.DimensHelper

/**
 * 港股竞价异动 个股/板块 信息组件
 */
class HKYDStockInfoComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var tvStockName: TextView                   // 股票名
    private lateinit var tvStockFlag: TextView                   // 股票标签

    private lateinit var tvRangeUp: TextView                     // 初始涨速
    private lateinit var tvRangeUpValue: TextView                // 初始涨速值

    private lateinit var tvRangeUpNew: TextView                  // 最新涨速
    private lateinit var tvRangeUpNewValue: TextView             // 最新涨速值

    private lateinit var rlProgressBar: RelativeLayout           // 涨跌比容器
    private lateinit var tvCountDown: TextView                   // 跌的数量
    private lateinit var tvCountUp: TextView                     // 涨的数量
    private lateinit var progressBar: GradientZhangDieView       // 涨跌比进度条

    private lateinit var llTitleContainer: LinearLayout          // 上层容器
    private lateinit var llShadowContainer: LinearLayout         // 阴影层容器
    private lateinit var llBottomTextContariner: LinearLayout    // 下层数据容器

    /**
     * The row's list index, kept only to build the tracking key in trackAndOpenStock; it is
     * overwritten on every refreshView.
     */
    private var position = 0

    /**
     * 填充list item数据
     */
    fun refreshView(stock: IStockData, position: Int) {
        // The click handler reads the item back from this tag, so a tap always acts on the most
        // recently bound item. An item that is neither type still updates the tag and position,
        // but the row keeps its previous text.
        tag = stock
        this.position = position
        if (stock is CallAuctionStockBean) {
            // Stock rows cap the name at half the row width and plate rows at 55%, leaving the
            // rest of the line for the flag.
            setStockNameMaxWidth(0.5)
            bindStockData(stock)
        } else if (stock is CallAuctionPlateData) {
            setStockNameMaxWidth(0.55)
            bindPlateData(stock)
        }
    }

    /** 组件获取到生成后的宽度 动态设置股票名称的最大宽度 */
    private fun setStockNameMaxWidth(maxWidthPercent: Double) {
        // Before the first measure pass measuredWidth is 0, so the existing max width is left in
        // place. For example, a 600px row gives a stock name at most 300px and a plate name at
        // most 330px.
        if (measuredWidth > 0) {
            tvStockName.setMaxWidth((measuredWidth * maxWidthPercent).toInt())
        }
    }

    /**
     * 绑定板块数据
     * @param plateDate 板块数据
     */
    private fun bindPlateData(plateDate: CallAuctionPlateData) {
        tvStockName.text = plateDate.plateName
        tvStockFlag.text = plateDate.plateType
        tvRangeUpValue.text = CallAuctionUtils.formatChangePercent(plateDate.averageProfit)
        tvRangeUpValue.setTextColor(CallAuctionUtils.getChangeColor(plateDate.averageProfit, context))
        // Rows are reused for both kinds of item, so each binder sets the ratio bar's visibility
        // itself. Here it is shown, and bindStockData hides it.
        rlProgressBar.visibility = View.VISIBLE
        // The bar is sized from the up, flat and down counts. The two labels below show only the
        // down and up counts.
        progressBar.updateLeftPercent(
            plateDate.upCount, plateDate.zeroCount,
            plateDate.downCount
        )
        tvCountDown.text = plateDate.downCount.toString()
        tvCountUp.text = plateDate.upCount.toString()
        updateRangeUpNew(plateDate.isHistory, plateDate.newProfit, plateDate.lastProfitPer)
        // The new text and max width can change the name's size, so a layout pass is requested.
        tvStockName.requestLayout()
    }

    /**
     * 绑定正股数据
     * @param stock 正股数据
     */
    private fun bindStockData(stock: CallAuctionStockBean) {
        rlProgressBar.visibility = View.GONE
        tvStockName.text = stock.stockName
        // Stock rows always show the same fixed flag string instead of a type that comes with the
        // data.
        tvStockFlag.setText(R.string.call_auction_ganggutong_zoushi_flag)
        tvRangeUpValue.text = CallAuctionUtils.formatChangePercent(stock.profitPer)
        tvRangeUpValue.setTextColor(CallAuctionUtils.getChangeColor(stock.profitPer, context))
        updateRangeUpNew(stock.isHistory, stock.newProfit, stock.lastProfitPer)
        tvStockName.requestLayout()
    }

    /**
     * 点击分发事件
     */
    private fun onViewClicked(view: View) {
        // The listener is set on the component itself, so view is this row. Without an IStockData
        // tag, for example a tap before the first refreshView, nothing happens.
        val stockBean = view.tag as? IStockData ?: return
        trackAndOpenStock(stockBean)
    }

    /**
     * 按是否历史数据，展示最新或历史涨速
     */
    private fun updateRangeUpNew(isHistory: Boolean, newProfitPer: String, lastProfitPer: String) {
        // The label and the value switch together. History data shows lastProfitPer under the
        // history label, and live data shows newProfitPer under the "new" label. The value is
        // colored by its own sign through getChangeColor.
        if (isHistory) {
            tvRangeUpNew.setText(R.string.call_auction_yidong_up_range_history)
            tvRangeUpNewValue.text = CallAuctionUtils.formatChangePercent(lastProfitPer)
            tvRangeUpNewValue.setTextColor(CallAuctionUtils.getChangeColor(lastProfitPer, context))
        } else {
            tvRangeUpNew.setText(R.string.call_auction_yidong_up_range_new)
            tvRangeUpNewValue.text = CallAuctionUtils.formatChangePercent(newProfitPer)
            tvRangeUpNewValue.setTextColor(CallAuctionUtils.getChangeColor(newProfitPer, context))
        }
    }

    /**
     * 隐藏板块的进度条
     */
    public fun hideProgressBar() {
        // Besides hiding the bar, this sets a 16dp bottom margin on the lower text row to close
        // the gap the bar leaves. It only changes the existing LayoutParams object and does not
        // call setLayoutParams.
        rlProgressBar.visibility = View.GONE
        val lps = llBottomTextContariner.layoutParams as LinearLayout.LayoutParams
        lps.bottomMargin = DimensHelper.getDimension(com.fennevex.R.dimen.dp_16).toInt()
    }

    /**
     * 上报埋点数据并打开详情
     */
    private fun trackAndOpenStock(stockBean: IStockData) {
        val name = stockBean.stockName
        // With a null or empty name there is no tracking call and no navigation.
        if (name.isNullOrEmpty()) return
        // The tracking key uses a 1-based index. For example, a stock at position 0 gives
        // "ggtjjzs.stock.1" and a plate at position 2 gives "bkjjyd.bankuai.3". Both are appended
        // to the container's cbasPrefix.
        val assScreen: String = if (stockBean is CallAuctionStockBean) {
            "ggtjjzs.stock.${position + 1}"
        } else {
            "bkjjyd.bankuai.${position + 1}"
        }
        // The frame id comes from switchFrame based on the item's market. The same value is used
        // both for the tracking call and as the target of the page jump.
        val gotoFrameAction = EQGotoUnknownFrameAction.switchFrame(5350, stockBean.marketId)
        HexinCBASUtil.sendGotoFrameCbas(
            HKCallAuctionContainer.cbasPrefix + assScreen,
            gotoFrameAction,
            null,
            true,
            stockBean.stockCode
        )
        // Navigation happens after the tracking event has been sent.
        openStockFrame(stockBean, gotoFrameAction)
    }

    /**
     * 打开详情
     */
    private fun openStockFrame(stockData: IStockData, frameId: Int) {
        // The detail page receives the name, code and market of the tapped item wrapped in an
        // EQBasicStockInfo parameter.
        val gotoAction: EQAction = EQGotoFrameAction(1, frameId)
        val eqBasicStockInfo =
            EQBasicStockInfo(stockData.stockName, stockData.stockCode, stockData.marketId)
        gotoAction.setParam(EQGotoParam(1, eqBasicStockInfo))
        AppProvider.startPage(context, gotoAction)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Every view field is lateinit and is assigned in bindViews, so it must run before
        // initTheme. Calling any binder or initTheme earlier throws
        // UninitializedPropertyAccessException.
        bindViews()
        initTheme()
    }

    private fun bindViews() {
        tvStockName = findViewById(R.id.tv_yidong_component_title)
        tvStockFlag = findViewById(R.id.tv_yidong_component_flag)
        tvRangeUp = findViewById(R.id.tv_yidong_component_up_range)
        tvRangeUpValue = findViewById(R.id.tv_yidong_component_up_range_value)
        tvRangeUpNew = findViewById(R.id.tv_yidong_component_up_range_new)
        tvRangeUpNewValue = findViewById(R.id.tv_yidong_component_up_range_value_new)
        rlProgressBar = findViewById(R.id.rl_progressbar)
        tvCountDown = findViewById(R.id.tv_count_down)
        tvCountUp = findViewById(R.id.tv_count_up)
        progressBar = findViewById(R.id.gradient)
        llTitleContainer = findViewById(R.id.ll_yidong_component_title)
        llShadowContainer = findViewById(R.id.ll_shadow)
        llBottomTextContariner = findViewById(R.id.ll_yidong_component_up_range_new)
        // The click listener is the throttled variant, so a burst of taps goes through
        // onThrottleClick rather than opening the page every time.
        setOnClickListener(object : OnThrottleClickListener {
            override fun onThrottleClick(view: View) {
                onViewClicked(view)
            }
        })
    }

    /**
     * 初始化皮肤
     */
    public fun initTheme() {
        // initTheme is public so it can be called again when the theme changes. It only resets
        // colors and backgrounds and does not touch the bound data.
        llShadowContainer.setBackgroundResource(CommonThemeManager.getDrawableRes(context, R.drawable.ffffff_8dp_corner))
        tvStockName.setTextColor(CommonThemeManager.getColor(context, com.fennevex.R.color.gray_323232))
        tvStockFlag.setTextColor(CommonThemeManager.getColor(context, com.fennevex.R.color.add_account_text))
        // The flag background depends on the rise/fall color convention reported by
        // HxThemeManager: green when isRiseDownRedUp is true, red otherwise.
        if (HxThemeManager.isRiseDownRedUp()) {
            tvStockFlag.setBackgroundResource(CommonThemeManager.getDrawableRes(context, R.drawable.bg_rect_green_corner_1dp))
        } else {
            tvStockFlag.setBackgroundResource(CommonThemeManager.getDrawableRes(context, R.drawable.bg_rect_red_corner_1dp))
        }
        tvRangeUp.setTextColor(CommonThemeManager.getColor(context, com.fennevex.R.color.gray_999999))
        // This is only a default color. The binders recolor both value fields by sign each time
        // they bind an item.
        tvRangeUpValue.setTextColor(CommonThemeManager.getColor(context, com.fennevex.R.color.add_account_text))
        tvRangeUpNew.setTextColor(CommonThemeManager.getColor(context, com.fennevex.R.color.gray_999999))
        tvRangeUpNewValue.setTextColor(CommonThemeManager.getColor(context, com.fennevex.R.color.add_account_text))
        tvCountDown.setTextColor(CommonThemeManager.getColor(context, com.fennevex.R.color.green_009900))
        tvCountUp.setTextColor(CommonThemeManager.getColor(context, com.fennevex.R.color.add_account_text))

        // The ratio bar's own colors are reset first, and then its middle segment is set to the
        // gray used for neutral text.
        progressBar.initProgressTheme()
        progressBar.setMiddleColor(CommonThemeManager.getColor(context, com.fennevex.R.color.gray_999999))
        // The constructor takes 4dp and 8dp pixel offsets, and the resulting drawable becomes the
        // shadow container's background.
        val shadowDrawable = ShadowDrawable(
            DimensHelper.getDimensionPixelOffset(com.fennevex.R.dimen.dp_4),
            DimensHelper.getDimensionPixelOffset(com.fennevex.R.dimen.dp_8)
        )
        shadowDrawable.setShadowColor(CommonThemeManager.getColor(context, com.fennevex.R.color.shadow))
        llShadowContainer.background = shadowDrawable
    }
}
