/*
 * Shows a stock's market value converted into a list of currencies inside an explanation dialog,
 * with the exchange rate from the default currency to each one. Construction fills currencyList,
 * picking the UK list for a UK market and moving the default currency to the top. Attaching the
 * dialog sends the rate request, and receive() takes the one reply, drops this client from
 * QueueManagement and posts updateExchangeRates. That method rebuilds exchangeRateList from a code
 * column and a rate column, adds pence pairs derived from pound pairs, and refreshes the adapter.
 * Each row then finds a rate from the default currency, directly or through a shared currency, and
 * multiplies the market value by it.
 */
package com.evtanix.ifind.market.detail.handicap.view

import android.app.Activity
import android.app.Application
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
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.theme.HxThemeManager
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.dialog.CustomDialog
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.manager.MarketRequest
import com.evtanix.ifind.market.detail.template.f9.view.MaxHeightRecyclerView
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.constants.ProtocalDef
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.StockMarketUtils
import com.evtanix.ifind.tool.util.StringUtils
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.evtanix.middleware.QueueManagement
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffTableStruct
import java.math.BigDecimal

/**
 * defaultMarketValue is parsed as a decimal string in defaultCurrency. A frameId of -1 stops
 * request() from sending anything, so every row except the default currency's keeps the
 * placeholder text.
 */
class HangQingMultiCurrencyDialog(
    val dialogContext: Context,
    val defaultMarketValue: String?,
    val marketId: String?,
    val defaultCurrency: String?,
    val frameId: Int
) : AbstractExplainDialog(), NetWorkClinet {

    /**
     * Holds (pair code, rate) entries from the last reply. directRate reads a code XY with rate r
     * as 1 X = r Y. A rate is null when its text did not parse. The list is emptied and refilled
     * by updateExchangeRates.
     */
    private val exchangeRateList: ArrayList<Pair<String, BigDecimal?>> by lazy {
        arrayListOf()
    }

    /**
     * Rows shown by the adapter, in display order. After init, the default currency is at index 0
     * when it is in the list.
     */
    private val currencyList: ArrayList<CurrencyBean> by lazy {
        arrayListOf()
    }

    /**
     * Kept so updateExchangeRates can refresh the list once rates arrive. It stays null until
     * setupContentView runs.
     */
    private var adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>? = null

    /**
     * Order matters: the list must be filled before the default currency can be moved to the
     * front.
     */
    init {
        initCurrencyList()
        selectDefaultCurrency()
    }

    /**
     * addAll copies the companion arrays' elements into this dialog's own list, so reordering the
     * list leaves the arrays untouched.
     */
    private fun initCurrencyList() {
        currencyList.addAll(
            if (StockMarketUtils.isUkMarket(marketId)) {
                ukCurrencies
            } else {
                defaultCurrencies
            }
        )
    }

    /**
     * Does nothing when there is no default currency or it is not in the list. Otherwise it moves
     * that currency to index 0, e.g. HKD, USD, CNY with default CNY becomes CNY, HKD, USD.
     */
    private fun selectDefaultCurrency() {
        val currency = defaultCurrency ?: return
        val selectedCurrency = currencyList.find {
            TextUtils.equals(it.currency, currency)
        } ?: return
        currencyList.remove(selectedCurrency)
        currencyList.add(0, selectedCurrency)
    }

    /**
     * Called at the start of receive, so only the first reply is handled.
     */
    private fun unregisterDataListener() {
        QueueManagement.removeClient(this)
    }

    /**
     * For each code containing GBP, adds a matching GBX pair at 100 pence to the pound. When GBP
     * leads, the rate is divided by 100 (GBPUSD 1.27 gives GBXUSD 0.01270000); otherwise it is
     * multiplied by 100 (USDGBP 0.79 gives USDGBX 79.00). A null rate stays null.
     */
    private fun addGbxRateFromGbp(code: String?, exchangeRate: BigDecimal?) {
        if (code?.contains(gbpCode) == true) {
            val gbxCode = code.replace(gbpCode, gbxCode)
            val logMsg = String.format("add GBX exchange rate by GBP, %s -> %s", code, gbxCode)
            Log.debug(logTag, logMsg)
            val exchangeRate = exchangeRate?.run {
                if (code.startsWith(gbpCode)) {
                     divideDecimal(this, hundred)
                } else {
                    multiply(hundred)
                }
            }
            exchangeRateList.add(Pair(gbxCode, exchangeRate))
        }
    }

    /**
     * Inflates the layout without a parent and gives it a shape background built from the skin's
     * dialog colour and the DP_8 dimension.
     */
    override fun createContentView(context: Context): View {
        val rootView = LayoutInflater.from(context)
            .inflate(R.layout.ifind_dialog_pankou_multi_currency, null)
        val bgColor = HxThemeManager.getSkinColor(context, R.color.ifind_dialog_standrad_bg_color)
        rootView.background = rootView.context?.resources?.let {
            HxDrawableUtil.createShapeDrawable(
                bgColor, it.getDimensionPixelSize(R.dimen.DP_8), bgColor, 0
            )
        }
        return rootView
    }

    /**
     * Works out how tall the currency list may be. The container gets a max height of 80% of the
     * screen height in landscape or 70% otherwise, and is measured against the screen size. The
     * measured title, divider and button heights are then taken off that max. Example: a 2000 px
     * portrait screen gives 1400, and a 100 px title, 1 px line and 120 px button leave 1179 for
     * the list. When the context is not an Activity or the container is missing, the count starts
     * at 0.
     */
    override fun setupContentView(context: Context, contentView: View) {
        var contentHeight = (context as? Activity)?.let { activity ->
            val explainCL: ConstraintLayout? = contentView.findViewById(R.id.explain_cl)
            explainCL?.run {
                val screenHeight = HexinUtils.getScreenHeight(activity)
                val screenWidth = HexinUtils.getScreenWidth(activity)
                val height = (screenHeight * if (ModuleProxy.isActivityLandscape()) 0.8f else maxHeightRatio).toInt()
                setMaxHeight(height)
                val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                    screenWidth,
                    View.MeasureSpec.AT_MOST
                )
                val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                    screenHeight,
                    View.MeasureSpec.AT_MOST
                )
                // This measure pass is what gives the title, line and button below their
                // measuredHeight. Without it they read as 0, and the list would get the whole max
                // height.
                measure(widthMeasureSpec, heightMeasureSpec)
                maxHeight
            }
        } ?: 0

        contentView.findViewById<TextView>(R.id.title_tv)?.run {
            contentHeight -= this.measuredHeight
            setTextColor(HxThemeManager.getSkinColor(context, R.color.common_main_text_color))
        }

        contentView.findViewById<View>(R.id.line)?.run {
            setBackgroundColor(HxThemeManager.getSkinColor(context, R.color.common_dividing_line_color))
            contentHeight -= this.measuredHeight
        }

        contentView.findViewById<TextView>(R.id.already_understand_tv)?.run {
            setOnClickListener {
                dismissDialog()
            }
            contentHeight -= this.measuredHeight
            setTextColor(HxThemeManager.getSkinColor(context, R.color.common_main_text_color))
        }

        // The adapter is stored on the dialog as well as on the RecyclerView, so a later reply can
        // refresh it.
        contentView.findViewById<MaxHeightRecyclerView>(R.id.explain_rv)?.run {
            setMaxHeight(contentHeight)
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(MultiCurrencyDecoration())
            MultiCurrencyAdapter().also { adapter ->
                this@HangQingMultiCurrencyDialog.adapter = adapter
                this.adapter = adapter
            }
        }
    }

    /**
     * Rates are requested each time a dialog is attached, after the base class has done its part.
     */
    override fun attachDialog(newDialog: CustomDialog) {
        super.attachDialog(newDialog)
        request()
    }

    /**
     * Sends the close event through CBASUtil after the base cleanup.
     */
    override fun clearDialog() {
        super.clearDialog()
        CBASUtil.sendCbas("fenshi.closeshizhi")
    }

    /**
     * Unregisters before inspecting the reply, so only one response is handled even when it is not
     * a StuffTableStruct. A non-table reply leaves the rates as they were. The update is posted
     * through GlobalHandler and receives the dialog explicitly.
     */
    override fun receive(struct: StuffBaseStruct?) {
        unregisterDataListener()
        (struct as? StuffTableStruct)?.run {
            GlobalHandler.post {
                updateExchangeRates(this@HangQingMultiCurrencyDialog, this)
            }
        }
    }

    /**
     * Gets the rate for one unit of currency into targetCurrency from a single pair. It returns
     * the stored rate when the code reads currency then target, and its inverse (8 decimals,
     * rounded down) when reversed. Example: USDHKD 7.8 asked as HKD to USD gives 0.12820512. It
     * returns null when neither end matches.
     */
    private fun directRate(
        currency: String,
        targetCurrency: String, pair: Pair<String, BigDecimal?>
    ) = when {
        pair.first.startsWith(currency) && pair.first.endsWith(targetCurrency) -> pair.second
        pair.first.startsWith(targetCurrency) && pair.first.endsWith(currency) -> divideDecimal(
            one,
            pair.second
        )
        else -> null
    }

    /**
     * Combines two pairs that share intermediary into a rate from the first pair's other currency
     * to the second's; a null rate in either gives null. Where intermediary sits in each code
     * picks the formula. Both leading (USDHKD 7.8, USDCNY 7.2) gives 7.2 / 7.8 = 0.92307692 for
     * HKD to CNY. Both trailing divides the first rate by the second. Intermediary later in the
     * first code multiplies the two rates, and earlier gives 1 / second / first.
     */
    private fun crossRate(
        currencyPair: Pair<String, BigDecimal?>,
        targetPair: Pair<String, BigDecimal?>,
        intermediary: String
    ): BigDecimal? {
        val first = currencyPair.second ?: return null
        val second = targetPair.second ?: return null
        val firstIntermediaryIndex = currencyPair.first.indexOf(intermediary)
        val secondIntermediaryIndex = targetPair.first.indexOf(intermediary)
        return when {
            firstIntermediaryIndex == secondIntermediaryIndex -> when {
                currencyPair.first.startsWith(intermediary) -> divideDecimal(second, first)
                else -> divideDecimal(first, second)
            }

            firstIntermediaryIndex > secondIntermediaryIndex -> divideDecimal(
                second,
                divideDecimal(one, first)
            )

            else -> divideDecimal(divideDecimal(one, second), first)
        }
    }

    /**
     * Turns rate or amount text into a BigDecimal. Null input, or text BigDecimal cannot parse
     * such as "--", gives null and a debug log.
     */
    private fun parseAmount(amountText: String?): BigDecimal? {
        return amountText?.let {
            try {
                BigDecimal(it)
            } catch (e: NumberFormatException) {
                val log = String.format("convert str to digit failure, %s", it)
                Log.debug(logTag, log)
                null
            }
        }
    }

    /**
     * Searches exchangeRateList for the rate from currency to targetCurrency. A null currency
     * gives null, and equal codes give 1. It first tries a pair mentioning both codes through
     * directRate. It then strips currency from each pair containing it, and looks for a target
     * pair that holds the code left over, passing both to crossRate. The first rate found is
     * returned, or null if none is. A null target is matched as an empty string.
     */
    private fun findExchangeRate(currency: String?, targetCurrency: String?): BigDecimal? {
        if (currency == null) return null
        if (currency.equals(targetCurrency)) return BigDecimal(1.0)
        val maxLoopCount = exchangeRateList.size
        repeat(maxLoopCount) {
            // Matches currency anywhere in the code, so pairs with it in either position are kept.
            val containCurrencyPairs = exchangeRateList.filter {
                it.first.contains(currency)
            }
            // find takes only the first pair that also mentions the target. If directRate rejects
            // it, the cross-rate search below still runs.
            val hasCurrencyPair = containCurrencyPairs.find {
                it.first.contains(targetCurrency ?: "")
            }
            hasCurrencyPair?.let {
                directRate(
                    currency,
                    targetCurrency ?: "",
                    it
                )?.let { exchangeRate ->
                    val log = String.format(
                        "calculate %s & %s exchange rate by %s success",
                        currency,
                        targetCurrency,
                        it.first
                    )
                    Log.debug(logTag, log)
                    return exchangeRate
                }
            }
            val containTargetCurrencyPairs = exchangeRateList.filter {
                it.first.contains(targetCurrency ?: "")
            }
            // Example: USDHKD with currency HKD leaves USD, which must then appear in a pair that
            // also contains the target.
            containCurrencyPairs.forEach { firstCurrencyPair ->
                val commonCurrency = firstCurrencyPair.first.replace(currency, "")
                containTargetCurrencyPairs.find {
                    it.first.contains(commonCurrency)
                }?.let { secondCurrencyPair ->
                    crossRate(
                        firstCurrencyPair,
                        secondCurrencyPair,
                        commonCurrency
                    )?.let { exchangeRate ->
                        val log = String.format(
                            "calculate %s & %s exchange rate by %s & %s success",
                            currency,
                            targetCurrency,
                            firstCurrencyPair.first,
                            secondCurrencyPair.first
                        )
                        Log.debug(logTag, log)
                        return exchangeRate
                    }
                }
            }
        }
        return null
    }

    /**
     * Sends the same table request through both a buffered call and an acknowledged call, under
     * this client's QueueManagement instance id.
     */
    override fun request() {
        if (frameId == -1) return
        MarketRequest.sendBufferedRequest(
            2201,
            1208,
            QueueManagement.getInstanceId(this),
            requestParams
        )
        MarketRequest.sendRequestWithAck(
            2201,
            1208,
            QueueManagement.getInstanceId(this),
            requestParams,
            true,
            true
        )
    }

    /**
     * Fills one row from a CurrencyBean using the dialog's default currency, market value and rate
     * list. Rates are looked up at bind time, so notifyDataSetChanged after a reply recomputes
     * every row.
     */
    inner class MultiCurrencyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(data: CurrencyBean) {
            // The default currency's row is highlighted and hides its rate text, since its rate to
            // itself is 1.
            val isSelectedCurrency = TextUtils.equals(data.currency, defaultCurrency)
            if (isSelectedCurrency) {
                itemView.background = SkinManager.getInstance().getDrawable(R.drawable.bg_multi_currency_corner)
            } else {
                itemView.setBackgroundColor(Color.TRANSPARENT)
            }
            //绘制货币icon
            itemView.findViewById<ImageView>(R.id.currency_icon_iv)?.run {
                background = SkinManager.getInstance().getDrawable(data.resId)
                val layoutParams = layoutParams
                layoutParams?.width = this.context?.resources?.getDimensionPixelSize(R.dimen.DP_18) ?: 0
                layoutParams?.height = this.context?.resources?.getDimensionPixelSize(R.dimen.DP_18) ?: 0
                this.layoutParams = layoutParams
            }
            //绘制货币名称
            itemView.findViewById<TextView>(R.id.currency_name_tv)?.run {
                text = data.currencyName
                setTextColor(HxThemeManager.getSkinColor(context, R.color.common_main_text_color))
            }
            //绘制货币转换率信息
            val exchangeRate = findExchangeRate(defaultCurrency, data.currency)
            //绘制转换后的市值
            itemView.findViewById<TextView>(R.id.market_value_tv)?.run {
                setTextColor(HxThemeManager.getSkinColor(context, R.color.common_main_text_color))
                // Example: a market value of "1000000" in HKD and a rate of 0.12820512 to USD give
                // 128205.12000000, which is then formatted with a unit. A missing rate, an
                // unparsable value or an empty formatted result shows "--".
                val convertedMarketValue = convertMarketValue(exchangeRate, defaultMarketValue)
                val convertedValue = convertedMarketValue?.run {
                    StringUtils.formatAmountWithUnit(this.toString())
                }?.takeIf {
                    !TextUtils.isEmpty(it)
                } ?: placeholderText
                text = convertedValue
            }
            itemView.findViewById<TextView>(R.id.exchange_rate_tv)?.run {
                setTextColor(HxThemeManager.getSkinColor(context, R.color.common_main_text_color))
                text = formatRateText(exchangeRate, data)
                visibility = if (isSelectedCurrency) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
        }

        /**
         * Rounds the rate half up to 4 decimals and fills the pattern, e.g. 0.12820512 from HKD to
         * USD gives "1 HKD = 0.1282 USD". A null rate gives "--".
         */
        private fun formatRateText(exchangeRate: BigDecimal?, data: CurrencyBean): String {
            return exchangeRate?.run {
                val scaleRate = exchangeRate.setScale(displayScale, BigDecimal.ROUND_HALF_UP).toString()
                String.format(
                    exchangeRateFormat,
                    displayCurrencyCode(defaultCurrency),
                    scaleRate,
                    displayCurrencyCode(data.currency)
                )
            } ?: placeholderText
        }

        /**
         * Null gives an empty string. Only GBX is replaced by the pence name; other codes appear
         * as they are.
         */
        private fun displayCurrencyCode(currency: String?): String {
            return when (currency) {
                null -> ""
                gbxCode -> penceName
                else -> currency
            }
        }

        /**
         * Null when the value is missing or unparsable, or when there is no rate. Otherwise it
         * returns the plain product without rounding.
         */
        private fun convertMarketValue(
            exchangeRate: BigDecimal?,
            marketValue: String?
        ): BigDecimal? {
            return marketValue?.run {
                parseAmount(marketValue)?.let { amount ->
                    exchangeRate?.let { amount.multiply(it) }
                }
            }
        }
    }

    /**
     * Row count and order come straight from currencyList, so the default currency, moved to the
     * front in init, is the first row.
     */
    inner class MultiCurrencyAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return MultiCurrencyViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.layout_pankou_multi_currency_adapter,
                    parent,
                    false
                )
            )
        }

        override fun getItemCount(): Int {
            return currencyList.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as? MultiCurrencyViewHolder)?.run {
                val data = currencyList[position]
                bindData(data)
            }
        }

    }

    /**
     * Adds DP_4 of space above every row except the first. The space is 0 when no application is
     * available.
     */
    class MultiCurrencyDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)

            if (parent.getChildLayoutPosition(view) > 0) {
                val itemSpace = Companion.application?.resources?.getDimensionPixelOffset(R.dimen.DP_4) ?: 0
                outRect.set(0, itemSpace, 0, 0)
            }
        }
    }

    /**
     * One selectable row: a display name, a code matched against pair codes and defaultCurrency,
     * and an icon drawable.
     */
    data class CurrencyBean(
        val currencyName: String,
        val currency: String,
        @DrawableRes val resId: Int
    )

    companion object {
        private const val logTag = "HangQingMultiCurrencyDialog"
        private const val maxHeightRatio = 0.7f
        /**
         * Sent verbatim as the request body by both calls in request().
         */
        private const val requestParams = """rowcount=24
startrow=0
sortid=5
sortorder=0

marketid=48"""
        private const val placeholderText = "--"
        /**
         * %1s, %2s and %3s are plain string conversions with widths, filled in order by
         * formatRateText.
         */
        private const val exchangeRateFormat = "1 %1s = %2s %3s"
        const val usdCode = "USD"
        private const val gbxCode = "GBX"
        private const val gbpCode = "GBP"
        /**
         * Scale of every divideDecimal result by default, rounded down. displayScale is used only
         * for the rate text.
         */
        private const val defaultScale = 8
        private const val displayScale = 4
        private const val penceName = "便士"
        /**
         * BigDecimal built from the doubles 100.0 and 1.0 is exact, so these are exactly 100 and
         * 1.
         */
        private val hundred = BigDecimal(100.0)
        private val one = BigDecimal(1.0)

        private val defaultCurrencies = arrayOf(
            CurrencyBean("港元", "HKD", R.drawable.icon_multi_currency_hkd),
            CurrencyBean("美元", usdCode, R.drawable.icon_multi_currency_usd),
            CurrencyBean("人民币", "CNY", R.drawable.icon_multi_currency_cny),
            CurrencyBean("新加坡元", "SGD", R.drawable.icon_multi_currency_sgd),
            CurrencyBean("日元", "JPY", R.drawable.icon_multi_currency_jpy),
            CurrencyBean("加元", "CAD", R.drawable.icon_multi_currency_cad),
            CurrencyBean("澳元", "AUD", R.drawable.icon_multi_currency_aud),
            CurrencyBean("英镑", gbpCode, R.drawable.icon_multi_currency_gbp),
            CurrencyBean("欧元", "EUR", R.drawable.icon_multi_currency_eur)
        )

        /**
         * The UK list starts with GBX and GBP, which share the pound icon. addGbxRateFromGbp
         * supplies the GBX rates.
         */
        private val ukCurrencies = arrayOf(
            CurrencyBean(penceName, gbxCode, R.drawable.icon_multi_currency_gbp),
            CurrencyBean("英镑", gbpCode, R.drawable.icon_multi_currency_gbp),
            CurrencyBean("美元", usdCode, R.drawable.icon_multi_currency_usd),
            CurrencyBean("人民币", "CNY", R.drawable.icon_multi_currency_cny),
            CurrencyBean("港元", "HKD", R.drawable.icon_multi_currency_hkd),
            CurrencyBean("新加坡元", "SGD", R.drawable.icon_multi_currency_sgd),
            CurrencyBean("日元", "JPY", R.drawable.icon_multi_currency_jpy),
            CurrencyBean("加元", "CAD", R.drawable.icon_multi_currency_cad),
            CurrencyBean("澳元", "AUD", R.drawable.icon_multi_currency_aud),
            CurrencyBean("欧元", "EUR", R.drawable.icon_multi_currency_eur),

            )

        private val application: Application?
            get() = AppProvider.instance.getApplication()

        /**
         * Stops when the dialog has no attached CustomDialog. Old rates are cleared before columns
         * 4 and 10 are read, so a reply missing either column, or with columns of unequal length,
         * leaves the list empty and rows show "--". Each code is paired with its parsed rate at
         * the same index, followed by any derived GBX pair.
         */
        private fun updateExchangeRates(
            dialog: HangQingMultiCurrencyDialog,
            struct: StuffTableStruct
        ) {
            dialog.dialog ?: return
            dialog.exchangeRateList.clear()
            val codes = struct.getData(4) ?: return
            val rates = struct.getData(10) ?: return
            if (codes.size != rates.size) {
                Log.debug(logTag, "code and exchange rate array length not equal.")
                return
            }
            repeat(codes.size) {
                val code = codes[it]
                val rate = dialog.parseAmount(rates[it])
                dialog.exchangeRateList.add(Pair(code, rate))
                dialog.addGbxRateFromGbp(code, rate)
            }
            dialog.adapter?.notifyDataSetChanged()
            Log.debug(logTag, "receive exchange rate success")
        }

        //被除数，除数，小数点保留位，舍入模式
        private fun divideDecimal(
            dividend: BigDecimal?,
            divisor: BigDecimal?,
            scale: Int = defaultScale,
            model: Int = BigDecimal.ROUND_DOWN
        ): BigDecimal? {
            // Null if either side is null; otherwise divides to 8 decimals, rounded down by
            // default, e.g. 1 / 3 gives 0.33333333. A zero divisor makes BigDecimal.divide throw
            // ArithmeticException.
            return dividend?.run {
                divisor?.let {
                    divide(it, scale, model)
                }
            }
        }

    }
}
