/*
 * Shows a dialog listing a security's market value in a fixed set of currencies, together with the
 * rate from the security's own currency to each one. The constructor builds the currency list and
 * puts the security's currency first. updateDialog sends a realtime request, and receive cancels
 * it and posts parsing of the returned table onto GlobalHandler. Parsing fills exchangeRateList
 * with code-pair strings and rates, adds pence rates derived from pound rates, and refreshes the
 * adapter. Each row bind then searches that list, directly or through a shared third currency, and
 * multiplies the market value by the rate it finds.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.base_common_util.GlobalHandler
import com.evtanix.android.base_common_util.StockMarketUtils
import com.evtanix.android.base_common_util.UICreateUtils
import com.evtanix.android.base_common_util.constant.ProtocalDef
import com.evtanix.android.biz_frame.startup.HexinApplication
import com.evtanix.android.biz_hangqing.customview.LimitMaxHeightRecyclerView
import com.evtanix.android.component.tools.DisplayUtil
import com.evtanix.android.ui.ITCPClient
import com.evtanix.form.R
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.middleware.QueueManagement
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffTableStruct
import com.evtanix.middleware.session.RequestEmitter
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.evtanix.util.HexinCBASUtil
import com.evtanix.util.HexinUtils
import com.landevex.dialog.HexinDialog
import com.landevex.res.DimensHelper
import com.landevex.utils.StringUtils
import java.math.BigDecimal
import kotlin.Pair

/**
 * Implements ITCPClient so that QueueManagement.getInstanceId(this) tags the outgoing request and
 * the response comes back through receive. A frameId of -1 disables the request.
 */
class HangQingMultiCurrencyDialog(
    val context: Context,
    val defaultMarketValue: String?, // 默认币种市值
    val marketId: String?, // 标的市场 ID
    val defaultCurrency: String?, // 默认币种
    val frameId: Int
) : AbstractExplainDialog(), ITCPClient {

    /**
     * Created only in initContentView. Until then it is null, so a rate response that arrives
     * earlier refreshes nothing.
     */
    private var adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>? = null // 适配器

    /**
     * Each entry pairs a concatenated code string from the response with its rate, or with null
     * when the rate text did not parse. calcRateFromPair and addGbxRate read an entry as 1 unit of
     * the leading code equals rate units of the trailing code.
     */
    private val exchangeRateList by lazy { arrayListOf<Pair<String, BigDecimal?>>() } // 汇率数据

    /**
     * Row order for the adapter. It is filled once in init and not changed afterwards, so
     * getItemCount stays fixed.
     */
    private val currencyList by lazy { arrayListOf<CurrencyBean>() } // 支持的币种列表

    /**
     * The list must be filled before the default currency can be found in it and moved.
     */
    init {
        initCurrencyList()
        moveDefaultCurrencyToFront()
    }
    
    private fun initCurrencyList() {
        // UK market ids put pence (GBX) and pounds at the top. Other markets start with HKD and
        // have no GBX row, so a GBX default currency is only moved to the front on UK markets.
        val defaultCurrencies = if (StockMarketUtils.isMarketInArray(marketId, ProtocalDef.UK_MARKET_IDS)) {
            listOf(GBX_CURRENCY_BEAN, GBP_CURRENCY_BEAN, USD_CURRENCY_BEAN, CNY_CURRENCY_BEAN,
                HKD_CURRENCY_BEAN, SGD_CURRENCY_BEAN, JPY_CURRENCY_BEAN, CAD_CURRENCY_BEAN,
                AUD_CURRENCY_BEAN, EUR_CURRENCY_BEAN)
        }else {
            listOf(HKD_CURRENCY_BEAN, USD_CURRENCY_BEAN, CNY_CURRENCY_BEAN, SGD_CURRENCY_BEAN,
                JPY_CURRENCY_BEAN, CAD_CURRENCY_BEAN, AUD_CURRENCY_BEAN, GBP_CURRENCY_BEAN,
                EUR_CURRENCY_BEAN)
        }
        currencyList.addAll(defaultCurrencies)
    }

    /**
     * 把当前标的原始币种放到第一位
     */
    private fun moveDefaultCurrencyToFront() {
        // A null default, or one absent from the list, leaves the order unchanged. For example, a
        // USD default on a non-UK market gives USD, HKD, CNY, SGD, and so on.
        defaultCurrency?.let { defaultCurrency ->
            currencyList.find { it.currency == defaultCurrency }?.let { targetCurrency ->
                currencyList.remove(targetCurrency)
                currencyList.add(0, targetCurrency)
            }
        }
    }

    override fun createContentView(context: Context): View {
        val contentView =
            LayoutInflater.from(context).inflate(com.evtanix.ifind.android.R.layout.dialog_pankou_multi_currency, null)
        val bgColor = CommonThemeManager.getColor(context, com.fennevex.R.color.dialog_standrad_bg_color)
        contentView.background = UICreateUtils.createRoundedDrawable(
            bgColor,
            contentView.resources.getDimensionPixelSize(com.fennevex.R.dimen.dp_8),
            bgColor,
            0
        )
        return contentView
    }

    override fun initContentView(context: Context, contentView: View) {
        // Both stay 0 unless the context is an Activity and the layout contains explain_cl. In
        // that case restHeight below also starts from 0.
        var maxHeight = 0
        var maxWidth = 0
        (context as? Activity)?.let { activity ->
            val layout = contentView.findViewById<ConstraintLayout>(R.id.explain_cl)
            if (layout != null) {
                val screenHeight = DisplayUtil.getScreenHeight(activity)
                val screenWidth = DisplayUtil.getScreenWidth(activity)
                // Landscape allows 80% of the screen height and portrait 70%. For example, a
                // 2000px portrait screen gives a maxHeight of 1400.
                val height = if (HexinUtils.isLandscape()) 0.8f else DIALOG_HEIGHT_RATIO
                maxHeight = (screenHeight * height).toInt()
                maxWidth = screenWidth
                layout.maxHeight = maxHeight
                // Measuring before the dialog is shown gives the title, divider and button the
                // measuredHeight values subtracted below. Without this call those heights would
                // still read 0.
                layout.measure(
                    View.MeasureSpec.makeMeasureSpec(
                        maxWidth,
                        View.MeasureSpec.AT_MOST
                    ), View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.AT_MOST)
                )
            }
        }

        // For example, 1400 minus a 150 title, a 2 divider and a 140 button leaves 1108 px as the
        // list's maximum height.
        var restHeight =
            maxHeight//弹框的最大高度 - 标题的高度 - 已理解按钮的高度 - 分割线的高度 = 列表的最大高度
        contentView.findViewById<TextView>(com.evtanix.ifind.android.R.id.title_tv)?.let { titleTv ->
            restHeight -= titleTv.measuredHeight
            titleTv.setTextColor(CommonThemeManager.getColor(context, com.evtanix.ifind.android.R.color.hk_us_v02_text_primary_color_black))
        }
        contentView.findViewById<View>(com.fennevex.R.id.line)?.let { v ->
            v.setBackgroundColor(CommonThemeManager.getColor(context, com.evtanix.ifind.market.R.color.multi_currency_divider_color))
            restHeight -= v.measuredHeight
        }
        contentView.findViewById<TextView>(com.evtanix.ifind.android.R.id.already_understand_tv)?.apply {
            setOnClickListener { onAlreadyUnderstandClick(it) }
            restHeight -= measuredHeight
            setTextColor(CommonThemeManager.getColor(context, com.evtanix.ifind.android.R.color.hk_us_v02_text_primary_color_black))
        }
        contentView.findViewById<LimitMaxHeightRecyclerView>(R.id.explain_rv)?.let { recyclerView ->
            recyclerView.setMaxHeight(restHeight)
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.addItemDecoration(MultiCurrencyDecoration())
            adapter = MultiCurrencyAdapter()
            recyclerView.adapter = adapter
        }
    }

    private fun onAlreadyUnderstandClick(view: View) {
        dismissDialog()
    }

    /**
     * Each time a dialog is attached, the rate request is sent again.
     */
    override fun updateDialog(newDialog: HexinDialog) {
        super.updateDialog(newDialog)
        request()
    }

    override fun clearDialog() {
        super.clearDialog()
        // Reports a close operation under the fenshi page prefix using TRACK_KEY.
        HexinCBASUtil.sendOperateCbasWithPage(1, "fenshi.$TRACK_KEY", null, false)
    }

    override fun receive(struct: StuffBaseStruct?) {
        // Removes the pending request by this instance's id and unregisters from QueueManagement
        // before anything else, even when the struct turns out not to be a table.
        cancelRequest()
        if (struct !is StuffTableStruct) return
        // Parsing and the adapter refresh run in a task posted to GlobalHandler rather than on the
        // thread that called receive.
        GlobalHandler.post { onExchangeRateReceived(struct) }
    }

    /**
     * 解析返回的汇率数据并刷新列表
     */
    private fun onExchangeRateReceived(struct: StuffTableStruct) {
        // The dialog may be gone by the time the posted task runs. In that case the response is
        // dropped and the list is left as it was.
        if (getDialog() == null) return
        // The list is cleared before the column checks. A response missing either column, or with
        // mismatched lengths, therefore leaves no rates, and the adapter is not notified in those
        // cases.
        exchangeRateList.clear()
        val codes = struct.getData(4) ?: return
        val rates = struct.getData(10) ?: return
        if (codes.size != rates.size) {
            HXLog.fenshiLogger().d(TAG, "code and exchange rate array length not equal.")
            return
        }
        // codes[i] pairs with rates[i], and each derived GBX entry is appended right after its GBP
        // entry.
        codes.forEachIndexed { index, code ->
            val rate = parseRate(rates[index])
            exchangeRateList.add(code to rate)
            addGbxRate(code, rate)
        }
        adapter?.notifyDataSetChanged()
        HXLog.fenshiLogger().d(TAG, "receive exchange rate success")
    }

    /**
     * 取消请求
     */
    private fun cancelRequest() {
        RequestEmitter.getDefaultRequestManager().removeRequestById(QueueManagement.getInstanceId(this))
        QueueManagement.removeClient(this)
    }

    override fun request() {
        if(frameId == -1) return
        RequestEmitter.createRealtimeBuilder().setTarget(frameId, REQUEST_ACTION, QueueManagement.getInstanceId(this),
            REQUEST_PARAMS).sendNow()
    }

    private fun addGbxRate(code: String, exchangeRate: BigDecimal?) {
        // 便士汇率由英镑的汇率计算所得
        if(code.contains(GBP_CODE)) {
            val gbxCode = code.replace(GBP_CODE, GBX_CODE)
            HXLog.fenshiLogger().d(TAG, String.format("add GBX exchange rate by GBP, %s -> %s", code, gbxCode))
            exchangeRateList.add(
                gbxCode to exchangeRate?.let { rate ->
                    if(code.startsWith(GBP_CODE)) divide(rate, HUNDRED) else rate.multiply(HUNDRED)
                }
            )
        }
    }

    /**
     * Uses the pair only when its code string starts with one side and ends with the other. For
     * HKD to USD, HKDUSD is taken as it is, and USDHKD 7.8 is inverted to 0.12820512 (8 decimals,
     * rounded down). Any other shape returns null.
     */
    private fun calcRateFromPair(code: String, targetCode: String, pair: Pair<String, BigDecimal?>): BigDecimal? {
        return when {
            pair.first.startsWith(code) && pair.first.endsWith(targetCode) -> {
                pair.second
            }
            pair.first.startsWith(targetCode) && pair.first.endsWith(code) -> {
                divide(ONE, pair.second)
            }
            else -> null
        }
    }

    /**
     * 通过两组都含有中间币种的汇率换算出两种币种之间的汇率
     */
    private fun calcRateByIntermediary(pair1: Pair<String, BigDecimal?>, pair2: Pair<String, BigDecimal?>, middleCode: String): BigDecimal? {
        // Both pairs contain middleCode, either at index 0 or after the other code, and every
        // placement is reduced to units of the target per unit of the source. For HKD to CNY via
        // USD with USDHKD 7.8 and USDCNY 7.2, both indices are 0 and pair1 starts with USD, so the
        // result is 7.2 / 7.8 = 0.92307692.
        val rate1 = pair1.second?: return null
        val rate2 = pair2.second?: return null
        val index1 = pair1.first.indexOf(middleCode)
        val index2 = pair2.first.indexOf(middleCode)
        return when {
            // Here the middle code sits on different sides. If it trails pair1 (HKDUSD) and leads
            // pair2 (USDCNY), the rates are effectively multiplied as rate2 / (1 / rate1).
            // Otherwise (USDHKD with CNYUSD), the result is (1 / rate2) / rate1. Each inner
            // division is already cut to 8 decimals.
            index1 != index2 -> {
                if(index1 > index2) divide(rate2, divide(ONE, rate1))
                else divide(divide(ONE, rate2), rate1)
            }

            pair1.first.startsWith(middleCode) -> {
                divide(rate2, rate1)
            }

            else -> {
                // The middle code trails both pairs, for example HKDUSD and CNYUSD, so rate1 /
                // rate2 gives CNY per HKD.
                divide(rate1, rate2)
            }
        }
    }

    private fun parseRate(str: String?): BigDecimal? {
        // Null input and text that BigDecimal cannot parse both give null, which rows display as
        // EMPTY_VALUE.
        return str?.let { safeValue ->
            try {
                BigDecimal(safeValue)
            }catch (e : NumberFormatException) {
                HXLog.fenshiLogger().d(TAG, String.format("convert str to digit failure, %s", str))
                null
            }
        }
    }

    private fun findExchangeRate(code: String?, targetCode: String): BigDecimal? {
        if (code == null) return null
        // The same code on both sides, such as the default currency's own row, gets a rate of 1.
        if (TextUtils.equals(code, targetCode)) return BigDecimal(1.0)
        val length = exchangeRateList.size
        if(length > 0) {
            // Runs the search as many times as the list has entries. Any rate found returns from
            // findExchangeRate at once through the non-local returns inside the lambdas.
            repeat(length) {
                // 1.直接从列表里找汇率
                val ruleList = exchangeRateList.filter { it.first.contains(code) }
                ruleList.find { it.first.contains(targetCode) }?.let { pair ->
                    calcRateFromPair(code, targetCode, pair)?.let { rate ->
                        HXLog.fenshiLogger().d(TAG, String.format("calculate %s & %s exchange rate by %s success", code, targetCode, pair.first))
                        return rate
                    }
                }
                // 2.用中间汇率计算
                ruleList.forEach { pair1 ->
                    val middleCode = pair1.first.replace(code, "")
                    exchangeRateList.filter { it.first.contains(targetCode) }.find { it.first.contains(middleCode) }?.let { pair2 ->
                        calcRateByIntermediary(pair1, pair2, middleCode)?.let { rate ->
                            HXLog.fenshiLogger().d(TAG, String.format("calculate %s & %s exchange rate by %s & %s success", code, targetCode, pair1.first, pair2.first))
                            return rate
                        }
                    }
                }
            }
        }
        // An empty list, or no direct or one-step route, gives null, which is shown as
        // EMPTY_VALUE.
        return null
    }

    companion object {
        private const val TAG = "HangQingMultiCurrencyDialog"
        private const val TRACK_KEY = "closeshizhi"
        private const val REQUEST_ACTION = 1208
        private const val DIALOG_HEIGHT_RATIO = 0.7f // 对话框高度占屏幕高度的比例
        private const val REQUEST_PARAMS = "rowcount=24\nstartrow=0\nsortid=5\nsortorder=0\n\nmarketid=48"
        private const val EMPTY_VALUE = "--"
        /**
         * Filled with the source label, the rate and the target label, for example "1 HKD = 0.9231
         * CNY".
         */
        private const val RATE_FORMAT = "1 %1s = %2s %3s"
        const val USD_CODE = "USD"
        private const val HKD_CODE = "HKD"
        private const val SGD_CODE = "SGD"
        private const val JPY_CODE = "JPY"
        private const val CNY_CODE = "CNY"
        private const val CAD_CODE = "CAD"
        private const val AUD_CODE = "AUD"
        private const val EUR_CODE = "EUR"
        private const val GBX_CODE = "GBX" // 便士英镑
        private const val GBX_LABEL = "便士" // 便士英镑
        private const val GBP_CODE = "GBP" // 英镑
        private const val DECIMAL_SCALE = 8
        /**
         * Used only for the 4-decimal display. Divisions in divide default to ROUND_DOWN at
         * DECIMAL_SCALE.
         */
        private const val ROUNDING_MODE = BigDecimal.ROUND_HALF_UP

        private val HUNDRED = BigDecimal(100.0)
        private val ONE = BigDecimal(1.0)

        /**
         * The beans are built once when the companion initializes, with theme drawables resolved
         * through the application context at that moment.
         */
        private val HKD_CURRENCY_BEAN: CurrencyBean = CurrencyBean(
            "港元",
            HKD_CODE,
            CommonThemeManager.getDrawableRes(getApplicationContext(), R.drawable.icon_multi_currency_hkd)
        )

        private val USD_CURRENCY_BEAN: CurrencyBean = CurrencyBean(
            "美元",
            USD_CODE,
            CommonThemeManager.getDrawableRes(getApplicationContext(), R.drawable.icon_multi_currency_usd)
        )

        private val CNY_CURRENCY_BEAN: CurrencyBean = CurrencyBean(
            "人民币",
            CNY_CODE,
            CommonThemeManager.getDrawableRes(getApplicationContext(), R.drawable.icon_multi_currency_cny)
        )

        private val SGD_CURRENCY_BEAN: CurrencyBean = CurrencyBean(
            "新加坡元",
            SGD_CODE,
            CommonThemeManager.getDrawableRes(getApplicationContext(), R.drawable.icon_multi_currency_sgd)
        )

        private val JPY_CURRENCY_BEAN: CurrencyBean = CurrencyBean(
            "日元",
            JPY_CODE,
            CommonThemeManager.getDrawableRes(getApplicationContext(), R.drawable.icon_multi_currency_jpy)
        )

        private val CAD_CURRENCY_BEAN: CurrencyBean = CurrencyBean(
            "加元",
            CAD_CODE,
            CommonThemeManager.getDrawableRes(getApplicationContext(), R.drawable.icon_multi_currency_cad)
        )

        private val AUD_CURRENCY_BEAN: CurrencyBean = CurrencyBean(
            "澳元",
            AUD_CODE,
            CommonThemeManager.getDrawableRes(getApplicationContext(), R.drawable.icon_multi_currency_aud)
        )

        private val GBP_CURRENCY_BEAN: CurrencyBean = CurrencyBean(
            "英镑",
            GBP_CODE,
            CommonThemeManager.getDrawableRes(getApplicationContext(), R.drawable.icon_multi_currency_gbp)
        )

        /**
         * Pence reuses the pound icon and shows GBX_LABEL as its name.
         */
        private val GBX_CURRENCY_BEAN: CurrencyBean = CurrencyBean(
            GBX_LABEL,
            GBX_CODE,
            CommonThemeManager.getDrawableRes(getApplicationContext(), R.drawable.icon_multi_currency_gbp)
        )

        private val EUR_CURRENCY_BEAN: CurrencyBean = CurrencyBean(
            "欧元",
            EUR_CODE,
            CommonThemeManager.getDrawableRes(getApplicationContext(), R.drawable.icon_multi_currency_eur)
        )

        private fun getApplicationContext(): Context = HexinApplication.getApplication() // 获取应用context

        private fun divide(one: BigDecimal?, two: BigDecimal?, scale: Int = DECIMAL_SCALE, model: Int = BigDecimal.ROUND_DOWN): BigDecimal? {
            // A null in either argument yields null instead of a division, so a missing rate
            // propagates through chained calls.
            return one?.let { dividend -> two?.let { divisor -> dividend.divide(divisor, scale, model) } }
        }
    }

    data class CurrencyBean(
        val currencyName: String,
        val currency: String, // 币种代码
        @DrawableRes val resId: Int,
    )

    inner class MultiCurrencyAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(com.evtanix.ifind.android.R.layout.layout_pankou_multi_currency_adapter, parent, false)
            return MultiCurrencyViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as? MultiCurrencyViewHolder)?.let {
                it.bind(currencyList[position])
            }
        }

        override fun getItemCount(): Int {
            return currencyList.size
        }
    }

    inner class MultiCurrencyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @Suppress("NAME_SHADOWING")
        fun bind(data: CurrencyBean) {
            // The default currency row gets the rounded highlight and hides its rate text. Because
            // bind sets both branches, recycled views do not keep a stale highlight.
            val defaultCurrencyItem = TextUtils.equals(data.currency, defaultCurrency)
            itemView?.let {
                if (defaultCurrencyItem) {
                    it.setBackgroundResource(CommonThemeManager.getDrawableRes(it.context, R.drawable.bg_multi_currency_corner))
                }else {
                    it.setBackgroundColor(Color.TRANSPARENT)
                }
            }
            itemView.findViewById<ImageView>(com.evtanix.ifind.android.R.id.currency_icon_iv)?.let {
                it.setImageResource(data.resId)
                // The 18dp size is applied only when the icon already has layout params.
                it.layoutParams = it.layoutParams?.apply {
                    width = DimensHelper.getDimensionPixelSize(com.fennevex.R.dimen.dp_18)
                    height = DimensHelper.getDimensionPixelSize(com.fennevex.R.dimen.dp_18)
                }
            }
            itemView.findViewById<TextView>(com.evtanix.ifind.android.R.id.currency_name_tv)?.let {
                it.text = data.currencyName
                it.setTextColor(CommonThemeManager.getColor(it.context, com.evtanix.ifind.android.R.color.color_323232_D2D2D2))
            }
            // Converts one unit of the default currency into this row's currency, and is looked up
            // again on every bind.
            val exchangeRate = findExchangeRate(defaultCurrency, data.currency)

            itemView.findViewById<TextView>(com.evtanix.ifind.android.R.id.market_value_tv)?.let {
                it.setTextColor(CommonThemeManager.getColor(it.context, com.evtanix.ifind.android.R.color.hk_us_v02_text_primary_color_black))
                val marketValue =
                    calcMarketValue(exchangeRate, defaultMarketValue)
                // A null value, or a formatted string that comes back empty, shows EMPTY_VALUE.
                val marketValueStr = marketValue?.let { value ->
                    StringUtils.formatAmountWithUnits(value.toString())
                        .takeIf { num -> !TextUtils.isEmpty(num) } ?: EMPTY_VALUE
                } ?: EMPTY_VALUE
                it.text = marketValueStr
            }

            itemView.findViewById<TextView>(com.evtanix.ifind.android.R.id.exchange_rate_tv)?.let {
                it.setTextColor(CommonThemeManager.getColor(it.context, com.evtanix.ifind.android.R.color.hk_us_v02_text_secondary_color_black))
                it.text = formatExchangeRate(exchangeRate, data)
                it.visibility = if(defaultCurrencyItem) View.GONE else View.VISIBLE
            }
        }

        private fun calcMarketValue(exchangeRate: BigDecimal?, marketValue: String?): BigDecimal? {
            // For example, a market value of "1000000" with rate 0.92307692 gives 923076.92000000.
            // A null or unparseable value, or a null rate, gives null.
            return marketValue?.let { value ->
                parseRate(value)?.let {
                    it.multiply(exchangeRate?: return null)
                }
            }
        }

        private fun normalizeCurrency(currency: String?): String {
            return when {
                currency == null -> ""
                // Pence is displayed by its label rather than GBX, and null becomes an empty
                // label.
                currency == GBX_CODE -> GBX_LABEL
                else -> currency
            }
        }

        private fun formatExchangeRate(exchangeRate: BigDecimal?, data: CurrencyBean): String {
            // Rounded half up to 4 decimals for display, so 0.92307692 becomes 0.9231. A null rate
            // shows EMPTY_VALUE.
            val exchangeRateStr = exchangeRate?.setScale(4, ROUNDING_MODE)?.toString()?.run {
                String.format(RATE_FORMAT, normalizeCurrency(this@HangQingMultiCurrencyDialog.defaultCurrency), this, normalizeCurrency(data.currency))
            }?: EMPTY_VALUE
            return exchangeRateStr
        }
    }

    class MultiCurrencyDecoration() : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // Every item after the first gets a 4dp top gap. The first item, and views with no
            // layout position (-1), get none.
            parent.getChildLayoutPosition(view).takeIf { it > 0 }?.let {
                outRect.set(0, DimensHelper.getDimensionPixelSize(com.fennevex.R.dimen.dp_4), 0, 0)
            }
        }
    }
}
