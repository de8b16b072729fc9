/*
 * Shows two ranked stock lists, selected by a pair of tabs, in one shared RecyclerView, plus a
 * help dialog, row-tap navigation and screenshot sharing. refreshView stores the top and down
 * lists from a CallAuctionRankBean. In history mode the table shows at once. In live mode it stays
 * hidden until updateStockInfo merges quote data, re-sorts both lists and reveals it. currentTab
 * decides which list the single RankAdapter holds, which tab is styled as selected, and how many
 * rows resetRecyclerViewHeight sizes the list for. Every click goes through the
 * OnThrottleClickListener default onClick and is dispatched by view id in onThrottleClick.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.adapter.RankAdapter
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.entity.CallAuctionRankBean
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.entity.CallAuctionRankStockBean
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.entity.CallAuctionStockBean
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.entity.IStockData
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.interfaces.ICallAuctionUIController
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.utils.CallAuctionUtils
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.utils.OnThrottleClickListener
import com.evtanix.app.event.action.EQGotoUnknownFrameAction
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.share.ShareManager
import com.evtanix.ifind.share.ShareUtil
import com.evtanix.ifind.share.model.ShareModel
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.evtanix.util.HexinCBASUtil
import com.landevex.dialog.DialogFactory
import com.landevex.dialog.HexinDialog
import com.landevex.res.DimensHelper
import com.fennevex.R

/**
 * 竞价异动 - 排行组件
 */
class HKCallAuctionRankComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ICallAuctionUIController, OnThrottleClickListener {

    // 是否已填充过股票数据，用于控制表格可见性
    private var hasData = false

    /**
     * Bound in initView from onFinishInflate; touching any of these before inflation finishes
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var tvTitle: TextView
    private lateinit var tvTime: TextView
    private lateinit var tvPriceTitle: TextView
    private lateinit var llTableContainer: LinearLayout
    private lateinit var rlRvTitleContainer: RelativeLayout
    private lateinit var tvTabTop: TextView
    private lateinit var tvTabDown: TextView
    private lateinit var tvSellBuyCount: TextView
    private lateinit var ivShare: ImageView
    private lateinit var recyclerView: RecyclerView
    private lateinit var vDivider: View

    /**
     * Replaced on every refreshView call and set to null when the bean is null; updateStockInfo
     * can sort them in place.
     */
    private var topList: List<CallAuctionRankStockBean>? = null
    private var downList: List<CallAuctionRankStockBean>? = null

    /**
     * Either TAB_TOP or TAB_DOWN; it starts on TAB_TOP, so the top list is the one shown first.
     */
    private var currentTab = TAB_TOP

    /**
     * initView must come first because initTheme colours the views it binds and applies the tab
     * style.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
        initTheme()
    }

    /**
     * Runs at inflation and again through resetTheme, so every colour here follows the current
     * theme.
     */
    private fun initTheme() {
        tvTitle.setTextColor(CommonThemeManager.getColor(context, R.color.gray_323232))
        tvTime.setTextColor(CommonThemeManager.getColor(context, R.color.gray_999999))
        ivShare.setImageResource(
            CommonThemeManager.getDrawableRes(
                context,
                com.evtanix.ifind.android.R.drawable.common_share_btn
            )
        )
        // The tab style is reapplied on theme changes to match currentTab.
        if (currentTab == TAB_TOP) applyTopTabStyle() else applyDownTabStyle()
        // Divider colour is also theme-driven; shareScreenshot hides this divider only while it
        // captures.
        vDivider.setBackgroundColor(
            CommonThemeManager.getColor(
                context,
                com.evtanix.ifind.android.R.color.color_f5f5f5_171616
            )
        )
    }

    /**
     * Resolves views from ids in several resource packages, all expected in the inflated layout.
     */
    private fun initView() {
        tvTitle = findViewById(com.evtanix.ifind.android.R.id.tv_yidong_title)
        tvTime = findViewById(com.evtanix.ifind.android.R.id.tv_yidong_time)
        tvPriceTitle = findViewById(com.evtanix.ifind.android.R.id.tv_stock_price_title)
        llTableContainer = findViewById(com.evtanix.ifind.android.R.id.ll_rank_table)
        rlRvTitleContainer = findViewById(com.evtanix.ifind.android.R.id.layout_rank_title)
        tvTabTop = findViewById(com.evtanix.ifind.android.R.id.tv_tab_top)
        tvTabDown = findViewById(com.evtanix.ifind.android.R.id.tv_tab_down)
        tvSellBuyCount = findViewById(com.evtanix.ifind.android.R.id.tv_sell_buy_count)
        recyclerView = findViewById(R.id.recycler_view)
        ivShare = findViewById(com.evtanix.form.R.id.iv_share)
        vDivider = findViewById(R.id.v_divider)
        // Tab 点击监听
        tvTabTop.setOnClickListener(this)
        tvTabDown.setOnClickListener(this)
        // 分享按钮点击监听
        ivShare.setOnClickListener(this)
        tvSellBuyCount.setOnClickListener(this)

        // The adapter is created once, while topList is still null, so it starts empty until
        // refreshView or updateStockInfo pushes a list; this component is passed in as a
        // constructor argument.
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = RankAdapter(context, topList, this)

        // Keeps the table hidden until data arrives.
        setTableVisible(false)
    }

    /**
     * Defers to the interface's default onClick instead of handling the view here; per-view work
     * lives in onThrottleClick.
     */
    override fun onClick(v: View?) {
        super<OnThrottleClickListener>.onClick(v)
    }

    /**
     * Dispatches on view id; ids not listed are ignored.
     */
    override fun onThrottleClick(view: View) {
        when (view.id) {
            // 上方 Tab
            com.evtanix.ifind.android.R.id.tv_tab_top -> selectTopTab()

            // 下方 Tab
            com.evtanix.ifind.android.R.id.tv_tab_down -> selectDownTab()

            // 买卖说明
            com.evtanix.ifind.android.R.id.tv_sell_buy_count -> {
                // Records the help-button behaviour event before opening the dialog.
                HexinCBASUtil.sendBehaviorCbas(
                    HKCallAuctionContainer.cbasPrefix + "des2",
                    true
                )
                showHelpDialog()
            }

            // 股票行点击
            com.evtanix.ifind.android.R.id.rl_item_call_auction_rank -> {
                // Row views must carry two tags: the adapter position as an Int under the row id
                // key, and the bean as the plain tag; any other type throws ClassCastException.
                val position = view.getTag(com.evtanix.ifind.android.R.id.rl_item_call_auction_rank) as Int
                val bean = view.tag as CallAuctionRankStockBean
                openStock(position, bean)
            }

            // 分享按钮
            com.evtanix.form.R.id.iv_share -> shareScreenshot()
        }
    }

    /**
     * 点击上方 Tab
     */
    private fun selectTopTab() {
        // Re-tapping the active tab does nothing: no event is sent and the list is not rebound.
        if (currentTab != TAB_TOP) {
            HexinCBASUtil.sendBehaviorCbas(
                HKCallAuctionContainer.cbasPrefix + "kankong.kanduo",
                true
            )
            currentTab = TAB_TOP
            applyTopTabStyle()
            (recyclerView.adapter as RankAdapter).apply {
                setData(topList)
                notifyDataSetChanged()
            }
        }
    }

    /**
     * 点击下方 Tab
     */
    private fun selectDownTab() {
        // Mirror of selectTopTab for the down list, also a no-op when already selected.
        if (currentTab != TAB_DOWN) {
            HexinCBASUtil.sendBehaviorCbas(
                HKCallAuctionContainer.cbasPrefix + "kanduo.kankong",
                true
            )
            currentTab = TAB_DOWN
            applyDownTabStyle()
            (recyclerView.adapter as RankAdapter).apply {
                setData(downList)
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Recolours the views, then rebinds rows so they can pick up the new theme.
     */
    override fun resetTheme() {
        initTheme()
        recyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * 跳转到股票详情页
     */
    private fun openStock(position: Int, stockBean: CallAuctionRankStockBean) {
        // Event ids use a 1-based rank, e.g. position 0 gives "jjydphb.stock.1".
        val eventId = "jjydphb." + "stock." + (position + 1)
        // The frame id is derived from the stock's marketId, and the same id is used both for the
        // event and for navigation.
        val frameId = EQGotoUnknownFrameAction.switchFrame(5350, stockBean.marketId)
        HexinCBASUtil.sendGotoFrameCbas(
            HKCallAuctionContainer.cbasPrefix + eventId,
            frameId, null, true, stockBean.stockCode
        )

        // Builds a goto-frame action carrying the stock's name, code and market, then asks
        // AppProvider to open the page.
        val id: EQAction = EQGotoFrameAction(1, frameId)
        val eqBasicStockInfo = EQBasicStockInfo(
            stockBean.stockName, stockBean.stockCode, stockBean.marketId
        )
        id.param = EQGotoParam(1, eqBasicStockInfo)
        AppProvider.startPage(context, id)
    }

    /**
     * 显示买卖说明弹框
     */
    private fun showHelpDialog() {
        // Inflated without a parent, so the dialog supplies the container.
        val promptView: View = LayoutInflater.from(context)
            .inflate(com.evtanix.ifind.android.R.layout.dialog_call_auction_rank_help, null)
        val textView = promptView.findViewById<TextView>(com.evtanix.ifind.android.R.id.dialog_prompt)
        textView.setText(com.evtanix.ifind.android.R.string.call_auction_buy_sell_broker_desc)
        textView.setTextColor(
            CommonThemeManager.getColor(
                textView.context, R.color.gray_323232
            )
        )
        // One-button dialog whose ok_btn listener dismisses it through the companion helper.
        val dialog = DialogFactory.getNoTitleOneBtnDialog(
            context, promptView, context.getString(com.evtanix.ifind.android.R.string.know)
        )
        val tv = dialog.findViewById<TextView>(R.id.ok_btn)
        tv.setOnClickListener { view -> dismissDialog(dialog, view) }
        dialog.show()
    }

    /**
     * 控制表格、标题、列表及分享按钮的可见性
     */
    private fun setTableVisible(visible: Boolean) {
        // Toggles these four together; title, time and tabs are not touched here.
        llTableContainer.visibility = if (visible) VISIBLE else GONE
        rlRvTitleContainer.visibility = if (visible) VISIBLE else GONE
        recyclerView.visibility = if (visible) VISIBLE else GONE
        ivShare.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * 截图并分享
     */
    private fun shareScreenshot() {
        // Before capture the divider is hidden and the view gets a white background so the
        // screenshot is opaque; both are undone right after capture.
        vDivider.visibility = View.INVISIBLE
        setBackgroundColor(
            CommonThemeManager.getColor(
                context, R.color.white_FFFFFF
            )
        )
        // 分享
        HexinCBASUtil.sendBehaviorCbas(
            HKCallAuctionContainer.cbasPrefix + "jjydphb.share",
            true
        )
        // Capture happens synchronously between the temporary style change and its undo; the
        // background is then cleared to null rather than restored to an earlier value.
        val pictureBitmap: Bitmap = HexinUtils.captureView(this)
        background = null
        vDivider.visibility = View.VISIBLE

        // Each string is a share channel key handed to ShareManager.
        val manager = ShareManager(
            context,
            arrayOf(
                "share_supercall",
                "share_wechat",
                "share_wechat_friend",
                "share_weibo",
                "share_qq",
                "share_save_photo"
            )
        )
        val shareModel = ShareModel()
        shareModel.mediaType = 3
        // The captured bitmap gets a top banner appended before being set on the model.
        shareModel.setBitmapWithDefault(
            ShareUtil.appendTopBanner(
                context,
                pictureBitmap
            ), false
        )
        shareModel.shareWay = 16
        shareModel.hideDialog = true
        manager.setShareModel(shareModel)
        manager.showDefaultShareDialog()
    }

    /**
     * 填充表格
     */
    fun refreshView(rankBean: CallAuctionRankBean?, isHistory: Boolean) {
        // Both lists are replaced even when the bean is null, which leaves them null.
        topList = rankBean?.topList
        downList = rankBean?.downList
        // History mode shows the table immediately, uses the history price title and tells the
        // adapter to use the latest-price flag. hasData is cleared so a later live updateStockInfo
        // runs its reveal step again.
        if (isHistory) {
            hasData = false
            setTableVisible(true)
            tvPriceTitle.setText(com.evtanix.ifind.android.R.string.call_auction_last_price)
            updateAdapter(true)
        } else {
            // Live mode only swaps the column title; rows are rebound when updateStockInfo runs.
            tvPriceTitle.setText(R.string.weituo_zuixinjia)
            // 尚未填充股票数据时保持表格隐藏
            if (!hasData) {
                setTableVisible(false)
            }
        }
    }

    // RecyclerView 共用同一个 Adapter
    private fun updateAdapter(isHistory: Boolean) {
        (recyclerView.adapter as? RankAdapter)?.let {
            // Feeds the current tab's list, so after a tab switch the shared adapter always shows
            // the matching list.
            it.setData(if (currentTab == TAB_TOP) topList else downList)
            it.setUseLatestPrice(isHistory)
            it.notifyDataSetChanged()
        }
    }

    /**
     * Hides the table and clears hasData, so the next updateStockInfo reveals it again.
     */
    override fun showEmptyView() {
        hasData = false
        setTableVisible(false)
    }

    /**
     * 更新股票信息
     */
    fun updateStockInfo(stockMap: Map<String, IStockData>) {
        // 数据填充
        CallAuctionUtils.fillStockData(topList, stockMap)
        // After both lists are filled from stockMap, each is sorted in place by parsed newProfit,
        // highest first, but only if it is a runtime ArrayList. Every element is cast to
        // CallAuctionStockBean. Parsed values 3.2, -1.0 and 0.5 end up in the order 3.2, 0.5,
        // -1.0.
        CallAuctionUtils.fillStockData(downList, stockMap)
        (topList as? ArrayList)?.sortByDescending { CallAuctionUtils.parseChangeValue((it as CallAuctionStockBean).newProfit) }
        (downList as? ArrayList)?.sortByDescending { CallAuctionUtils.parseChangeValue((it as CallAuctionStockBean).newProfit) }
        // 数据填充完成后刷新列表
        updateAdapter(false)
        // The table is revealed only on the first fill after it was hidden; later updates just
        // rebind rows.
        if (!hasData) {
            hasData = true
            setTableVisible(true)
        }
    }

    /**
     * 重置 RecyclerView 高度，与列表行数匹配
     */
    fun resetRecyclerViewHeight() {
        // Acts only on ConstraintLayout.LayoutParams; with any other params type nothing changes.
        val layoutParams = recyclerView.layoutParams
        val params = if (layoutParams is ConstraintLayout.LayoutParams) layoutParams else null
        params?.let {
            // Null lists count as zero rows, giving a height of 0.
            val itemCount = if (currentTab == TAB_TOP) topList?.size ?: 0 else downList?.size ?: 0
            // Height is row count times the dp_48 pixel size, e.g. 10 rows at 144 px per row gives
            // 1440.
            it.height = itemCount * DimensHelper.getDimensionPixelSize(R.dimen.dp_48).toInt()
        }
    }

    private fun applyTopTabStyle() {
        // The height is recomputed only when the two lists differ in size, since equal sizes
        // already give the same height; this also runs from initTheme.
        if (topList?.size != downList?.size)
            resetRecyclerViewHeight()

        // The selected tab gets the select colour and the red left-corner background; the other
        // tab gets grey.
        tvTabTop.setTextColor(
            CommonThemeManager.getColor(
                context,
                com.evtanix.ifind.android.R.color.color_call_auction_zhishu_select
            )
        )
        tvTabTop.setBackgroundResource(
            CommonThemeManager.getDrawableRes(
                context,
                com.evtanix.ifind.android.R.drawable.bg_rect_red_left_corner_2dp
            )
        )
        tvTabDown.setTextColor(
            CommonThemeManager.getColor(
                context,
                R.color.gray_666666
            )
        )
        tvTabDown.setBackgroundResource(
            CommonThemeManager.getDrawableRes(
                context,
                com.evtanix.ifind.android.R.drawable.bg_rect_gray_right_corner_2dp
            )
        )
    }

    private fun applyDownTabStyle() {
        // Same height rule as applyTopTabStyle.
        if (topList?.size != downList?.size)
            resetRecyclerViewHeight()
        // Inverse of applyTopTabStyle: the down tab gets the select colour and the red
        // right-corner background.
        tvTabTop.setTextColor(
            CommonThemeManager.getColor(
                context,
                R.color.gray_666666
            )
        )
        tvTabTop.setBackgroundResource(
            CommonThemeManager.getDrawableRes(
                context,
                com.evtanix.ifind.android.R.drawable.bg_rect_gray_left_corner_2dp
            )
        )
        tvTabDown.setTextColor(
            CommonThemeManager.getColor(
                context,
                com.evtanix.ifind.android.R.color.color_call_auction_zhishu_select
            )
        )
        tvTabDown.setBackgroundResource(
            CommonThemeManager.getDrawableRes(
                context,
                com.evtanix.ifind.android.R.drawable.bg_rect_red_right_corner_2dp
            )
        )
    }

    /**
     * Tab values compared against currentTab.
     */
    companion object {
        private const val TAB_TOP = 0
        private const val TAB_DOWN = 1

        /**
         * Dismisses the help dialog; wired to its ok button in showHelpDialog.
         */
        private fun dismissDialog(dialog: HexinDialog, view: View) {
            dialog.dismiss()
        }
    }
}
