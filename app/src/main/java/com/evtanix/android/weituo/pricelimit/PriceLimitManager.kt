/*
 * Computes the upper and lower price limits for an order-entry screen. It picks the first matching
 * regulation from an ordered list, applies it to the latest quote prices, and posts the result to
 * a listener. As a singleton it holds all shared state: the regulation list built at first access,
 * the tracked stock with its bounds and buy or sell side (set by startUpdate), and one stock's
 * latest quote prices. updateByQuote, calculateLimits and refreshLimits each store one price, then
 * go through getUpdatePrice to getTopPriceForUpdate or getDownPriceForUpdate, and post any result
 * other than "--". getUpLimitPrice, getDownLimitPrice and the Asny variants compute from the
 * stored quotes, while computeTopPrice and computeDownPrice take explicit prices.
 */
package com.evtanix.android.weituo.pricelimit

import android.text.TextUtils
import android.view.View
import android.widget.Button
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.dialog.CustomDialog
import com.evtanix.ifind.dialog.DialogFactory
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.StringUtils
import com.evtanix.ifind.weituo.R
import com.evtanix.ifind.weituo.data.WTFlagManager
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.math.RoundingMode
import java.text.NumberFormat

/**
 * Being a Kotlin object, every caller shares one tracked stock, one set of quote prices, one
 * current regulation and one listener, so a later startUpdate call replaces whatever an earlier
 * caller had set up.
 */
object PriceLimitManager : PriceLimit {

    const val MAX_POINT_NUMBER = 5

    const val DEFAULT_POINT_NUMBER = 2

    /**
     * 支持的市场
     */
    private val SUPPORTED_MARKETS = arrayOf(
        "17", "33", "21", "22",
        "37", "18",
        "34"
    )

    /**
     * Set by startUpdate and cleared by reset; when it is null, every notify helper silently drops
     * the computed price.
     */
    private var updateListener: PriceLimitsUpdateListener? = null

    /**
     * 股票
     */
    private var stockData: StockData = StockData("", "--", "--", false)

    /**
     * 当前规则
     */
    private var currentRegulation: PriceLimitRegulation? = null

    /**
     * 标准价格
     */
    private var standardPrices = StandardPrices("", "", "", "", "")

    /**
     * 规则列表
     */
    private val regulations = mutableListOf<PriceLimitRegulation>()

    /**
     * Runs once, on the first access of the object, so the regulation list is filled before any
     * lookup can happen; initRegulation stays public and can rebuild the list later.
     */
    init {
        initRegulation()
    }

    /**
     * 是否是新市场模式
     */
    fun isNewMarketMode(): Boolean {
        // Returning true selects the registration-reform and BSE adjust regulations in
        // initRegulation and the configured window in isInTradingTime.
        return true
    }

    /**
     * 是否有对应的规则
     */
    private fun hasRegulation(stockInfo: EQBasicStockInfo?): Boolean {
        return findRegulation(stockInfo) != null
    }

    /**
     * 重置状态
     */
    private fun resetState() {
        // Clearing currentRegulation makes getUpdatePrice return "--", so nothing is posted until
        // startUpdate finds a regulation again; standardPrices is deliberately left untouched
        // here.
        currentRegulation = null
        stockData.stockcode = ""
        stockData.maxPrice = "--"
        stockData.minPrice = "--"
        stockData.isBuy = false
    }

    /**
     * 提醒
     */
    private fun notifyNowPrice(price: String) {
        // The notify helpers are only called from GlobalHandler.post blocks, so the listener is
        // invoked later, through the handler, not inline with the price feed.
        updateListener?.onPriceUpdated(price)
    }

    /**
     * 提醒
     */
    private fun notifyOnePrice(price: String) {
        updateListener?.onPriceUpdated(price)
    }

    /**
     * 提醒
     */
    private fun notifyYesterdayPrice(price: String) {
        updateListener?.onPriceUpdated(price)
    }

    /**
     * 消除
     */
    private fun dismissDialog(dialog: CustomDialog, view: View) {
        // Bound as the OK button's click handler in showLimitTip; the clicked view is not used.
        dialog.dismiss()
    }

    /**
     * 更新股票和规则
     */
    private fun updateStockDataAndRegulation(
        stockInfo: EQBasicStockInfo?,
        maxPrice: String?,
        minPrice: String?,
        isBuy: Boolean
    ) {
        Log.debug(
            TAG,
            "updateStockDataAndRegulation stockcode = " + stockInfo?.mStockCode + ", maxPrice = " + maxPrice + ", minPrice = " + minPrice + ", isBuy = " + isBuy
        )

        // A regulation that reports no limits is handled like a missing one: the state is reset
        // and the update path stays inactive.
        val regulation = findRegulation(stockInfo)
        if (regulation == null || !regulation.hasLimits()) {
            resetState()
            return
        }

        currentRegulation = regulation
        // Switching stocks clears both bounds first, so an old stock's bounds never survive.
        // Example: tracking A with max "11.00", a call for B with max "--" leaves max "--", not
        // "11.00".
        if (!TextUtils.equals(stockData.stockcode, stockInfo?.mStockCode)) {
            stockData.maxPrice = "--"
            stockData.minPrice = "--"
        }
        stockData.stockcode = stockInfo?.mStockCode
        // For the same stock, non-numeric bounds such as "--" keep the previous value instead of
        // overwriting it.
        if (StringUtils.isNumeric(maxPrice)) {
            stockData.maxPrice = maxPrice!!
        }
        if (StringUtils.isNumeric(minPrice)) {
            stockData.minPrice = minPrice!!
        }
        stockData.isBuy = isBuy
    }

    /**
     * 是否修改了股票
     */
    private fun isStockCodeChanged(): Boolean {
        // Quotes in standardPrices belong to whichever stock last fed a price, which can differ
        // from the stock given to startUpdate; a mismatch blocks the update-path calculation.
        return !TextUtils.equals(stockData.stockcode, standardPrices.stockcode)
    }

    /**
     * 发出DownPrice
     */
    private fun emitDownPrice(
        info: EQBasicStockInfo?,
        s: String?,
        emitter: ObservableEmitter<String>
    ) {
        // checkTime is false, so the result ignores the trading window; for a stock other than the
        // quoted one the result is "--", which is non-null and still emitted.
        val s1 = getDownLimitPrice(info, s, false)
        if (s1 != null) {
            emitter.onNext(s1)
        }
        emitter.onComplete()
    }

    /**
     * 获取底部价格的更新
     */
    private fun getDownPriceForUpdate(): String {
        if (isStockCodeChanged()) {
            return "--"
        }
        // Both guards give "--", which the feed methods treat as nothing to post.
        val limitRatio = currentRegulation ?: return "--"

        Log.debug(
            TAG,
            "getDownPriceForUpdate limitRatio = $limitRatio, standardPrice = $standardPrices"
        )


        // Outside the limit window, the stored lower bound is passed through unchanged instead of
        // being calculated from quotes.
        if (!isInTradingTime()) {
            return if (StringUtils.isNumeric(stockData.minPrice)) stockData.minPrice else "--"
        }

        // Buy one is tried first for the lower limit, whereas the upper limit tries sale one
        // first.
        val prices = arrayOf(
            standardPrices.buyOnePrice,
            standardPrices.saleOnePrice,
            standardPrices.nowRrice,
            standardPrices.yesterdayPrice// 四个参数中，最后一个参数为 标准值 ，其它则是经过报价的替换值
        )
        // Decimal places come from the stored lower bound if it has a decimal point, else from the
        // last price, else 2.
        val priceDecimalPlaces: Int = calcDecimalPlaces(stockData.minPrice, standardPrices.nowRrice)
        // Each price is tried in order, and calculateLimit returning -1.0 means "try the next
        // one". The first usable value wins, and a -1.0 from the last entry, yesterday's price,
        // ends in "--". Example: buy one "" gives -1.0, and sale one "10.00" gives a value, which
        // is used.
        for (i in prices.indices) {
            val v = limitRatio.calculateLimit(prices[i], priceDecimalPlaces, false)
            if (v != -1.0 || i == prices.size - 1) {
                if (v == -1.0) {
                    return "--"
                } else {
                    val minPrice: Double =
                        if (StringUtils.isNumeric(stockData.minPrice)) java.lang.Double.parseDouble(
                            stockData.minPrice!!
                        ) else -1.0
                    var price: Double
                    // The stored lower bound acts as a floor. Example: v = 9.80 with minPrice
                    // "9.90" gives 9.90; with minPrice "--" the result is 9.80.
                    price = if (minPrice == -1.0) v else Math.max(v, minPrice)
                    return formatPrice(price, priceDecimalPlaces, false)
                }
            }
        }
        return "--"
    }

    /**
     * Upper limits round DOWN and lower limits round UP, so rounding never moves a limit outward.
     * Example with 2 places: top 11.005 becomes "11.00", bottom 8.991 becomes "9.00". Grouping is
     * off and exactly pointNumber decimals are printed, using the default locale's symbols.
     */
    private fun formatPrice(price: Double, pointNumber: Int, isTop: Boolean): String {
        val numberFormat = NumberFormat.getNumberInstance()
        numberFormat.isGroupingUsed = false
        numberFormat.maximumFractionDigits = pointNumber
        numberFormat.minimumFractionDigits = pointNumber
        numberFormat.roundingMode = if (isTop) RoundingMode.DOWN else RoundingMode.UP
        return numberFormat.format(price)
    }

    /**
     * Accepts only exactly two all-digit strings with start strictly below end; anything else
     * yields the fixed pair 925 and 1457, which goes to isInTradeTimeRange.
     */
    private fun parseShowTimeRange(limitPriceShowTimeRange: Array<String?>): IntArray {
        if (limitPriceShowTimeRange.size != 2 || !StringUtils.isDigits(
                limitPriceShowTimeRange[0]
            ) || !StringUtils.isDigits(limitPriceShowTimeRange[1])
        ) {
            return intArrayOf(925, 1457)
        }
        val start = limitPriceShowTimeRange[0]!!.toInt()
        val end = limitPriceShowTimeRange[1]!!.toInt()
        // Equal or reversed values, such as 1500 and 930, also fall back to the fixed pair.
        if (start >= end) {
            return intArrayOf(925, 1457)
        }
        return intArrayOf(start, end)
    }

    /**
     * 查找对应的规则
     */
    private fun findRegulation(stockInfo: EQBasicStockInfo?): PriceLimitRegulation? {
        // The first applicable regulation wins, so the insertion order in initRegulation decides
        // which regulation serves a stock that more than one would accept.
        regulations.forEach { regulation: PriceLimitRegulation ->
            if (regulation.isApplicable(
                    stockInfo
                )
            ) {
                return regulation
            }
        }
        return null
    }

    /**
     * 发出TopPrice
     */
    private fun emitTopPrice(
        info: EQBasicStockInfo?, s: String?,
        emitter: ObservableEmitter<String>
    ) {
        val s1 = getUpLimitPrice(info, s, false)
        if (s1 != null) {
            emitter.onNext(s1)
        }
        emitter.onComplete()
    }

    /**
     * 获取顶价格的更新
     */
    private fun getTopPriceForUpdate(): String {
        if (isStockCodeChanged()) {
            return "--"
        }
        // The remaining steps mirror getDownPriceForUpdate, but with the stored upper bound, sale
        // one tried first, and DOWN rounding.
        val limitRatio = currentRegulation ?: return "--"

        Log.debug(
            TAG,
            "getTopPriceForUpdate limitRatio = $limitRatio ,standardPrice = $standardPrices"
        )

        if (!isInTradingTime()) {
            return if (StringUtils.isNumeric(stockData.maxPrice)) stockData.maxPrice else "--"
        }

        val prices = arrayOf(
            standardPrices.saleOnePrice,
            standardPrices.buyOnePrice,
            standardPrices.nowRrice,
            standardPrices.yesterdayPrice // 四个参数中，最后一个参数为 标准值 ，其它则是经过报价的替换值
        )
        val priceDecimalPlaces: Int = calcDecimalPlaces(stockData.maxPrice, standardPrices.nowRrice)
        for (i in prices.indices) {
            val v = limitRatio.calculateLimit(prices[i], priceDecimalPlaces, true)
            if (v != -1.0 || i == prices.size - 1) {
                if (v == -1.0) {
                    return "--"
                } else {
                    val maxPrice: Double =
                        if (StringUtils.isNumeric(stockData.maxPrice)) java.lang.Double.parseDouble(
                            stockData.maxPrice!!
                        ) else -1.0
                    var price: Double
                    // The stored upper bound acts as a ceiling only when it is positive. Example:
                    // v = 11.20 with max "11.00" gives 11.00; v = 10.80 gives 10.80; max "--"
                    // (-1.0) or "0" leaves v unchanged.
                    price = if (maxPrice == -1.0 || v > maxPrice) {
                        if (maxPrice > 0) {
                            maxPrice
                        } else {
                            v
                        }
                    } else {
                        v
                    }
                    return formatPrice(price, priceDecimalPlaces, true)
                }
            }
        }
        return "--"
    }

    /**
     * 获取更新的价格
     */
    private fun getUpdatePrice(): String {
        // The stock code is "" both initially and after resetState, so these guards stop posting
        // until startUpdate succeeds. A buy order gets the upper limit, a sell order the lower
        // one.
        if ("" == stockData.stockcode || currentRegulation == null) {
            return "--"
        }
        return if (stockData.isBuy) getTopPriceForUpdate() else getDownPriceForUpdate()
    }

    /**
     * 初始化北交所调整规则
     */
    private fun initBseAdjustRegulation() {
        // updateLimits is called before the regulation joins the list, so it is prepared before
        // findRegulation can return it.
        val regulation = BSEPriceLimitWithAdjustRegulation()
        regulation.updateLimits()
        regulations.add(regulation)
        Log.debug(TAG, "init BSEPriceLimitWithAdjustRegulation = $regulation")
    }

    /**
     * 初始化北交所规则
     */
    private fun initBseRegulation() {
        val regulation = BSEPriceLimitRegulation()
        regulation.updateLimits()
        regulations.add(regulation)
        Log.debug(TAG, "init BSERegulation = $regulation")
    }

    /**
     * 初始化创业板规则
     */
    private fun initCybRegulation() {
        val regulation = CYBPriceLimitRegulation()
        regulation.updateLimits()
        regulations.add(regulation)
        Log.debug(TAG, "init CYBRegulation = $regulation")
    }

    /**
     * 初始化Kcb规则
     */
    private fun initKcbRegulation() {
        val regulation = KCBPriceLimitRegulation()
        regulation.updateLimits()
        regulations.add(regulation)
        Log.debug(TAG, "init KCBRegulation = $regulation")
    }

    /**
     * 初始化注册制调整规则
     */
    private fun initRegistrationReformRegulation() {
        val regulation = RegistrationReformMarketRegulation()
        regulation.updateLimits()
        regulations.add(regulation)

        Log.debug(
            TAG,
            "init RegistrationReformMarketRegulation = $regulation"
        )
    }

    /**
     * 是否在市场中支持
     */
    fun isSupportedMarket(stockInfo: EQBasicStockInfo?): Boolean {
        // A null stockInfo gives a null market, which matches no entry, so the answer is false.
        for (i in SUPPORTED_MARKETS) {
            if (stockInfo?.mMarket == i) {
                return true
            }
        }
        return false
    }

    /**
     * 是否应该限制价格
     */
    fun shouldLimitPrice(stockInfo: EQBasicStockInfo?): Boolean {
        return needsLimitCheck(stockInfo, true)
    }

    /**
     * 需要限制检查
     */
    fun needsLimitCheck(stockInfo: EQBasicStockInfo?, judgeTime: Boolean): Boolean {
        // With judgeTime false, only the existence of a regulation is checked and the clock is
        // ignored.
        if (judgeTime && !isInTradingTime()) {
            return false
        }
        return hasRegulation(stockInfo)
    }

    /**
     * 是在交易时间内
     */
    fun isInTradingTime(): Boolean {
        if (isNewMarketMode()) {
            // 限价时间段
            val limitPriceTimeRange: Array<String?> =
                WTFlagManager.getInstance().limitPriceTimeRange
            val times: IntArray = parseShowTimeRange(limitPriceTimeRange)
            return WeituoDateTimeManager.getInstance()
                .isInTradeTimeRange(times[0], times[1], true)
        } else {
            return WeituoDateTimeManager.getInstance()
                .isInTradeTimeRange(830,
                    1600, true)
        }
    }

    /**
     * 重置回调
     */
    fun reset() {
        // Unlike resetState alone, this also drops the listener; the stored quote prices remain.
        resetState()
        updateListener = null
    }

    /**
     * 显示限制提示
     */
    fun showLimitTip(stockInfo: EQBasicStockInfo?) {
        // No dialog is shown for a stock that no regulation accepts.
        val regulation = findRegulation(stockInfo)
        if (regulation != null) {
            // act may be null; it is passed on as it is, and the safe-call getString lookups then
            // give null title and button texts.
            val act = AppProvider.getInstance().service?.getActivity()
            val dialog = DialogFactory.createPromptDialog(
                act,
                act?.getString(R.string.kcb_price_limit_tip_title),
                regulation.getTipText(),
                act?.getString(R.string.ok_str)
            )
            dialog.findViewById<Button>(R.id.ok_btn)
                .setOnClickListener { view -> dismissDialog(dialog, view) }
            dialog.show()
        }
    }

    /**
     * 开始更新
     */
    fun startUpdate(
        stockInfo: EQBasicStockInfo?,
        maxPrice: String?,
        minPrice: String?,
        isBuy: Boolean,
        priceLimitsUpdateListener: PriceLimitsUpdateListener
    ) {
        Log.debug(
            TAG,
            "startUpdate stockcode = " + stockInfo?.mStockCode + ", maxPrice = " + maxPrice + ", minPrice = " + minPrice
        )

        // State is updated before the listener is stored. The listener is replaced even when no
        // regulation matched, in which case it receives nothing until a later startUpdate
        // succeeds.
        updateStockDataAndRegulation(stockInfo, maxPrice, minPrice, isBuy)
        updateListener = priceLimitsUpdateListener
    }

    override fun updateByQuote(
        stockInfo: EQBasicStockInfo?,
        buyOnePrice: String?,
        saleOnePrice: String?
    ) {
        // Both quote sides must be present; a partial quote is ignored entirely rather than stored
        // half-way.
        if (buyOnePrice == null || saleOnePrice == null) {
            return
        }

        if (stockInfo != null) {
            if (!hasRegulation(stockInfo)) {
                Log.error(
                    TAG,
                    "saveOnePrice stockcode is not contains ! stockcode = " + stockInfo.mStockCode
                )
                return
            }

            // The same stock updates the two fields in place. A different stock replaces the whole
            // object, dropping the last and yesterday prices, which must then be fed again.
            if (TextUtils.equals(stockInfo.mStockCode, standardPrices.stockcode)) {
                standardPrices.buyOnePrice = buyOnePrice
                standardPrices.saleOnePrice = saleOnePrice
            } else {
                standardPrices = StandardPrices(
                    stockInfo.mStockCode, buyOnePrice,
                    saleOnePrice, "", ""
                )
            }

            val price = getUpdatePrice()
            Log.debug(TAG, "saveOnePrice standardPrice = $standardPrices, price = $price")
            // "--" means "no limit computable now" and is never posted, so the listener keeps its
            // previous value.
            if ("--" != price) {
                GlobalHandler.post {
                    notifyOnePrice(price)
                }
            }
        }
    }

    /**
     * Works only from the stored quotes, and only for the stock they belong to; any other stock,
     * or a null one, gets "--".
     */
    override fun getDownLimitPrice(
        stockInfo: EQBasicStockInfo?, dtPrice: String?,
        checkTime: Boolean
    ): String? {
        // When the stock matches, this delegates to computeDownPrice with the stored buy one, sale
        // one, last and yesterday prices.
        return if (stockInfo?.mStockCode == standardPrices.stockcode) {
            computeDownPrice(
                standardPrices.buyOnePrice,
                standardPrices.saleOnePrice,
                standardPrices.nowRrice,
                standardPrices.yesterdayPrice,
                dtPrice, stockInfo, checkTime
            )
        } else {
            "--"
        }
    }

    override fun getUpLimitPrice(
        stockInfo: EQBasicStockInfo?, ztPrice: String?,
        checkTime: Boolean
    ): String? {
        // Same guard as getDownLimitPrice; note that the price order is sale one first, as
        // computeTopPrice expects.
        return if (stockInfo?.mStockCode
            == standardPrices.stockcode
        ) {
            computeTopPrice(
                standardPrices.saleOnePrice,
                standardPrices.buyOnePrice,
                standardPrices.nowRrice,
                standardPrices.yesterdayPrice,
                ztPrice, stockInfo, checkTime
            )
        } else {
            "--"
        }
    }

    /**
     * Feeds yesterday's price into standardPrices, then runs the same recompute-and-post path as
     * updateByQuote. A null price or stock, or a stock without a regulation, changes nothing.
     */
    override fun calculateLimits(stockInfo: EQBasicStockInfo?, yesterdayPrice: String?) {
        if (yesterdayPrice == null || stockInfo == null) {
            return
        }

        if (!hasRegulation(
                stockInfo
            )
        ) {
            Log.error(
                TAG,
                "saveYesterdayPrice stockcode is not contains !stockcode = " + stockInfo.mStockCode
            )
            return
        }

        if (TextUtils.equals(stockInfo.mStockCode, standardPrices.stockcode)) {
            standardPrices.yesterdayPrice = yesterdayPrice
        } else {
            // A new stock starts with empty quote fields, so until they arrive, the calculation
            // falls through to yesterday's price, the last entry tried.
            standardPrices =
                StandardPrices(stockInfo.mStockCode, "", "", "", yesterdayPrice)
        }
        val price = getUpdatePrice()
        Log.debug(TAG, "saveYesterdayPrice standardPrice = $standardPrices, price = $price")
        if ("--" != price) {
            GlobalHandler.post {
                notifyYesterdayPrice(
                    price
                )
            }
        }
    }

    /**
     * Feeds the last price in the same way; it is also the fallback source of decimal places in
     * the update path.
     */
    override fun refreshLimits(stockInfo: EQBasicStockInfo?, nowRrice: String?) {
        if (nowRrice == null || stockInfo == null) {
            return
        }
        if (!hasRegulation(
                stockInfo
            )
        ) {
            Log.error(
                TAG,
                "saveNowPrice stockcode is not contains !stockcode = " + stockInfo.mStockCode
            )
            return
        }
        if (TextUtils.equals(stockInfo.mStockCode, standardPrices.stockcode)) {
            standardPrices.nowRrice = nowRrice
        } else {
            standardPrices =
                StandardPrices(stockInfo.mStockCode, "", "", nowRrice, "")
        }
        val price = getUpdatePrice()
        Log.debug(TAG, "saveNowPrice standardPrice = $standardPrices, price = $price")
        if ("--" != price) {
            GlobalHandler.post {
                notifyNowPrice(
                    price
                )
            }
        }
    }

    /**
     * 计算底部价格
     */
    fun computeDownPrice(
        buyOnePrice: String?,
        saleOnePrice: String?,
        nowPrice: String?,
        yesterdayPrice: String?,
        dtPrice: String?,
        stockInfo: EQBasicStockInfo?,
        checkTime: Boolean
    ): String? {
        Log.debug(
            TAG,
            "getDownPrice stockcode = " + stockInfo?.mStockCode + ", dtPrice = " + dtPrice
                    + " buyOnePrice = " + buyOnePrice
                    + " saleOnePrice = " + saleOnePrice
                    + " nowPrice = " + nowPrice
                    + " yesterdayPrice = " + yesterdayPrice
        )

        // The regulation is asked to updateLimits on every call, before hasLimits is read, so each
        // computation sees its freshly updated limits.
        val limitRatio: PriceLimitRegulation? = findRegulation(stockInfo)
        limitRatio?.updateLimits()
        if (limitRatio == null || !limitRatio.hasLimits()) {
            // With no applicable limits, or outside the window when checkTime is set, the caller's
            // dtPrice comes back unchanged, possibly null.
            return dtPrice
        }

        if (checkTime && !isInTradingTime()) {
            return dtPrice
        }

        // A null or empty stock code yields "--" only after the regulation checks have passed.
        if (TextUtils.isEmpty(stockInfo?.mStockCode)) {
            return "--"
        }

        Log.debug(TAG, "getDownPrice limitRatio = $limitRatio")

        val prices = arrayOf(buyOnePrice, saleOnePrice, nowPrice, yesterdayPrice)
        // Example: dtPrice "9.900" sets 3 decimal places; dtPrice "--" with nowPrice "10.5" sets
        // 1.
        val priceDecimalPlaces: Int = calcDecimalPlaces(dtPrice, nowPrice)

        for (i in prices.indices) {
            val v = limitRatio.calculateLimit(prices[i], priceDecimalPlaces, false)
            if (v != -1.0 || i == prices.size - 1) {
                if (v == -1.0) {
                    return "--"
                } else {
                    val minPrice: Double =
                        if (StringUtils.isNumeric(dtPrice)) java.lang.Double.parseDouble(
                            dtPrice!!
                        ) else -1.0
                    // dtPrice acts as a floor. Example: v = 9.85 with dtPrice "9.90" gives "9.90"
                    // at 2 places.
                    val price = if (minPrice == -1.0) v else Math.max(v, minPrice)
                    return formatPrice(price, priceDecimalPlaces, false)
                }
            }
        }
        return "--"
    }

    /**
     * Runs getDownLimitPrice (checkTime false) on the io scheduler and hands the result to
     * updateListener on the Android main thread. The disposable is not kept, and onError does
     * nothing, so a failure produces no callback.
     */
    fun getDownPriceAsny(
        stockInfo: EQBasicStockInfo?, dtPrice: String?,
        updateListener: PriceLimitsUpdateListener?
    ) {
        Observable.create { emitter: ObservableEmitter<String> ->
            emitDownPrice(
                stockInfo,
                dtPrice,
                emitter
            )
        }
            .subscribeOn(
                Schedulers.io()
            )
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribe(object : Observer<String> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(t: String) {
                    updateListener?.onPriceUpdated(t)
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }

    fun getTopPriceAsny(
        stockInfo: EQBasicStockInfo?, ztPrice: String?,
        updateListener: PriceLimitsUpdateListener?
    ) {
        // Same pipeline as getDownPriceAsny, but for the upper limit through getUpLimitPrice.
        Observable.create { emitter: ObservableEmitter<String> ->
            emitTopPrice(stockInfo, ztPrice, emitter)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribe(object : Observer<String> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(t: String) {
                    updateListener?.onPriceUpdated(t)
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }

    fun getSupportedMarkets(): Array<String> {
        return SUPPORTED_MARKETS
    }

    /**
     * The first numeric argument that contains "." sets the decimal places, counted after the
     * point: "12.345" gives 3. A number without a point, like "10", is skipped in favor of the
     * next argument. If neither qualifies, the result is 2.
     */
    fun calcDecimalPlaces(maxOrMinPrice: String?, nowPrice: String?): Int {
        for (s in arrayOf(
            maxOrMinPrice,
            nowPrice
        )) {
            if (s != null && StringUtils.isNumeric(s) && s.contains(".")) {
                val pointNumber = s.substring(s.indexOf(".")).length - 1
                return pointNumber
            }
        }
        return 2
    }

    /**
     * 初始化规则
     */
    fun initRegulation() {
        Log.debug(TAG, "initRegulation")
        // Clearing first lets this run again without duplicating entries, which findRegulation
        // would otherwise scan twice.
        regulations.clear()
        if (isNewMarketMode()) {
            initRegistrationReformRegulation()
            initBseAdjustRegulation()
        } else {
            initCybRegulation()
            initBseRegulation()
        }
        // KCB is added last in both modes, so it only serves stocks that the earlier regulations
        // do not accept.
        initKcbRegulation()
    }

    fun onOnePriceUpdated(stockcode: String?, buyOnePrice: String?, saleOnePrice: String?) {}
    fun onYesterdayPriceUpdated(stockcode: String?, yesterdayPrice: String?) {}
    fun onNowPriceUpdated(stockcode: String?, nowRrice: String?) {}

    /**
     * 计算顶部价格
     */
    fun computeTopPrice(
        saleOnePrice: String?, buyOnePrice: String?, nowPrice: String?,
        yesterdayPrice: String?, ztPrice: String?, stockInfo: EQBasicStockInfo?, checkTime: Boolean
    ): String? {
        Log.debug(
            TAG,
            "getTopPrice stockcode = " + stockInfo?.mStockCode + " ,ztPrice = " + ztPrice
                    + " saleOnePrice = " + saleOnePrice
                    + " buyOnePrice = " + buyOnePrice
                    + " nowPrice = " + nowPrice
                    + " yesterdayPrice = " + yesterdayPrice
        )

        val limitRatio: PriceLimitRegulation? = findRegulation(stockInfo)
        // As in computeDownPrice, limits are refreshed on every call before hasLimits decides
        // whether ztPrice is returned unchanged.
        limitRatio?.updateLimits()
        if (limitRatio == null || !limitRatio.hasLimits()) {
            return ztPrice
        }

        if (checkTime && !isInTradingTime()) {
            return ztPrice
        }
        if (TextUtils.isEmpty(
                stockInfo?.mStockCode
            )
        ) {
            return "--"
        }

        Log.debug(TAG, "getTopPrice limitRatio = $limitRatio")

        // Sale one is tried first here, whereas the lower limit starts with buy one; yesterday's
        // price is the final fallback in both.
        val prices = arrayOf(saleOnePrice, buyOnePrice, nowPrice, yesterdayPrice)
        // 小数位
        val priceDecimalPlaces: Int = calcDecimalPlaces(ztPrice, nowPrice)

        for (i in prices.indices) {
            val v = limitRatio.calculateLimit(prices[i], priceDecimalPlaces, true)
            if (v != -1.0 || i == prices.size - 1) {
                if (v == -1.0) {
                    return "--"
                } else {
                    val maxPrice: Double =
                        if (StringUtils.isNumeric(ztPrice)) java.lang.Double.parseDouble(
                            ztPrice!!
                        ) else -1.0
                    // ztPrice caps v only when it is numeric and positive. Example: v = 11.23 with
                    // ztPrice "11.00" gives "11.00"; with ztPrice "--" the result is "11.23".
                    val price = if (maxPrice == -1.0 || v > maxPrice) {
                        if (maxPrice > 0) {
                            maxPrice
                        } else {
                            v
                        }
                    } else {
                        v
                    }
                    return formatPrice(price, priceDecimalPlaces, true)
                }
            }
        }
        return "--"
    }

    /**
     * 标准价格
     */
    data class StandardPrices(
        var stockcode: String,
        var buyOnePrice: String,
        var saleOnePrice: String,
        var nowRrice: String,
        var yesterdayPrice: String
    )

    /**
     * 股票
     */
    data class StockData(
        var stockcode: String?, var maxPrice: String, var minPrice: String, var isBuy: Boolean
    )

    const val TAG = "PriceLimitManager"
}
