/*
 * Builds a quick-settings dialog for one stock, with two three-column grids of indicators and a
 * vertical list of signal entries. Construction inflates the layout, attaches adapters to three
 * mutable lists that this class owns, and wraps the view in a DialogPlus. The lists stay empty
 * until setStockInfo or refreshLists fills them with the stock's allowed entries, so one of these
 * should run before show. Tapping an item, the close icon, the bottom row or cancelling the dialog
 * leads to dismiss, and the DialogPlus dismiss callback passes the event on to the registered
 * IOnDismissListener.
 */
package com.evtanix.android.biz_quote.indicator.techframe.main.ui

import android.content.Context
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evtanix.android.base_common_ui.ThemeDrawableTextView
import com.evtanix.android.base_common_util.GlobalHandler
import com.evtanix.android.base_common_util.StockMarketUtils
import com.evtanix.android.biz_hangqing.gmg.gangmeigu.usetf.widget.GridSpacingItemDecoration
import com.evtanix.android.biz_quote.charts.curve.data.BandRadarModel
import com.evtanix.android.biz_quote.indicator.IndicatorItem
import com.evtanix.android.biz_quote.indicator.manager.MainIndicatorManager
import com.evtanix.android.biz_quote.indicator.process.formula.LocalFormulaConfig
import com.evtanix.android.biz_quote.indicator.techframe.main.event.OnItemClickListener
import com.evtanix.android.biz_quote.indicator.techframe.main.helper.MainIndicatorActionHelper
import com.evtanix.android.biz_quote.indicator.techframe.main.helper.MainIndicatorCbasHelper
import com.evtanix.android.biz_quote.indicator.techframe.main.helper.MainIndicatorSettingUtil
import com.evtanix.android.biz_quote.indicator.techframe.main.model.IndicatorEditModel
import com.evtanix.android.biz_quote.tech_api.IOnDismissListener
import com.evtanix.android.biz_quote.tech_api.IQuickSettingDialog
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.uicomponents.common.CommonDivider
import com.evtanix.uicomponents.dialogplus.DefaultHolder
import com.evtanix.uicomponents.dialogplus.DialogPlus
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.fennevex.R

/**
 * All lateinit views, adapters and dialogPlus are assigned by setupView during construction, so
 * the public methods find them initialized.
 */
class MainQuickSettingDialog(private val context: Context) : IQuickSettingDialog {
    private lateinit var dialogPlus: DialogPlus

    private lateinit var rvMainIndicator: RecyclerView
    private lateinit var mainIndicatorAdapter: MainQuickSettingAdapter
    /**
     * This same list instance is given to mainIndicatorAdapter, and refreshLists changes it in
     * place with clear and addAll rather than replacing it, so notifyDataSetChanged makes the
     * adapter show the new contents.
     */
    private  val mainIndicatorList = mutableListOf<IndicatorItem>()

    private lateinit var klineTypeText: ThemeDrawableTextView
    private lateinit var rvKlineType: RecyclerView
    private lateinit var klineTypeAdapter: MainQuickSettingAdapter
    /**
     * Shared with klineTypeAdapter in the same way as mainIndicatorList, and refilled in place by
     * refreshLists.
     */
    private  val klineIndicatorList = mutableListOf<IndicatorItem>()

    private lateinit var rvSignal: RecyclerView
    /**
     * Shared with signalAdapter and rebuilt in place from buildSignalList on every refresh.
     */
    private  val signalList = mutableListOf<IndicatorEditModel>()
    private lateinit var signalAdapter: SignalAdapter

    /**
     * Stays 0 until setIndicatorType runs, and reaches the grid adapters only when refreshLists
     * runs, so it should be set before the stock is applied.
     */
    private var indicatorType: Int = 0
    private var stockInfo: EQBasicStockInfo? = null
    private var dismissListener: IOnDismissListener? = null

    /**
     * One listener instance serves all three adapters, so a click on any grid or signal item
     * closes the dialog.
     */
    private val onItemClickListener = object : OnItemClickListener {
        override fun onItemClick() {
            dismiss()
        }
    }
    /**
     * Runs setupView so that dialogPlus exists before show, dismiss, isShowing or onBackground
     * read it.
     */
    init {
        setupView()
    }


    /**
     * Cancel and item-click callbacks both go through dismiss(), which does nothing if the dialog
     * is already hidden, and the dismiss callback is where the external dismissListener is told.
     */
    private fun createDialog(contentView: View) {
        val holder = DefaultHolder(contentView)
        dialogPlus = DialogPlus.newBuilder(context)
            .setOnCancelListener { _, _ -> dismissDialog(this) }
            .setHolder(holder)
            .setCancelable(true)
            .setBackgroundColorRes(R.color.clip_title_bg_color)
            .setOnItemClickListener { dialog, item -> dismissOnItemClick(this, dialog, item) }
            .setOnDismissListener{ notifyDismiss(this, it)  }
            .createNoBGDialog()

    }

    private fun getThemeColor(colorId: Int): Int {
        return CommonThemeManager.getColor(context ,colorId)
    }

    /**
     * Applies theme-dependent drawables to the gap view and the settings icon, and makes the
     * bottom row open the indicator frame.
     */
    private fun initChrome(dialog: View) {
        dialog.findViewById<View>(com.evtanix.ifind.android.R.id.view_dialog_gap).apply {
            setBackgroundResource(CommonThemeManager.getDrawableRes(context, com.evtanix.ifind.android.R.drawable.bg_quick_setting_gap))
        }
        dialog.findViewById<ImageView>(com.evtanix.ifind.android.R.id.iv_indicator_setting).apply {
            setImageResource(CommonThemeManager.getDrawableRes(this@MainQuickSettingDialog.context, com.evtanix.ifind.android.R.drawable.icon_quick_setting))
        }
        dialog.findViewById<View>(com.evtanix.ifind.android.R.id.rl_dialog_bottom).apply {
            setOnClickListener { onBottomClick(this@MainQuickSettingDialog, it) }
        }
    }

    /**
     * The view is fully configured first, meaning lists and chrome, and the DialogPlus is created
     * last so that it wraps the finished view.
     */
    fun setupView() {
        val dialogView = View.inflate(context, com.evtanix.ifind.android.R.layout.main_indicator_quick_setting_dialog, null)
        dialogView.setBackgroundColor(getThemeColor(com.evtanix.ifind.android.R.color.color_ffffff_1c1c1c))
        dialogView.setBackgroundResource(CommonThemeManager.getDrawableRes(dialogView.context, com.evtanix.ifind.android.R.drawable.main_quick_setting_bg))
        dialogView.findViewById<ImageView>(com.evtanix.ifind.android.R.id.dialog_close).apply {
            setImageResource(CommonThemeManager.getDrawableRes(this.context, com.evtanix.ifind.android.R.drawable.main_quick_setting_close))
            setOnClickListener { onCloseClick(this@MainQuickSettingDialog, it) }
        }

        initRecyclerViews(dialogView)

        initChrome(dialogView)

        createDialog(dialogView)
    }

    private fun onCloseClick(dialog: MainQuickSettingDialog, view: View) {
        dialog.dismiss()
    }

    /**
     * Reports the click and closes this dialog before opening the indicator frame with argument 1.
     */
    private fun onBottomClick(dialog: MainQuickSettingDialog, view: View) {
        MainIndicatorCbasHelper.reportIndexSetClick()
        dialog.dismiss()
        MainIndicatorActionHelper.openIndicatorFrame(1)
    }

    override fun bindView(view: View) {

    }

    /**
     * Stores the stock and fills all three lists right away, using whatever indicatorType is
     * current at that moment.
     */
    override fun setStockInfo(eqBasicStockInfo: EQBasicStockInfo) {
        stockInfo = eqBasicStockInfo
        refreshLists(eqBasicStockInfo)
    }

    override fun setOnDismissListener(dismissListener: IOnDismissListener) {
        this.dismissListener = dismissListener
    }

    /**
     * Both grids use SPAN_COUNT columns with dp_8 spacing, and the signal list is a vertical
     * linear list separated by a themed CommonDivider.
     */
    private fun initRecyclerViews(view: View) {
        mainIndicatorAdapter = MainQuickSettingAdapter(context, mainIndicatorList, onItemClickListener)
        rvMainIndicator = view.findViewById(com.evtanix.ifind.android.R.id.rv_main_indicator)
        rvMainIndicator.layoutManager = getGridLayoutManager()
        rvMainIndicator.addItemDecoration(
            GridSpacingItemDecoration(
                SPAN_COUNT,
                rvMainIndicator.context.resources.getDimensionPixelOffset(R.dimen.dp_8), false
            )
        )
        rvMainIndicator.adapter = mainIndicatorAdapter

        klineTypeText = view.findViewById(com.evtanix.ifind.android.R.id.text_kline_type)
        klineTypeAdapter = MainQuickSettingAdapter(context, klineIndicatorList, onItemClickListener)
        rvKlineType = view.findViewById(com.evtanix.ifind.android.R.id.rv_kline_type)
        rvKlineType.layoutManager = getGridLayoutManager()
        rvKlineType.addItemDecoration(
            GridSpacingItemDecoration(SPAN_COUNT,
            rvKlineType.context.resources.getDimensionPixelOffset(R.dimen.dp_8), false)
        )
        rvKlineType.adapter = klineTypeAdapter

        signalAdapter = SignalAdapter(context, signalList, onItemClickListener)
        rvSignal = view.findViewById(com.evtanix.ifind.android.R.id.rv_signal_item)
        rvSignal.layoutManager = LinearLayoutManager(rvSignal.context, LinearLayoutManager.VERTICAL, false)
        rvSignal.addItemDecoration(CommonDivider(1, getThemeColor(com.evtanix.ifind.android.R.color.color_eeeeee_2e2e2e)))
        rvSignal.adapter = signalAdapter
    }

    private fun showDialog(dialog: MainQuickSettingDialog) {
        dialog.dialogPlus.show()
    }

    /**
     * The isShowing check runs on the caller's thread, while the actual show is posted through
     * GlobalHandler to the UI thread.
     */
    override fun show() {
        if (!dialogPlus.isShowing) {
            GlobalHandler.runOnUiThread { showDialog(this) }
        }
    }

    /**
     * The guard makes repeated dismiss calls, for example from an item click followed by the
     * cancel callback, do nothing once the dialog is hidden.
     */
    override fun dismiss() {
        if (dialogPlus.isShowing) {
            dialogPlus.dismiss()
        }
    }

    override fun isShowing(): Boolean {
        return dialogPlus.isShowing
    }

    /**
     * Unlike dismiss(), this calls dialogPlus.dismiss() without checking isShowing first.
     */
    override fun onBackground() {
        dialogPlus.dismiss()
    }

    fun setIndicatorType(rid: Int) {
        indicatorType = rid
    }

    /**
     * The main grid is filtered from MainIndicatorManager's main list model and the K-line grid
     * from its sub list model, and both adapters receive the stock and indicatorType before they
     * are notified. The signal list is rebuilt on every call.
     */
    fun refreshLists(stock: EQBasicStockInfo) {
        mainIndicatorList.clear()
        mainIndicatorList.addAll(filterIndicators(stock,
            MainIndicatorManager.getMainListModel().indicatorList))
        mainIndicatorAdapter.apply {
            setStockInfo(stock)
            setIndicatorType(indicatorType)
            notifyDataSetChanged()
        }

        klineIndicatorList.clear()
        klineIndicatorList.addAll(filterIndicators(stock,
            MainIndicatorManager.getSubListModel().indicatorList))
        // The K-line header and grid appear only when more than one item survives filtering. For
        // example, 1 item sets both to GONE and skips the adapter refresh, while 2 items makes
        // both VISIBLE.
        val isShowKline = klineIndicatorList.size > 1
        klineTypeText.visibility = if (isShowKline) View.VISIBLE else View.GONE
        rvKlineType.visibility = if (isShowKline) View.VISIBLE else View.GONE
        if (isShowKline) {
            klineTypeAdapter.apply {
                setStockInfo(stock)
                setIndicatorType(indicatorType)
                notifyDataSetChanged()
            }
        }

        signalList.clear()
        signalList.addAll(buildSignalList(stock))
        signalAdapter.notifyDataSetChanged()
    }
    /**
     * Every position spans 1 of SPAN_COUNT columns, so items fill rows of three. Each RecyclerView
     * needs its own instance because a layout manager can be attached to only one RecyclerView.
     */
    fun getGridLayoutManager(): GridLayoutManager {
        return GridLayoutManager(context, SPAN_COUNT).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return 1 // Each item occupies one column
                }
            }
        }
    }

    /**
     * Keeps the built-in indicators that are allowed for the stock; other keys are resolved by MainIndicatorManager.
     */
    fun filterIndicators(stockInfo: EQBasicStockInfo, indicatorList: List<IndicatorItem>): List<IndicatorItem> {
        // Input order is kept. Some keys are always kept, others need a permission check, a market
        // check, or both. For example, QSX is dropped if either isQsxPermitted or isY1Market is
        // false. A key that is always kept and appears twice in the input also appears twice in
        // the output.
        val filteredList = mutableListOf<IndicatorItem>()
        for (indicator in indicatorList) {
            when (indicator.key) {
                "Default" -> filteredList.add(indicator)
                "KLINE_SELF" -> filteredList.add(indicator)
                "ENE" -> filteredList.add(indicator)
                "QSX" -> if (MainIndicatorSettingUtil.isQsxPermitted()&& StockMarketUtils.isY1Market(stockInfo.marketId)) filteredList.add(indicator)
                "BOLL" -> filteredList.add(indicator)
                "GSCL" -> if (MainIndicatorSettingUtil.isGsPermitted()) filteredList.add(indicator)
                "JCMM" -> if (MainIndicatorSettingUtil.isJcmmPermitted() && StockMarketUtils.isY1Market(stockInfo.marketId)) filteredList.add(indicator)
                "SXJC" -> if (MainIndicatorSettingUtil.isSxjcPermitted() && StockMarketUtils.isU1Market(stockInfo.marketId)) filteredList.add(indicator)
                "AINXX" -> if (MainIndicatorSettingUtil.isAinxxPermitted() && LocalFormulaConfig.isSupportedInMarket(
                        "AINXX", stockInfo.marketId)) filteredList.add(indicator)
                "EXPMA" -> filteredList.add(indicator)
                "KLINE" -> filteredList.add(indicator)
                "AIJGYT"-> if (MainIndicatorSettingUtil.isAijgytPermitted() && LocalFormulaConfig.isSupportedInMarket(
                        "AIJGYT", stockInfo.marketId)) filteredList.add(indicator)
                "GSCLAI" -> if (MainIndicatorSettingUtil.isGsaiPermitted() && LocalFormulaConfig.isSupportedInMarket(
                    "GSCLAI", stockInfo.marketId)) filteredList.add(indicator)
                else -> {
                    // Unrecognized keys are given the output list itself, so MainIndicatorManager
                    // decides whether to append them.
                    MainIndicatorManager.collectRemoteIndicator(stockInfo, indicator, filteredList)
                }
            }
        }
        return filteredList
    }

    /**
     * Builds the signal items available for the given stock, in display order.
     */
    fun buildSignalList(stockInfo: EQBasicStockInfo): List<IndicatorEditModel> {
        // Entries are added in a fixed order: ZYZS, BDLD, SQJZ, DK. SQJZ is added unconditionally,
        // so the result is never empty. ZYZS and BDLD pass true for both flags, while SQJZ and DK
        // pass true and then false.
        val signalList = mutableListOf<IndicatorEditModel>()
        if (MainIndicatorSettingUtil.isZyzsPermitted()&& StockMarketUtils.isT1Market(stockInfo.marketId)) {
            signalList.add(IndicatorEditModel("ZYZS", "止盈止损", true, true))
        }

        if (BandRadarModel.isAiRadarDevice()) {
            val enabled = true
            signalList.add(IndicatorEditModel("BDLD", "AI波段雷达", enabled, enabled))
        }

        signalList.add(IndicatorEditModel("SQJZ", "神奇九转", true, false))

        if (StockMarketUtils.isInCachedMarketList(stockInfo.marketId)) {
            signalList.add(IndicatorEditModel("DK", "多空趋势", true, false))
        }

        return signalList
    }

    companion object {
        /**
         * Used by both the grid layout manager and the spacing decoration, so the column count and
         * the spacing stay in step.
         */
        private const val SPAN_COUNT = 3
        /**
         * The companion helpers take the dialog instance as a parameter because companion code has
         * no outer this.
         */
        private fun dismissDialog(dialog: MainQuickSettingDialog) {
            dialog.dismiss()
        }
        private fun dismissOnItemClick(
            dialog: MainQuickSettingDialog,
            dialogPlus: com.evtanix.ifind.dialog.dialogplus.DialogPlus,
            i: Int
        ) {
            dialog.dismiss()
        }
        /**
         * If no IOnDismissListener has been set, the safe call makes this a no-op.
         */
        private fun notifyDismiss(dialog1: MainQuickSettingDialog, dialogPlus: com.evtanix.ifind.dialog.dialogplus.DialogPlus) {
            dialog1.dismissListener?.onDismiss()
        }

    }

}
