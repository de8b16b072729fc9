/*
 * Shows a row of tags for one stock, built from an integer flag string, an optional list of extra
 * flag keys, and a prefix on the stock name. setStockInfo parses the flag string into flagValues,
 * and updateTagViews then shows or hides each SpecialItemHolder with "--" placeholders. When
 * rzrqTag, gzyTag or hsgtTag is shown, requestTagData runs fetchTagData on an IO thread and fills
 * in the real values on the main thread. For stocks that pass isRestrictedMarketStock, the view
 * registers with ExpandStockTagsSingleTon, and notifyExpandStockFlag drives the short-sale tag.
 * onFinishInflate must bind the holders before setStockInfo runs, because they are lateinit.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.base_common_util.StockMarketUtils
import com.evtanix.android.base_dns.HxHttpTools
import com.evtanix.android.component.hangqing.ExpandStockTagsSingleTon
import com.evtanix.android.component.hq.DataUtils
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.first.page.gangmeigu.widget.TagTextViewHelper
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.evtanix.util.HexinCBASUtil
import com.evtanix.util.Log
import com.evtanix.util.business.ClientHtmlJump
import com.landevex.res.DimensHelper
import com.landevex.utils.UnifyUrlManager

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

/**
 * [StockTagView]控制个股标签的展示，标签基于F10字段位运算的结果及F10拓展字段，部分标签的数值通过请求获得
 */
class StockTagView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs), View.OnClickListener,
    ExpandStockTagsSingleTon.IStockExpandTypeObserver {
    /**
     * Plain text tip taken from the stock name prefix by getTempTagsTips; it is not a
     * SpecialItemHolder and is not clickable.
     */
    private lateinit var tempTag: TextView

    // --基于f10字段位运算的结果展示view
    // --融资融券
    private lateinit var rzrqTag: SpecialItemHolder

    // --股权质押
    private lateinit var gzyTag: SpecialItemHolder

    // --沪深港通
    private lateinit var hsgtTag: SpecialItemHolder

    // --创业板基金标识
    private lateinit var chinextFundTag: SpecialItemHolder

    // --科创板基金标识
    private lateinit var kcbFundTag: SpecialItemHolder

    // --卖空标识
    private lateinit var hkUsShortSaleTag: SpecialItemHolder

    // 是否有基于拓展字段的标签在展示
    private var tagShown = false

    // -- [setStockInfo]需要根据外部提供个股信息作为判断条件，也是请求数据需要代入的信息
    private var stockInfo: EQBasicStockInfo? = null

    // -- f10字段拓展字段，目前用于控制卖空标识，是否展示
    private var expandStockFlags: List<String>? = null

    // -- 通过[parseFlags]解析出的各标签标志位
    private var flagValues = intArrayOf(-1, -1, -1, -1, -1)

    // -- [setStockInfo]传入个股信息中的指定的f10字段
    private var flagString = DEFAULT_VALUE

    /**
     * f10字段与标签展示view的index对应关系
     */
    private fun parseFlags(flagStr: String, flagValue: IntArray) {
        // Stays 0 only until parsing succeeds; on failure the method returns before any entry is
        // written.
        var f10Value: Int = 0
        try {
            f10Value = flagStr.trim().toInt()
        } catch (e: Exception) {
            // On a failed parse every entry keeps the -1 that setStockInfo wrote just before, so
            // updateTagViews hides all flag-based tags.
            Log.printStackTrace(e)
            return
        }
        //融资融券
        if (f10Value and BIT_FLAG_RZRQ_F10 == BIT_FLAG_RZRQ_F10) {
            // Each slot stores the bit constant itself, not a boolean, so updateTagViews can
            // compare it against the same constant.
            flagValue[0] = BIT_FLAG_RZRQ_F10
        }
        //股权质押
        if (f10Value and BIT_FLAG_GUQUANZHIYA_F10 == BIT_FLAG_GUQUANZHIYA_F10) {
            flagValue[1] = BIT_FLAG_GUQUANZHIYA_F10
        }
        //港股通，否则沪深港通
        when (f10Value and BIT_FLAG_GGT_KH_F10) {
            // The mask 0x180 covers both GGT bits, so any non-zero result matches one of the three
            // branches. For example, 0x1080 masks to 0x80 and stores 0x180, and the HGT bit 0x1000
            // is never looked at. Only when both GGT bits are clear is HGT checked.
            BIT_FLAG_GGT_KH_F10,
            BIT_FLAG_GGT_KS_F10,
            BIT_FLAG_GGT_SH_F10 -> {
                // The combined constant is stored whichever GGT bit was set, so onClick and
                // updateTagViews only need to test for 0x180.
                flagValue[2] = BIT_FLAG_GGT_KH_F10
            }
            else -> {
                // Example: 0x1000 masks to 0 against 0x180, so it reaches here and stores
                // BIT_FLAG_HGT_F10.
                if (f10Value and BIT_FLAG_HGT_F10 == BIT_FLAG_HGT_F10) {
                    flagValue[2] = BIT_FLAG_HGT_F10
                }
            }
        }
        // 创业板基金
        if (f10Value and 0x200000 == 0x200000) {
            flagValue[3] = 0x200000
        }
        // When both fund bits are present this later check overwrites slot 3. Only
        // BIT_FLAG_CHINEXT_FUND_F10 in that slot makes updateTagViews show chinextFundTag.
        if (f10Value and BIT_FLAG_CHINEXT_FUND_F10 == BIT_FLAG_CHINEXT_FUND_F10) {
            flagValue[3] = BIT_FLAG_CHINEXT_FUND_F10
        }
        // 科创板基金
        if (f10Value and BIT_FLAG_KCB_FUND_F10 == BIT_FLAG_KCB_FUND_F10) {
            // Slot 4 is written only here; the kcb fund tag has no market condition in
            // updateTagViews.
            flagValue[4] = BIT_FLAG_KCB_FUND_F10
        }
    }

    /**
     * 跳转标签
     */
    private fun openTagPage(url: String, index: Int) {
        // index selects from both tagTypes and tagUrlPrefixes, so it must be 0..3. Index 0 has a
        // null prefix, so the model gets null instead of prefix plus stock code.
        val cbasName = CbasJumpPageModel(
            "2804",
            null,
            if (tagUrlPrefixes[index] != null) tagUrlPrefixes[index] + stockInfo?.mStockCode else null
        )
        // The event name is built from the same index, e.g. index 2 gives "fenshi.head.ggt".
        HexinCBASUtil.sendGotoCbasWithStockInfo(
            1,
            "fenshi.head.${tagTypes[index]}",
            false,
            null,
            stockInfo,
            cbasName
        )
        // The event is reported before the browser page is opened with the caller's complete URL.
        ClientHtmlJump.openBrowserPage(url, null, 2804)
    }

    /**
     * 根据f10标志位刷新标签，返回是否有标签展示
     */
    private fun updateTagViews(): Boolean {
        // Becomes non-zero once any of the three requestable tags is shown.
        var needRequestTag = 0
        // One byte per requestable tag, in the order rzrqTag, gzyTag, hsgtTag; the bytes become
        // the digit string sent with the request.
        val taskBits = byteArrayOf(0, 0, 0)
        // --融资融券
        if (flagValues[0] == BIT_FLAG_RZRQ_F10) {
            // Both values start as "--" and are replaced in requestTagData's onNext when the
            // request succeeds.
            val text = String.format(TAG_FORMAT_RZRQ, DEFAULT_VALUE, DEFAULT_VALUE)
            rzrqTag.showTag(text, BIT_FLAG_RZRQ_F10)
            taskBits[0] = 1
        } else {
            rzrqTag.hide()
        }
        //--股权质押
        if (flagValues[1] == BIT_FLAG_GUQUANZHIYA_F10) {
            val text = String.format(TAG_FORMAT_GUQUANZHIYA, DEFAULT_VALUE)
            gzyTag.showTag(text, BIT_FLAG_GUQUANZHIYA_F10)
            taskBits[1] = 1
        } else {
            gzyTag.hide()
        }
        //--沪深港通
        if (flagValues[2] == BIT_FLAG_GGT_KH_F10) {
            val text = String.format(TAG_FORMAT_HSGT, DEFAULT_VALUE, DEFAULT_VALUE)
            hsgtTag.showTag(text, BIT_FLAG_GGT_KH_F10)
            taskBits[2] = 1
        } else if (flagValues[2] == BIT_FLAG_HGT_F10 && !stockInfo?.mMarket.isNullOrEmpty()) {
            val text = String.format(TAG_FORMAT_HSGT, DEFAULT_VALUE, DEFAULT_VALUE)
            hsgtTag.showTag(text, BIT_FLAG_HGT_F10)
            taskBits[2] = 1
        } else {
            hsgtTag.hide()
        }
        // --创业板基金
        var showChinextFundTag = false
        // The chinext fund tag needs both its flag and a stock that passes isMarket36Stock; the
        // two fund tags never trigger a request.
        if (flagValues[3] == BIT_FLAG_CHINEXT_FUND_F10 && StockMarketUtils.isMarket36Stock(stockInfo)) {
            chinextFundTag.showTag(TAG_FORMAT_CHINEXT_FUND, BIT_FLAG_CHINEXT_FUND_F10)
            showChinextFundTag = true
        } else {
            chinextFundTag.hide()
        }
        // --科创板基金
        var showKcbFundTag = false
        if (flagValues[4] == BIT_FLAG_KCB_FUND_F10) {
            kcbFundTag.showTag(TAG_FORMAT_KCB_FUND, BIT_FLAG_KCB_FUND_F10)
            showKcbFundTag = true
        } else {
            kcbFundTag.hide()
        }
        //融资融券，股权质押，沪深港通，支持位操作
        val builder = StringBuilder()
        // Example: rzrqTag and hsgtTag shown but gzyTag hidden gives bytes 1,0,1, so the string is
        // "101" and needRequestTag is 1.
        taskBits.forEach {
            needRequestTag = needRequestTag or it.toInt()
            builder.append(it)
        }
        // With no requestable tag shown (all zeros, "000") no network call is made.
        if (needRequestTag > 0) {
            requestTagData(builder.toString())
        }
        // Also counts tagShown, so a short-sale tag shown earlier keeps the view visible.
        return needRequestTag > 0 || showChinextFundTag || showKcbFundTag || tagShown
    }

    /**
     * 判断f10拓展字段与之前是否相同
     */
    private fun isSameExpandFlags(expandStockFlag: List<String>?): Boolean {
        // Two null lists count as unchanged, so a repeated null notification does nothing.
        if (expandStockFlag == null && this.expandStockFlags == null) {
            return true
        }
        // Lists differ when exactly one is null, when sizes differ, or when the stored list lacks
        // an entry of the new one; order is not compared.
        if (expandStockFlag == null || this.expandStockFlags == null || expandStockFlag.size != expandStockFlags?.size || expandStockFlags?.containsAll(
                expandStockFlag
            ) == false
        ) {
            return false
        }
        return true
    }

    /**
     * Shows the short-sale tag only when the expand list contains "29", the stock passes
     * isRestrictedMarketStock, and the middleware reports GM trade support; otherwise it hides the
     * tag.
     */
    private fun updateShortSaleTag(
        mStockInfo: EQBasicStockInfo,
    ): Boolean {
        var tagShown = false
        // A null expand list counts as not containing the key.
        val hasShortSale = expandStockFlags?.contains("29")?:false
        val isRestrictedStock = StockMarketUtils.isRestrictedMarketStock(mStockInfo)
        val shortSaleSupportted = hasShortSale && isRestrictedStock && MiddlewareProxy.isGmTradeSupported()
        if (shortSaleSupportted){
            hkUsShortSaleTag.showTagByKey(TAG_FORMAT_HK_SHORT_SALE, "29")
            tagShown = true
        }else{
            hkUsShortSaleTag.hide()
        }
        return tagShown
    }

    /**
     * Wraps the stock in an EQGotoParam on a goto-frame action and runs it against the activity
     * resolved from this view's context.
     */
    private fun openShortSalePage(mStockInfo: EQBasicStockInfo?) {
        val eqGotoFrameAction: EQAction = EQGotoFrameAction(1, 2445)
        val eqGotoParams = EQGotoParam(1, mStockInfo)
        eqGotoFrameAction.setParam(eqGotoParams)
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), eqGotoFrameAction)
    }


    /**
     * 临时标签类型<br>
     * N 新股上市
     * XR 除权除息
     * XD 除息
     * DR 除权
     */
    private fun getTempTagsTips(): String {
        // Returns "" unless the name is non-empty and the market passes isTempTagMarket. Prefixes
        // are tested in the order N, XR, XD, DR and the first one at index 0 wins; for example, a
        // name starting "XD" yields stock_temp_tag_xd.
        var result = ""
        val name =
            if (stockInfo?.mStockName.isNullOrEmpty() || !StockMarketUtils.isTempTagMarket(stockInfo?.mMarket)) null else stockInfo?.mStockName
        if (name != null) {
            result = when {
                name.indexOf(prefixN) == 0 -> {
                    resources.getString(R.string.stock_temp_tag_n)
                }
                name.indexOf(prefixXr) == 0 -> {
                    resources.getString(R.string.stock_temp_tag_xr)
                }
                name.indexOf(prefixXd) == 0 -> {
                    resources.getString(R.string.stock_temp_tag_xd)
                }
                name.indexOf(prefixDr) == 0 -> {
                    resources.getString(R.string.stock_temp_tag_dr)
                }
                else -> ""
            }
        }
        return result
    }


    /**
     * 请求数据，主要是隐藏的，需要计算得到才能展示的信息
     * @param param 基于本地更新内容，需要更新标签的范围
     */
    private fun requestTagData(param: String) {
        // A missing code returns before any request, so tags stay at their "--" placeholders.
        val stockCode = stockInfo?.mStockCode
        if (stockCode.isNullOrEmpty()) {
            Log.info(logTag, "invalid stock code to request")
            return
        }
        // fetchTagData does a blocking HTTP call, so it runs on the IO scheduler and results are
        // observed on the main thread, where the holders can be touched.
        Observable.create(ObservableOnSubscribe<TagData> { emitter ->
            fetchTagData(
                this,
                param,
                emitter
            )
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<TagData> {
                override fun onSubscribe(d: Disposable) {
                }

                // Only holders that are visible when the result arrives get new text, so a tag
                // hidden by a later setStockInfo is not refilled.
                override fun onNext(t: TagData) {
                    Log.info(logTag, "success: $t")
                    if (rzrqTag.isShowing()) {
                        val text = String.format(TAG_FORMAT_RZRQ, t.marginBalance, t.shortBalance)
                        rzrqTag.setValueText(text)
                    }
                    if (gzyTag.isShowing()) {
                        val text = String.format(TAG_FORMAT_GUQUANZHIYA, t.pledgeRatio)
                        gzyTag.setValueText(text)
                    }
                    if (hsgtTag.isShowing()) {
                        val text = String.format(TAG_FORMAT_HSGT, t.connectScale, t.connectInflow)
                        hsgtTag.setValueText(text)
                    }
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }

    // -- 拓展字段通知，刷新卖空标签
    override fun notifyExpandStockFlag(
        mStockInfo: EQBasicStockInfo?,
        mExpandStockFlagList: MutableList<String>?
    ) {
        // Calls with a null stock, or with a list equal to the stored one by isSameExpandFlags,
        // are ignored, so repeated notifications do no redraw.
        if(mStockInfo == null || isSameExpandFlags(mExpandStockFlagList)) return
        this.expandStockFlags = mExpandStockFlagList
        // Holds whether the short-sale tag ended up shown.
        val needRequestTag = updateShortSaleTag(mStockInfo)
        // This path only makes the view visible and sets tagShown; it never lowers visibility or
        // clears tagShown, which happens only in setStockInfo.
        if (needRequestTag) {
            visibility = View.VISIBLE
            tagShown = true
        }
    }

    /**
     * Clicks act only when the current stock has both a code and a market; the two fund tags have
     * no branch here, so clicking them does nothing.
     */
    override fun onClick(v: View?) {
        val safeStockInfo = if (stockInfo?.mStockCode.isNullOrEmpty() || stockInfo?.mMarket.isNullOrEmpty() ) null else stockInfo
        if (safeStockInfo != null) {
            when (v?.id) {
                // The URL is the configured base followed directly by the stock code.
                com.evtanix.ifind.android.R.id.stock_tag_rzrq -> {
                    val baseJumpUrl=UnifyUrlManager.getInstance()
                        .getUrl(com.evtanix.ifind.android.R.string.stock_tag_rzrq)
                    val stockCode = safeStockInfo.mStockCode
                    openTagPage(baseJumpUrl + stockCode, 0)
                }
                // The configured URL is a format string that takes the stock code first and then
                // the market.
                com.evtanix.ifind.android.R.id.stock_tag_gzy -> {
                    val baseJumpUrl=UnifyUrlManager.getInstance()
                        .getUrl(com.evtanix.ifind.android.R.string.gqzy_url)
                    val mStockCode = safeStockInfo.mStockCode
                    val mMarket = safeStockInfo.mMarket
                    val url = String.format(baseJumpUrl, mStockCode, mMarket)
                    openTagPage(url, 1)
                }
                com.evtanix.ifind.android.R.id.stock_tag_hsgt -> {
                    val index: Int
                    var qsidPrefix = "hk"
                    // GGT maps to index 2 with prefix "hk", HGT to index 3 with prefix "hs", and
                    // any other slot value ends the click without jumping.
                    if (flagValues[2] == BIT_FLAG_GGT_KH_F10) {
                        index = 2
                    } else if (flagValues[2] == BIT_FLAG_HGT_F10) {
                        index = 3
                        qsidPrefix = "hs"
                    }else{
                        return
                    }
                    val baseJumpUrl=UnifyUrlManager.getInstance()
                        .getUrl(com.evtanix.ifind.android.R.string.hsgt_fund_stock_url)
                    var mStockCode = safeStockInfo.mStockCode
                    // A code starting with "HK" has those two letters replaced by "0", e.g.
                    // "HK0700" becomes "00700".
                    if (mStockCode?.startsWith("HK") == true) {
                        mStockCode = "0" + mStockCode.substring(2)
                    }
                    val url = String.format(baseJumpUrl, qsidPrefix,mStockCode )
                    openTagPage(url, index)

                }
                com.evtanix.ifind.android.R.id.stock_tag_short_sale -> {
                    // The function point name starts with "us" when isUsMarket accepts the market
                    // and with "hk" otherwise.
                    val marketPrefix = if(com.evtanix.ifind.tool.util.StockMarketUtils.isUsMarket(safeStockInfo.mMarket)) "us" else "hk"
                    HexinCBASUtil.reportFunctionPoints("${marketPrefix}.zcmkqslb")
                    openShortSalePage(safeStockInfo)
                }

            }
        }
    }

    /**
     * Unregisters only under the same isRestrictedMarketStock condition that setStockInfo used to
     * register.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (StockMarketUtils.isRestrictedMarketStock(stockInfo)){
            ExpandStockTagsSingleTon.getInstance().unregisterObserver(stockInfo)
        }
    }
    /**
     * Every holder binds its container's click listener in its init block, so this must run before
     * setStockInfo or any holder call.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        tempTag = findViewById(com.evtanix.ifind.android.R.id.stock_temp_tag)
        rzrqTag = SpecialItemHolder(findViewById(com.evtanix.ifind.android.R.id.stock_tag_rzrq))
        gzyTag = SpecialItemHolder(findViewById(com.evtanix.ifind.android.R.id.stock_tag_gzy))
        chinextFundTag = SpecialItemHolder(findViewById(com.evtanix.ifind.android.R.id.stock_tag_chinext_fund))
        // The two fund tags have no click target, so their arrows are hidden once here.
        chinextFundTag.hideArrow()
        hsgtTag = SpecialItemHolder(findViewById(com.evtanix.ifind.android.R.id.stock_tag_hsgt))
        hkUsShortSaleTag = SpecialItemHolder(findViewById(com.evtanix.ifind.android.R.id.stock_tag_short_sale))
        kcbFundTag = SpecialItemHolder(findViewById(com.evtanix.ifind.android.R.id.stock_tag_kcb_fund))
        kcbFundTag.hideArrow()
    }

    /**
     * 设置个股信息及其f10字段，刷新标签
     */
    fun setStockInfo(stock: EQBasicStockInfo, flagStr: String?) {
        // An invalid stock hides the whole view and returns, leaving stockInfo and the earlier tag
        // state untouched.
        if (stock.mStockCode.isNullOrEmpty() || stock.mMarket.isNullOrEmpty()) {
            visibility = View.GONE
            return
        }
        // Skips the redraw when the same stock and flag string arrive again. Because a null
        // flagStr is stored as "--", a repeated null never equals it and always redraws.
        if (stock == stockInfo && TextUtils.equals(flagStr, flagString)) {
            return
        }
        Log.info(logTag, "flagStr: $flagStr stockCode: ${stock.mStockCode}")
        stockInfo = stock
        flagString = flagStr ?: DEFAULT_VALUE
        // parseFlags only writes the slots whose bits are set, so the array is reset first to keep
        // no tag from the previous stock.
        flagValues = intArrayOf(-1, -1, -1, -1, -1)
        parseFlags(flagStr ?: "", flagValues)
        // Clears the expand state so the short-sale tag waits for a fresh notification, and
        // isSameExpandFlags will not treat the new stock's list as unchanged.
        tagShown = false
        hkUsShortSaleTag.hide()
        expandStockFlags = null
        val hasTag = updateTagViews()
        // Registration happens on every redraw for restricted-market stocks, and the notifications
        // arrive through notifyExpandStockFlag.
        if (StockMarketUtils.isRestrictedMarketStock(stock)) {
            ExpandStockTagsSingleTon.getInstance().registerObserver(stock, this)
        }
        val showAny: Boolean
        val tempTagsTips = getTempTagsTips()
        if (tempTagsTips.isNotEmpty()) {
            tempTag.text = tempTagsTips
            tempTag.setTextColor(CommonThemeManager.getColor(context, com.fennevex.R.color.gray_999999))
            tempTag.visibility = View.VISIBLE
            // The 4dp bottom gap separates the tip from the tag rows and is dropped when no tag is
            // shown below it.
            val bottomPadding = if (hasTag) resources.getDimensionPixelSize(com.fennevex.R.dimen.dp_4) else 0
            tempTag.setPadding(tempTag.paddingLeft, tempTag.paddingTop, tempTag.paddingRight, bottomPadding)
            Log.info(logTag, "temp tag need show")
            showAny = true
        } else {
            showAny = hasTag
        }
        // The whole view is gone only when there is no temp tip, no flag-based tag and no
        // expand-flag tag.
        visibility = if (!showAny && !tagShown) View.GONE else View.VISIBLE
    }

    /**
     * 单个标签的holder
     */
    inner class SpecialItemHolder(shellView: RelativeLayout) {

        // -- 标签最外层view
        var container: RelativeLayout = shellView
            set(value) {
                // The container is assigned in the constructor; this setter only stores the value.
                field = value
            }

        /**
         * Receives the icon from TagTextViewHelper in showTag or showTagByKey.
         */
        lateinit var iconView: TextView

        /**
         * Holds the tag text; requestTagData replaces it through setValueText.
         */
        lateinit var valueView: TextView

        lateinit var arrowView: ImageView

        /**
         * The outer StockTagView is the click listener, so onClick sees the container's own id
         * (stock_tag_rzrq and so on) to tell tags apart.
         */
        init {
            container.setOnClickListener(this@StockTagView)
            iconView = container.findViewById(com.evtanix.ifind.android.R.id.stock_tag_icon)
            valueView = container.findViewById(com.evtanix.ifind.android.R.id.stock_tag_value)
            valueView.setTextColor(
                CommonThemeManager.getColor(
                    this@StockTagView.context,
                    com.fennevex.R.color.gray_999999
                )
            )
            // The arrow gets a themed right-forward drawable; hideArrow can remove it later.
            arrowView = container.findViewById(R.id.stock_tag_arrow)
            arrowView.setBackgroundResource(
                CommonThemeManager.getDrawableRes(
                    this@StockTagView.context,
                    com.evtanix.form.R.drawable.right_forward
                )
            )
        }

        /**
         * 外部调用隐藏这个标签
         */
        fun hide() {
            // Hides the whole row. isShowing reads the same visibility, so a hidden holder gets no
            // data update.
            container.visibility = GONE
        }

        fun hideArrow() {
            arrowView.visibility = GONE
        }

        /**
         * 展示标签
         */
        fun showTag(text: CharSequence, flagValue: Int) {
            // The icon comes from the current stock's market and the bit constant, so stockInfo
            // must already be set, as setStockInfo does before updateTagViews.
            TagTextViewHelper.setTagByFlag(context, iconView, stockInfo?.mMarket, flagValue)
            valueView.text = text
            valueView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                DimensHelper.getDimensionPixelSize(com.fennevex.R.dimen.font_24).toFloat()
            )
            container.visibility = VISIBLE
        }

        /**
         * 展示基于F10拓展字段的标签，如卖空
         */
        fun showTagByKey(text: CharSequence, flagValue: String) {
            // Same as showTag, except the icon is chosen by the expand-flag key, such as "29",
            // instead of a bit value.
            TagTextViewHelper.setExpandTag(context, iconView, flagValue)
            valueView.text = text
            valueView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                DimensHelper.getDimensionPixelSize(com.fennevex.R.dimen.font_24).toFloat()
            )
            container.visibility = VISIBLE
        }

        /**
         * Checked by requestTagData's onNext to decide which rows take fetched values.
         */
        fun isShowing(): Boolean {
            return container.visibility == VISIBLE
        }

        /**
         * Changes only the text, keeping the icon, size and visibility set by showTag.
         */
        fun setValueText(text: CharSequence) {
            valueView.text = text
        }
    }

    /**
     * 请求得到的标签数据
     */
    inner class TagData {
        /**
         * Every field starts as "--", so a JSON section that is missing leaves its placeholder in
         * the formatted text.
         */
        var marginBalance = DEFAULT_VALUE
            set(value) {
                field = value
            }
        var shortBalance = DEFAULT_VALUE
            set(value) {
                field = value
            }
        var pledgeRatio = DEFAULT_VALUE
            set(value) {
                field = value
            }
        var connectInflow = DEFAULT_VALUE
            set(value) {
                field = value
            }
        var connectScale = DEFAULT_VALUE
            set(value) {
                field = value
            }

        /**
         * Used only for logging the fetched result.
         */
        override fun toString(): String {
            return "rz:" + marginBalance + " rq:" + shortBalance + " gzy:" + pledgeRatio + " tv:" + connectInflow + " tr:" + connectScale
        }
    }

    /**
     * Constants, the tag name helper and the request worker shared by all instances.
     */
    companion object {
        private const val logTag = "PopStockTag"

        // f10位操作的结构
        // -- 融资融券
        private const val BIT_FLAG_RZRQ_F10 = 1

        // -- 股权质押
        private const val BIT_FLAG_GUQUANZHIYA_F10 = 0x4000

        // -- 港股通
        private const val BIT_FLAG_GGT_KH_F10 = 0x180
        /**
         * BIT_FLAG_GGT_KS_F10 and BIT_FLAG_GGT_SH_F10 together make BIT_FLAG_GGT_KH_F10 (0x80 or
         * 0x100 is 0x180), which is why the three can share one when branch.
         */
        private const val BIT_FLAG_GGT_KS_F10 = 0x80
        private const val BIT_FLAG_GGT_SH_F10 = 0x100

        // -- 沪股通
        private const val BIT_FLAG_HGT_F10 = 0x1000

        // -- 创业板公募基金
        private const val BIT_FLAG_CHINEXT_FUND_F10 = 0x400000

        // -- 科创板公募基金
        private const val BIT_FLAG_KCB_FUND_F10 = 0x2000000

        // -- 新股上市
        private const val prefixN = "N"

        // -- 除权除息
        private const val prefixXr = "XR"

        // -- 除息
        private const val prefixXd = "XD"

        // -- 除权
        private const val prefixDr = "DR"
        /**
         * Unit passed for the margin balance and inflow amounts; the short balance gets an empty
         * unit.
         */
        private const val yuanUnit = "元"

        // 标签埋点名，与f10标志位的顺序对应
        private val tagTypes = arrayOf(
            "rong",  // 融资融券
            "zhiya", // 股权质押
            "ggt", // 港股通
            "hsgt" // 沪深港通
        )

        // 跳转埋点中拼接个股代码的前缀
        private val tagUrlPrefixes = arrayOf(
            null,
            "free_guquanzhiya_stock_",
            "free_ggts_stock_",
            "free_hsgts_stock_"
        )

        /**
         * 将f10字段运算出的结果转为标签名，多个以+连接
         */
        fun flagsToTagName(flagStr: String): String {
            // Uses the same bit tests as parseFlags but ignores the fund bits. For example, 0x4001
            // gives "rong+zhiya", 0x1000 gives "hsgt", and an unparsable string or a value with
            // none of these bits gives "moren".
            var f10Value: Int
            try {
                f10Value = flagStr.trim().toInt()
            } catch (e: Exception) {
                Log.printStackTrace(e)
                return "moren"
            }

            //依照顺序
            val builder = StringBuilder()
            //融资融券
            if (f10Value and BIT_FLAG_RZRQ_F10 == BIT_FLAG_RZRQ_F10) {
                builder.append(tagTypes[0])
            }
            //股权质押
            if (f10Value and BIT_FLAG_GUQUANZHIYA_F10 == BIT_FLAG_GUQUANZHIYA_F10) {
                if (builder.isNotEmpty()) {
                    builder.append("+")
                }
                builder.append(tagTypes[1])
            }
            //港股通，否则沪股通
            when (f10Value and BIT_FLAG_GGT_KH_F10) {
                // As in parseFlags, either GGT bit gives "ggt" and skips the HGT test.
                BIT_FLAG_GGT_KH_F10,
                BIT_FLAG_GGT_KS_F10,
                BIT_FLAG_GGT_SH_F10 -> {
                    if (builder.isNotEmpty()) {
                        builder.append("+")
                    }
                    builder.append(tagTypes[2])
                }
                else -> {
                    if (f10Value and BIT_FLAG_HGT_F10 == BIT_FLAG_HGT_F10) {
                        if (builder.isNotEmpty()) {
                            builder.append("+")
                        }
                        builder.append(tagTypes[3])
                    }
                }
            }
            // A value with none of the tested bits falls back to the same name as a parse failure.
            if (builder.isEmpty()) {
                return "moren"
            }
            return builder.toString()
        }

        /**
         * 请求标签数据
         */
        private fun fetchTagData(
            view: StockTagView,
            s: String,
            emitter: ObservableEmitter<TagData>
        ) {
            // Runs on the IO thread. The configured URL takes one argument, the stock code joined
            // to the request digits, e.g. "600000_101".
            val urlStr: String = UnifyUrlManager.getInstance()
                .getUrl(com.evtanix.ifind.android.R.string.stock_tag_url)
            val url = String.format(urlStr, (view.stockInfo?.mStockCode + "_" + s))
            Log.info(logTag, "url: $url")
            val json = OkHttpUtils.get().url(url).build(
                HxHttpTools.okhttpTcpDnsService()
            ).executeForString()
            // An empty response emits nothing and only completes, so the tags keep their
            // placeholders.
            if (!json.isNullOrEmpty()) {
                try {
                    Log.verbose(logTag, "receive-> json: $json")
                    val jsonObject = JSONObject(json)
                    // Only status_code 0 is accepted; a missing code reads as -1 and is rejected.
                    if (jsonObject.optInt("status_code", -1) == 0) {
                        val stock = jsonObject.optString("code")
                        Log.info(logTag, "receive-> stock:$stock")
                        // The response must name the view's current stock, so a reply that arrives
                        // after a switch to another stock is dropped.
                        if (!(stock.isEmpty() || stock != view.stockInfo?.mStockCode)) {
                            val tag = view.TagData()
                            val marginObject = jsonObject.optJSONObject("margin")

                            if (marginObject != null) {
                                // The rzye amount gets the yuan unit and rqye none; DEFAULT_VALUE
                                // is passed as the fallback text.
                                tag.marginBalance = DataUtils.formatAmountWithUnit(
                                    marginObject.optDouble("rzye"),
                                    yuanUnit,
                                    DEFAULT_VALUE
                                )
                                tag.shortBalance = DataUtils.formatAmountWithUnit(
                                    marginObject.optDouble("rqye"),
                                    "",
                                    DEFAULT_VALUE
                                )
                            }
                            val pledgeObject = jsonObject.optJSONObject("pledge_rights")
                            if (pledgeObject != null) {
                                // Kept as the raw string; TAG_FORMAT_GUQUANZHIYA adds the percent
                                // sign.
                                tag.pledgeRatio =
                                    pledgeObject.optString("pledge_ratio", DEFAULT_VALUE)
                            }
                            val connectObject = jsonObject.optJSONObject("connect_info")
                            if (connectObject != null) {
                                tag.connectInflow = DataUtils.formatAmountWithUnit(
                                    connectObject.optDouble("inflow"),
                                    yuanUnit,
                                    DEFAULT_VALUE
                                )
                                // Also raw; it fills the first %s of TAG_FORMAT_HSGT, and the
                                // inflow fills the second.
                                tag.connectScale =
                                    connectObject.optString("scale", DEFAULT_VALUE)
                            }
                            // At most one TagData is emitted per request.
                            emitter.onNext(tag)
                        }
                    }
                } catch (e: java.lang.Exception) {
                    // A parse error is only logged; the stream still completes below without an
                    // item.
                    Log.info(logTag, "parse data fail !")
                }
            }
            // Completion follows every path through the parse, so each subscription ends after
            // zero or one item.
            emitter.onComplete()
        }

        /**
         * 默认值
         */
        private const val DEFAULT_VALUE = "--"

        // -- 融资余额%s，融券余额%s
        private const val TAG_FORMAT_RZRQ = "融资余额%s，融券余额%s"

        // -- 股权质押比例%s%%
        private const val TAG_FORMAT_GUQUANZHIYA = "股权质押比例%s%%"

        // -- 持股比例%s%%，净买入%s
        private const val TAG_FORMAT_HSGT = "持股比例%s%%，净买入%s"

        // -- 创业板基金
        private const val TAG_FORMAT_CHINEXT_FUND = "创业板主题或指数基金，涨跌幅范围为20%"

        // -- 科创板基金
        private const val TAG_FORMAT_KCB_FUND = "科创板基金，涨跌幅范围为20%"

        // 卖空标签
        private const val TAG_FORMAT_HK_SHORT_SALE = "查看支持该证券卖空的券商"
    }
}
