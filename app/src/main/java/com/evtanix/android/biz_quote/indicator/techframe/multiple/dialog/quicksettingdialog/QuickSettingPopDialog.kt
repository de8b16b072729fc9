/*
 * Shows a dropdown PopupWindow of quick chart settings for one stock. The rows come from the
 * stock's category code and the dialog type. Construction inflates the views and builds the window
 * once. bindStock or refreshSettings then refill the shared settings list in place and redraw the
 * adapter, and show posts the popup onto the UI thread under the view given by setAnchorView. The
 * row objects are fields reused in every rebuilt list, so text that updateOverlapName writes into
 * them persists between refreshes. Only dismissPopup sends a behavior event built from the current
 * rows, but every dismissal restores the activity window's alpha and calls the dismiss listener.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.dialog.quicksettingdialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.base_abtest_api.CurveHeXinUserControlKeys
import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.base_common_util.GlobalHandler
import com.evtanix.android.base_common_util.StockMarketUtils
import com.evtanix.android.base_common_util.constant.ProtocalDef
import com.evtanix.android.base_common_utils.runtimedata.QuoteRuntimeDataManager
import com.evtanix.android.biz_quote.charts.curve.BidUtil
import com.evtanix.android.biz_quote.charts.curve.HKBidUtil
import com.evtanix.android.biz_quote.charts.curve.data.CfqConfigHelper
import com.evtanix.android.biz_quote.charts.curve.view.CurveUtil
import com.evtanix.android.biz_quote.core.component.fenshitab.DialogType
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.generated.anno.EventsDefineAsPanHouSettingEvent
import com.evtanix.android.biz_quote.core.component.fenshitab.quicksetting.BaseSetting
import com.evtanix.android.biz_quote.core.component.fenshitab.quicksetting.QuickSettingDialogCbas
import com.evtanix.android.biz_quote.core.component.fenshitab.quicksetting.SettingConfig
import com.evtanix.android.biz_quote.core.component.fenshitab.view.FenShiHeadLineView
import com.evtanix.android.biz_quote.indicator.filter.IndicatorMarketUtils
import com.evtanix.android.biz_quote.tab.bussiness.component.pankou.PanKouSetting
import com.evtanix.android.biz_quote.tech_api.IOnDismissListener
import com.evtanix.android.component.fenshitab.TransferNum2AmountUtil
import com.evtanix.busannocore.BusAnno
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.quotes.core.config.NewTTOConfig
import com.evtanix.thslogin_export.service.provide.SidPermissionProvider
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.evtanix.util.HexinCBASUtil
import com.landevex.utils.CommonUtils
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil

const val TAG: String = "QuickSettingPopDialog"

/**
 * Implements QuickSettingDialogCbas through onAction. Property initializers run top to bottom
 * before the init block, so adapter and every row field exist by the time initView wires the
 * RecyclerView. popupWindow, dialogView, recyclerView and quickSettingBg are lateinit and assigned
 * only in initView, so every method that touches them relies on that init having run.
 */
class QuickSettingPopDialog(
    private val context: Context,
    private val dialogType: DialogType
) : QuickSettingDialogCbas {
    private lateinit var popupWindow: PopupWindow
    private lateinit var dialogView: View
    private lateinit var recyclerView: RecyclerView
    private lateinit var quickSettingBg: View
    /**
     * Null until setAnchorView is called; while it is null, showPopup neither places the window
     * nor dims the activity.
     */
    private var anchorView: View? = null
    /**
     * Set only by bindStock, not by refreshSettings. onAction returns early while it is null,
     * which also guards the non-null assertion in settingValue.
     */
    private var currentStock: EQBasicStockInfo? = null
    private var dismissListener: IOnDismissListener? = null

    /**
     * Mutated in place by refreshSettings and never reassigned, so it stays the same list object
     * handed to the adapter constructor below.
     */
    private var settings: MutableList<BaseSetting> = arrayListOf()
    /**
     * Created during property initialization, before init calls initView, which is why
     * bindRecyclerView can attach it.
     */
    private val adapter = PopDialogSettingAdapter(context, settings, dialogType, this)

    /**
     * overlapText starts empty; updateOverlapName overwrites it with the overlap stock's name when
     * a fenshi dialog builds a category 1 or 3 list.
     */
    private val overlapFenshi = BaseSetting(
        context.getString(R.string.setting_overlap_fenshi),
        1,
        1,
        "budiejia",
        overlapText = ""
    )

    private val overlapKline = BaseSetting(
        context.getString(R.string.setting_overlap_kline),
        1,
        1,
        "budiejia",
        overlapText = ""
    )

    /**
     * allSetting is the last row of every list buildSettings can produce, and filterSettings never
     * removes it. For a dialog type other than DAY_1_LINE_CHART or CANDLE_STICK_CHART it is the
     * only row.
     */
    private val allSetting = BaseSetting(
        context.getString(R.string.setting_all),
        7,
        23,
        ""
    )

    private val fenshiAltitude = BaseSetting(
        context.getString(R.string.time_share_chart_altitude_scheme_tx),
        3,
        21,
        " ",
        "sp_name_fenshi_al",
        "sp_key_fenshi_al",
        tabItems = arrayOf(
            context.getString(R.string.altitude_scheme_dynamic_title),
            context.getString(R.string.altitude_scheme_fixed_title)
        )
    )

    private val klineAltitude = BaseSetting(
        context.getString(R.string.kline_chart_altitude_scheme_tx),
        3,
        22,
        " ",
        "sp_name_kline_al",
        "sp_key_kline_al",
        tabItems = arrayOf(
            context.getString(R.string.altitude_scheme_dynamic_title),
            context.getString(R.string.altitude_scheme_fixed_title)
        )
    )

    private val bidPoint = BaseSetting(
        context.getString(R.string.bid_point_name),
        3,
        2,
        "bidauto",
        "sp_name_bid_switch_statu",
        "sp_key_bid_switch_setting",
        tabItems = arrayOf(
            context.getString(R.string.bid_zn_open),
            context.getString(R.string.bid_keep_open),
            context.getString(R.string.bid_keep_close)
        )
    )

    /**
     * Same name and key strings and tab labels as bidPoint but a different title. The bond and
     * pankou lists use this row, while the category 1, HK and flag lists use bidPoint.
     */
    private val bidPointBond = BaseSetting(
        context.getString(R.string.bid_point_name_bond),
        3,
        2,
        "bidauto",
        "sp_name_bid_switch_statu",
        "sp_key_bid_switch_setting",
        tabItems = arrayOf(
            context.getString(R.string.bid_zn_open),
            context.getString(R.string.bid_keep_open),
            context.getString(R.string.bid_keep_close)
        )
    )

    private val priceCage = BaseSetting(
        context.getString(R.string.price_cage_multiple_tech_ver),
        2,
        16,
        "",
        "sp_name_price_cage",
        "sp_key_price_cage"
    )

    private val sqjz = BaseSetting(
        context.getString(R.string.setting_sqjz),
        2,
        5,
        "jiuzhuan",
        "sp_name_sqjz",
        "sp_key_sqjz"
    )

    private val danmaku = BaseSetting(
        context.getString(R.string.setting_danmaku),
        2,
        6,
        "danmu",
        "sp_name_danmaku",
        "sp_key_danmaku_quick_setting"
    )

    private val showTradeAmount = BaseSetting(
        context.getString(R.string.setting_show_trade_amount),
        2,
        12,
        "showtradeamount",
        "sp_status",
        "sp_key_show_amount"
    )

    private val klineMainIndicator = BaseSetting(
        context.getString(R.string.setting_kline_main_indicator),
        1,
        27,
        "ztzb",
        overlapText = ""
    )

    private val klineAverage = BaseSetting(
        context.getString(com.fennevex.R.string.setting_kline_name),
        2,
        7,
        "jun",
        "sp_kline_average_open",
        "sp_key_kline_average_open"
    )

    private val klineCfq = BaseSetting(
        context.getString(com.fennevex.R.string.kline_set_cfq),
        3,
        8,
        "fu",
        "sp_cfq_setting",
        "sp_key_new_cfq_setting",
        tabItems = arrayOf(
            context.getString(com.fennevex.R.string.kline_set_qfq),
            context.getString(com.fennevex.R.string.kline_set_cq),
            context.getString(R.string.kline_set_hfq)
        )
    )

    /**
     * One string serves as both name and key; the tabs are the counts 1 to 4.
     */
    private val klineTechCount = BaseSetting(
        "K线副图数量",
        3,
        20,
        "count",
        "sp_kline_tech_count_setting",
        "sp_kline_tech_count_setting",
        tabItems = arrayOf("1", "2", "3", "4")
    )

    private val fenshiTechCount = BaseSetting(
        "分时副图数量",
        3,
        19,
        "count",
        "sp_fenshi_tech_count_setting",
        "sp_fenshi_tech_count_setting",
        tabItems = arrayOf("1", "2", "3", "4")
    )

    /**
     * Shares the name string sp_cfq_setting with klineCfq but has its own key.
     */
    private val klineGapDisplay = BaseSetting(
        context.getString(com.fennevex.R.string.kline_set_gap_display),
        2,
        9,
        "quekou",
        "sp_cfq_setting",
        "sp_kgap_setting"
    )

    private val iopv = BaseSetting(
        "IOPV线",
        2,
        10,
        "IOPV",
        "sp_name_etf_iopv",
        "sp_key_etf_iopv"
    )

    private val zhenggu = BaseSetting(
        context.getString(R.string.setting_overlap_zhenggufenshi),
        2,
        11,
        ".djzgfs",
        "sp_cbond_fenshioverlap_setting",
        "sp_key_cbond_fenshioverlap_setting"
    )

    private val weituoDistri = BaseSetting(
        context.getString(R.string.level2_weituo_distri),
        2,
        13,
        "guadanfenbu",
        "sp_name_weituo_distri",
        "sp_key_weituo_distri"
    )

    private val weituoStrength = BaseSetting(
        "盘口买卖档位量柱",
        2,
        14,
        "liangzhu",
        "sp_name_weituo_strength",
        "sp_key_weituo_strength"
    )

    private val fullSpeed = BaseSetting(
        context.getString(R.string.full_speed_title),
        2,
        15,
        "quansu",
        "full_speed_flag",
        "sp_key_full_speed_status"
    )

    /**
     * Lazy, so it is built only when first touched. That happens either when an HK or AI list
     * builder finds isHkUsAiEnabled true, or when filterSettings builds its removeAll list for
     * bond-sub or ETF markets on a day-1 dialog.
     */
    private val hkUsAi: BaseSetting by lazy {
        BaseSetting(
            context.getString(R.string.hk_us_tech_setting_name_ai_fenshi),
            2,
            17,
            "HKUSFSDD",
            "sp_status",
            "sp_key_tech_hkus_ai_fenshi"
        )
    }

    init {
        initView()
    }

    /**
     * Looks up the overlap stock for the fenshi or kline side and writes its name into that side's
     * row only, or an empty string when there is none.
     */
    private fun updateOverlapName(stock: EQBasicStockInfo) {
        val overlapName = SettingConfig.getOverlapStock(stock, dialogType.isFenshi)?.mStockName ?: ""
        if (dialogType.isFenshi) overlapFenshi.overlapText = overlapName else overlapKline.overlapText = overlapName
    }

    /**
     * Use this rather than refreshSettings alone when the closing event should be sent, because
     * only this records currentStock.
     */
    fun bindStock(stock: EQBasicStockInfo) {
        currentStock = stock
        refreshSettings(stock)
    }

    /**
     * Order matters here. The RecyclerView and background view must be bound before applyTheme
     * reads them, and dialogView must exist before createRootView nests it inside the popup
     * layout.
     */
    fun initView() {
        dialogView = View.inflate(context, R.layout.quick_setting_pop_dialog, null)
        bindRecyclerView(dialogView)
        applyTheme()
        val root = createRootView()
        createPopupWindow(root)
    }

    /**
     * popupWindow is assigned during construction, so this can be called at any time afterwards.
     */
    fun isPopupShowing(): Boolean = popupWindow.isShowing

    fun close() = dismissPopup()

    /**
     * Posts the PanHou enabled event unconditionally, even when the popup ends up not showing. The
     * finished-activity and already-showing checks run on the calling thread; only the showing
     * itself is posted to the UI thread.
     */
    fun show() {
        openPanHouSetting()
        if (!CommonUtils.isActivityFinished(ActivityUtil.getTopActivity()) && !popupWindow.isShowing) {
            GlobalHandler.runOnUiThread { showPopup(this) }
        }
    }

    private fun openPanHouSetting() {
        BusAnno.instance.createEventProxy(EventsDefineAsPanHouSettingEvent::class.java)
            .observePanHouEnabled().post(true)
    }

    /**
     * Rebuilds the rows for the stock, hands the stock to the adapter and redraws all items.
     * Re-applying the theme picks up theme colors that changed since construction.
     */
    fun refreshSettings(stock: EQBasicStockInfo) {
        settings.clear()
        settings.addAll(buildSettings(stock))
        adapter.stockInfo = stock
        adapter.notifyDataSetChanged()
        applyTheme()
    }

    fun setAnchorView(view: View) {
        anchorView = view
    }

    fun setDismissListener(listener: IOnDismissListener) {
        dismissListener = listener
    }

    private fun bindRecyclerView(dialog: View) {
        // The qualified this@ references are required because inside apply, plain adapter and
        // context would resolve to the RecyclerView's own properties.
        recyclerView = dialog.findViewById<RecyclerView>(R.id.dialog_recylerview).apply {
            layoutManager = LinearLayoutManager(this@QuickSettingPopDialog.context, RecyclerView.VERTICAL, false)
            adapter = this@QuickSettingPopDialog.adapter
        }
        quickSettingBg = dialog.findViewById(R.id.id_quick_setting_dialog_bg)
    }

    private fun createRootView(): View {
        // Inflated with a null parent, so the root's layout params are not applied. If
        // ll_quick_setting is absent, dialogView is not attached, but popView is still returned.
        val popView = LayoutInflater.from(context).inflate(R.layout.layout_pop_quicksetting, null)
        val root = popView.findViewById<LinearLayout>(R.id.ll_quick_setting)
        root?.addView(dialogView)
        return popView
    }

    private fun createPopupWindow(rootView: View) {
        // Any guide currently shown is dismissed before the window is created.
        CurveNeedProxyUtil.curveNeedProxyApi.GuideManager_dismissCurrentShowGuide(false)
        // Fixed width from dp_242, with a height that follows the content.
        popupWindow = PopupWindow(
            rootView,
            context.resources.getDimensionPixelSize(com.fennevex.R.dimen.dp_242),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Focusable lets the popup take key input such as back, and with outside touch enabled a
        // tap outside dismisses it. Those dismissals go through onPopupDismiss but never reach
        // onAction.
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true
        popupWindow.setOnDismissListener { onPopupDismiss(this) }
        // A fully transparent background. Older PopupWindow implementations need some background
        // drawable set before they react to outside touches and the back key.
        popupWindow.setBackgroundDrawable(ColorDrawable(0))
    }

    /**
     * Candle list for category 1 stocks, used by stockSettings.
     */
    private fun fullCandleSettings(): ArrayList<BaseSetting> = arrayListOf(
        klineMainIndicator,
        klineAverage,
        overlapKline,
        klineCfq,
        klineTechCount,
        klineAltitude,
        klineGapDisplay,
        sqjz,
        allSetting
    )

    /**
     * Builds the category 1 day-1 list in a fixed order, inserting optional rows in place.
     * priceCage is added when price limits apply to the market, and danmaku when it is supported.
     * weituoDistri is added when the market is in the protocol backup codes, and fullSpeed only
     * when both the market-33 check and L2 permission hold. A stock passing only the price-limit
     * check yields overlapFenshi, bidPoint, fenshiTechCount, fenshiAltitude, priceCage, sqjz,
     * showTradeAmount, weituoStrength, allSetting.
     */
    private fun day1Settings(stock: EQBasicStockInfo): MutableList<BaseSetting> = mutableListOf<BaseSetting>().apply {
        add(overlapFenshi)
        add(bidPoint)
        add(fenshiTechCount)
        add(fenshiAltitude)
        if (CurveUtil.isPriceLimitEnabled(stock.mMarket)) {
            add(priceCage)
        }
        add(sqjz)
        if (CurveNeedProxyUtil.curveNeedProxyApi.HexinUtils_isSupportDanmaku(stock)) {
            add(danmaku)
        }
        add(showTradeAmount)
        if (isInProtocolMarkets(stock)) {
            add(weituoDistri)
        }
        add(weituoStrength)
        if (StockMarketUtils.isMarket33Checked(stock.mMarket)
            && CurveNeedProxyUtil.curveNeedProxyApi.HexinUtils_hasL2Permission()) {
            add(fullSpeed)
        }
        add(allSetting)
    }

    /**
     * Shared by day1Settings and fenshiSettings to decide whether weituoDistri is offered.
     */
    private fun isInProtocolMarkets(stock: EQBasicStockInfo): Boolean =
        StockMarketUtils.isMarketInArray(stock.mMarket, ProtocalDef.getBackupCodesCopy())

    private fun cbasKey(): String = dialogType.cbasPrefix + "_quickset"

    /**
     * Builds the event from the rows in list order. After cbasKey and ".done", the first non-empty
     * settingValue is joined with "." and each later one with "^". Empty values are skipped
     * without a separator. For a prefix X with values budiejia, "" and bidauto, the result is
     * X_quickset.done.budiejia^bidauto; if every value is empty it is just X_quickset.done.
     */
    override fun onAction() {
        if (currentStock == null) return
        var cbas = cbasKey()
        cbas += ".done"
        var split = true
        settings.forEach {
            val value = settingValue(it)
            if (value.isNotEmpty()) {
                cbas += if (split) "." else "^"
                split = false
                cbas += value
            }
        }
        HexinCBASUtil.sendBehaviorCbas(cbas, false)
    }

    /**
     * Needs both the tech_hkus_ai_fenshi permission and IndicatorMarketUtils support; the
     * permission is checked first.
     */
    private fun isHkUsAiEnabled(stock: EQBasicStockInfo): Boolean =
        SidPermissionProvider.instance.hasPermission("tech_hkus_ai_fenshi")
            && IndicatorMarketUtils.isSupportedStock(stock)

    /**
     * Reads both views that bindRecyclerView assigns, so it must not run before it.
     */
    private fun applyTheme() {
        dialogView.setBackgroundColor(
            CommonThemeManager.getColor(context, com.fennevex.R.color.white_FFFFFF_DG)
        )
        quickSettingBg.setBackgroundResource(
            CommonThemeManager.getDrawableRes(context, R.drawable.quick_setting_bg)
        )
    }

    // Picks the setting list by the stock category code from getStockType.
    private fun buildSettings(stock: EQBasicStockInfo): MutableList<BaseSetting> = when (StockMarketUtils.getStockType(stock)) {
        // Each branch returns a newly created list, so filterSettings can remove rows without
        // affecting later builds; only the row objects are shared.
        1 -> stockSettings(stock)
        2 -> hkStockSettings(stock)
        3 -> settingsForEtf(stock)
        4 -> aiFenshiSettings(stock)
        5 -> flagSettings()
        6 -> bondSettings(stock)
        7 -> simpleStockSettings(stock)
        // Codes 8 and 9 share one builder.
        8,
        9 -> fundOrCsiIndex(stock)
        10 -> klineOnlySettings()
        11 -> pankouSettings(stock)
        else -> if (com.evtanix.ifind.tool.util.StockMarketUtils.isBondNyStock(stock)) {
            if (dialogType == DialogType.DAY_1_LINE_CHART) {
                arrayListOf(klineAverage, overlapKline, klineMainIndicator, klineTechCount, klineAltitude, allSetting)
            } else {
                chartSettings()
            }
        } else {
            chartSettings()
        }
    }.let { filterSettings(stock, it) }

    /**
     * Refreshes the overlap name first, so the overlap row carries the current stock's overlap
     * before the adapter redraws.
     */
    private fun stockSettings(stock: EQBasicStockInfo): MutableList<BaseSetting> {
        updateOverlapName(stock)
        return when (dialogType) {
            DialogType.DAY_1_LINE_CHART -> day1Settings(stock)
            DialogType.CANDLE_STICK_CHART -> fullCandleSettings()
            else -> arrayListOf(allSetting)
        }
    }

    /**
     * On a day-1 dialog the list grows from sqjz. hkUsAi goes to the front when enabled, danmaku
     * and bidPoint are appended when their checks pass, then the four fixed rows follow. With all
     * three checks passing the order is hkUsAi, sqjz, danmaku, bidPoint, fenshiTechCount,
     * fenshiAltitude, overlapFenshi, allSetting.
     */
    private fun hkStockSettings(stock: EQBasicStockInfo): MutableList<BaseSetting> = when (dialogType) {
        DialogType.DAY_1_LINE_CHART -> {
            val list: MutableList<BaseSetting> = arrayListOf(sqjz)
            if (isHkUsAiEnabled(stock)) {
                list.add(0, hkUsAi)
            }
            if (StockMarketUtils.isM1bOrT1bStock(stock)) {
                list.add(danmaku)
            }
            if (HKBidUtil.isMarketSupportBid(stock)) {
                list.add(bidPoint)
            }
            list.addAll(arrayListOf(fenshiTechCount, fenshiAltitude, overlapFenshi, allSetting))
            list
        }

        DialogType.CANDLE_STICK_CHART -> arrayListOf(
            klineMainIndicator,
            klineAverage,
            klineCfq,
            klineTechCount,
            klineAltitude,
            klineGapDisplay,
            sqjz,
            overlapKline,
            allSetting
        )

        else -> arrayListOf(allSetting)
    }

    /**
     * The M1b/T1b check decides whether danmaku sits between sqjz and allSetting. hkUsAi is then
     * inserted at index 0, ahead of fenshiTechCount.
     */
    private fun aiFenshiSettings(stock: EQBasicStockInfo): ArrayList<BaseSetting> = when (dialogType) {
        DialogType.DAY_1_LINE_CHART -> {
            val list = if (StockMarketUtils.isM1bOrT1bStock(stock)) {
                arrayListOf(fenshiTechCount, fenshiAltitude, sqjz, danmaku, allSetting)
            } else {
                arrayListOf(fenshiTechCount, fenshiAltitude, sqjz, allSetting)
            }
            if (isHkUsAiEnabled(stock)) {
                list.add(0, hkUsAi)
            }
            list
        }

        DialogType.CANDLE_STICK_CHART -> arrayListOf(
            klineMainIndicator,
            klineAverage,
            klineCfq,
            klineTechCount,
            klineAltitude,
            klineGapDisplay,
            sqjz,
            allSetting
        )

        else -> arrayListOf(allSetting)
    }

    private fun flagSettings(): ArrayList<BaseSetting> = when (dialogType) {
        DialogType.DAY_1_LINE_CHART -> day1FlagSettings()
        DialogType.CANDLE_STICK_CHART -> candleSettings()
        else -> arrayListOf(allSetting)
    }

    /**
     * Convertible bonds, judged by code and market, get the seven-row day-1 list with zhenggu,
     * weituoStrength and showTradeAmount; other bonds get four rows.
     */
    private fun bondSettings(stock: EQBasicStockInfo): ArrayList<BaseSetting> = when (dialogType) {
        DialogType.DAY_1_LINE_CHART -> if (StockMarketUtils.isConvertibleBond(stock.mStockCode, stock.mMarket)) {
            arrayListOf(
                bidPointBond, fenshiTechCount, fenshiAltitude, zhenggu, weituoStrength, showTradeAmount, allSetting
            )
        } else {
            arrayListOf(bidPointBond, fenshiTechCount, fenshiAltitude, allSetting)
        }

        DialogType.CANDLE_STICK_CHART -> arrayListOf(klineMainIndicator, klineTechCount, klineAltitude, allSetting)
        else -> arrayListOf(allSetting)
    }

    private fun simpleStockSettings(stock: EQBasicStockInfo): MutableList<BaseSetting> = when (dialogType) {
        DialogType.DAY_1_LINE_CHART -> fenshiSettings(stock)
        DialogType.CANDLE_STICK_CHART -> arrayListOf(klineMainIndicator, klineTechCount, klineAltitude, allSetting)
        else -> arrayListOf(allSetting)
    }

    private fun klineOnlySettings(): ArrayList<BaseSetting> = when (dialogType) {
        DialogType.CANDLE_STICK_CHART -> arrayListOf(
            klineMainIndicator,
            klineAverage,
            overlapKline,
            klineCfq,
            klineTechCount,
            klineAltitude,
            klineGapDisplay,
            allSetting
        )

        else -> arrayListOf(allSetting)
    }

    private fun pankouSettings(stock: EQBasicStockInfo): MutableList<BaseSetting> {
        // Expandability is looked up by marketId, whereas the other builders test mMarket. It
        // decides only whether an overlap row is included on day-1 and candle dialogs.
        val hasPanKou = PanKouSetting.isPanKouExpandable(stock.marketId)

        return when (dialogType) {
            DialogType.DAY_1_LINE_CHART -> if (hasPanKou) {
                arrayListOf(
                    bidPointBond, overlapFenshi, fenshiTechCount, fenshiAltitude, showTradeAmount, allSetting,
                )
            } else {
                arrayListOf(
                    bidPointBond, fenshiTechCount, fenshiAltitude, showTradeAmount, allSetting,
                )
            }

            DialogType.CANDLE_STICK_CHART -> if (hasPanKou) {
                arrayListOf(
                    klineMainIndicator,
                    klineAverage,
                    overlapKline,
                    klineCfq,
                    klineTechCount,
                    klineAltitude,
                    klineGapDisplay,
                    sqjz,
                    allSetting
                )
            } else {
                arrayListOf(
                    klineMainIndicator,
                    klineAverage,
                    klineCfq,
                    klineTechCount,
                    klineAltitude,
                    klineGapDisplay,
                    sqjz,
                    allSetting
                )
            }

            else -> arrayListOf(allSetting)
        }
    }

    /**
     * Updates the overlap name even on a day-1 dialog, whose list has no overlap row; the candle
     * list does include overlapKline.
     */
    private fun settingsForEtf(stock: EQBasicStockInfo): MutableList<BaseSetting> {
        updateOverlapName(stock)
        return when (dialogType) {
            DialogType.DAY_1_LINE_CHART -> arrayListOf(fenshiTechCount, fenshiAltitude, allSetting)
            DialogType.CANDLE_STICK_CHART -> arrayListOf(
                klineMainIndicator,
                klineAverage,
                overlapKline,
                klineCfq,
                klineTechCount,
                klineAltitude,
                klineGapDisplay,
                allSetting
            )

            else -> arrayListOf(allSetting)
        }
    }

    private fun chartSettings(): ArrayList<BaseSetting> = when (dialogType) {
        DialogType.DAY_1_LINE_CHART -> arrayListOf(fenshiTechCount, fenshiAltitude, allSetting)
        DialogType.CANDLE_STICK_CHART -> arrayListOf(klineMainIndicator, klineTechCount, klineAltitude, allSetting)
        else -> arrayListOf(allSetting)
    }

    /**
     * danmaku is added only when the market code is exactly "48" and the barrage market expansion
     * switch is on. Both are checked on every build.
     */
    private fun day1MarketSettings(stock: EQBasicStockInfo): MutableList<BaseSetting> =
        if (stock.mMarket == "48" &&
            CurveHeXinUserControlKeys.KEY_HQ_BARRAGE_MARKETID_EXPANSION.isSwitchOn()
        ) {
            arrayListOf(overlapFenshi, fenshiTechCount, fenshiAltitude, danmaku, allSetting)
        } else {
            arrayListOf(overlapFenshi, fenshiTechCount, fenshiAltitude, allSetting)
        }

    private fun fundOrCsiIndex(stock: EQBasicStockInfo): MutableList<BaseSetting> = when (dialogType) {
        DialogType.DAY_1_LINE_CHART -> day1MarketSettings(stock)
        DialogType.CANDLE_STICK_CHART -> arrayListOf(overlapKline, klineMainIndicator, klineTechCount, klineAltitude, allSetting)
        else -> arrayListOf(allSetting)
    }

    /**
     * The same barrage switch chooses between a ten-row and a nine-row list; they differ only by
     * danmaku after sqjz.
     */
    private fun day1FlagSettings(): ArrayList<BaseSetting> =
        if (CurveHeXinUserControlKeys.KEY_HQ_BARRAGE_MARKETID_EXPANSION.isSwitchOn()) {
            arrayListOf(
                overlapFenshi,
                bidPoint,
                fenshiTechCount,
                fenshiAltitude,
                sqjz,
                danmaku,
                showTradeAmount,
                iopv,
                weituoStrength,
                allSetting
            )
        } else {
            arrayListOf(
                overlapFenshi,
                bidPoint,
                fenshiTechCount,
                fenshiAltitude,
                sqjz,
                showTradeAmount,
                iopv,
                weituoStrength,
                allSetting
            )
        }

    private fun candleSettings(): ArrayList<BaseSetting> = arrayListOf(
        klineMainIndicator,
        klineAverage,
        overlapKline,
        klineCfq,
        klineTechCount,
        klineAltitude,
        klineGapDisplay,
        sqjz,
        allSetting
    )

    /**
     * Acts only when NewTTOConfig is enabled, and only the first matching market branch of the
     * when runs. Most branches remove rows only on a day-1 dialog. removeAll ignores rows that are
     * absent, so a day-1 index list lacking fullSpeed simply loses whichever of the five listed
     * rows it does contain.
     */
    private fun filterSettings(
        stock: EQBasicStockInfo,
        settingList: MutableList<BaseSetting>
    ): MutableList<BaseSetting> {
        if (NewTTOConfig.isEnabled()) {
            when {
                (com.evtanix.ifind.tool.util.StockMarketUtils.isIndexMarket(stock.mMarket) || (com.evtanix.ifind.tool.util.StockMarketUtils.isSecondBoardMarket(
                    stock.mMarket
                ) || com.evtanix.ifind.tool.util.StockMarketUtils.isMarket39(stock.mMarket))) -> {
                    if (dialogType == DialogType.DAY_1_LINE_CHART) {
                        settingList.removeAll(arrayListOf(priceCage, danmaku, showTradeAmount, fullSpeed, weituoDistri))
                    }
                }

                com.evtanix.ifind.tool.util.StockMarketUtils.isBondSubMarket(stock.mMarket) -> {
                    if (dialogType == DialogType.DAY_1_LINE_CHART) {
                        settingList.removeAll(arrayListOf(hkUsAi, danmaku))
                    }
                }

                com.evtanix.ifind.tool.util.StockMarketUtils.isEtfMarket(stock.mMarket) -> {
                    if (dialogType == DialogType.DAY_1_LINE_CHART) {
                        settingList.removeAll(arrayListOf(hkUsAi, danmaku))
                    }
                }

                // This branch removes priceCage and weituoDistri for every dialog type, not only
                // day-1.
                com.evtanix.ifind.tool.util.StockMarketUtils.isMarket34(stock.mMarket)
                    || com.evtanix.ifind.tool.util.StockMarketUtils.isMarket18(stock.mMarket) -> {
                    settingList.removeAll(arrayListOf(priceCage, weituoDistri))
                }

                com.evtanix.ifind.tool.util.StockMarketUtils.isBondNyStock(stock) -> {
                    val fenshiRemoveCbonds = arrayListOf(klineAverage, overlapKline)
                }

                com.evtanix.ifind.tool.util.StockMarketUtils.isFundAStock(stock) -> {
                    if (dialogType == DialogType.DAY_1_LINE_CHART) {
                        settingList.remove(danmaku)
                    }
                }
            }
        }
        return settingList
    }

    /**
     * Redraws all rows from the current list without rebuilding it or re-running filterSettings.
     */
    fun notifyAdapter() {
        adapter.notifyDataSetChanged()
    }

    /**
     * Rows are redrawn first so they reflect the latest values when the window appears. A
     * FenShiHeadLineView anchor gets a horizontal offset equal to its width and a vertical offset
     * of dp_22; any other anchor drops the window below itself. With no anchor nothing is shown or
     * dimmed, yet the ZntgUIController_dismissPop call still runs.
     */
    private fun showPopup(self: QuickSettingPopDialog) {
        self.adapter.notifyDataSetChanged()
        self.anchorView?.let { anchor ->
            if (anchor is FenShiHeadLineView) {
                CommonUtils.showPopupWithOffset(
                    self.popupWindow,
                    anchor,
                    anchor.width,
                    self.context.resources.getDimensionPixelSize(com.fennevex.R.dimen.dp_22)
                )
            } else {
                CommonUtils.showPopupAsDropDown(self.popupWindow, self.anchorView)
            }
            // Dims the activity to half alpha; onPopupDismiss restores it to 1.0.
            self.setWindowAlpha(0.5f)
        }
        CurveNeedProxyUtil.curveNeedProxyApi.ZntgUIController_dismissPop()
    }

    /**
     * Runs for every dismissal: outside taps, the back key, dismissPopup and dismissOnly.
     * currentStock may still be null here if bindStock was never called.
     */
    private fun onPopupDismiss(self: QuickSettingPopDialog) {
        self.setWindowAlpha(1.0f)
        TransferNum2AmountUtil.transferNum2Amount(self.currentStock, self.context)
        self.dismissListener?.onDismiss()
    }

    /**
     * The only path that sends the onAction event. It does nothing while the window is not
     * showing.
     */
    fun dismissPopup() {
        if (popupWindow.isShowing) {
            onAction()
            popupWindow.dismiss()
        }
    }

    /**
     * Dismisses without sending the event; the dismiss listener still runs.
     */
    fun dismissOnly() {
        popupWindow.dismiss()
    }

    /**
     * Assigning attributes back through the Kotlin property calls Window.setAttributes, which
     * makes the window apply the new alpha; changing the returned params alone would not. Nothing
     * happens if the context does not resolve to an activity.
     */
    private fun setWindowAlpha(alpha: Float) {
        ActivityUtil.getActivity(context)?.let { activity ->
            activity.window.attributes = activity.window.attributes?.apply {
                this.alpha = alpha
            }
        }
    }

    /**
     * Maps a row's id to its event fragment. Unlisted ids, and switch rows whose cloud or runtime
     * flag is off, give an empty string that onAction skips. For id 8, an adjust type read under
     * chuQuan of 1 gives hou, 10 gives fu, and any other value gives chu.
     */
    private fun settingValue(setting: BaseSetting): String = when (setting.id) {
        // The !! holds because onAction, the only caller, returns early while currentStock is
        // null. A missing overlap stock reports type 0.
        1 -> stockTypeSuffix(
            SettingConfig.getOverlapStock(
                currentStock!!,
                dialogType.isFenshi
            )?.mStockType ?: 0
        )

        // Reads the global bid switch state rather than anything stored on the row.
        2 -> bidSuffix(BidUtil.getBidSwitchState())
        5 ->
            if (CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_queryBooleanConfig("fenshikline_magicSeq", false)) {
                setting.maidian
            } else ""

        6 ->
            if (CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_queryBooleanConfig("fenshi_barrage", false)) {
                setting.maidian
            } else ""

        7 ->
            if (QuoteRuntimeDataManager.isMovingAverageOnDefaultOff()) {
                setting.maidian
            } else ""

        8 ->
            when (CfqConfigHelper.getAdjustTypeFromConfig("chuQuan")) {
                1 -> "hou"
                10 -> "fu"
                else -> "chu"
            }

        9 ->
            if (CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_queryBooleanConfig("kline_gap", false)) {
                setting.maidian
            } else ""

        else -> ""
    }

    /**
     * States outside 0 to 2 give an empty fragment, which onAction drops.
     */
    private fun bidSuffix(bid: Int): String = when (bid) {
        0 -> "bidauto"
        1 -> "bidopen"
        2 -> "bidclose"
        else -> ""
    }

    /**
     * Types outside 1 to 4, including the 0 used when there is no overlap stock, give budiejia.
     */
    private fun stockTypeSuffix(stockType: Int): String = when (stockType) {
        1 -> "dapan"
        2 -> "hangye"
        3 -> "zidingyi"
        4 -> "trackindex"
        else -> "budiejia"
    }

    /**
     * Day-1 list for category 7. It applies the same optional priceCage and weituoDistri checks as
     * day1Settings but has no overlap, bid, sqjz, danmaku, showTradeAmount or fullSpeed rows.
     */
    private fun fenshiSettings(stock: EQBasicStockInfo): MutableList<BaseSetting> = mutableListOf<BaseSetting>().apply {
        add(fenshiTechCount)
        add(fenshiAltitude)
        if (CurveUtil.isPriceLimitEnabled(stock.mMarket)) {
            add(priceCage)
        }
        if (isInProtocolMarkets(stock)) {
            add(weituoDistri)
        }
        add(weituoStrength)
        add(allSetting)
    }

    fun release() {}
}
