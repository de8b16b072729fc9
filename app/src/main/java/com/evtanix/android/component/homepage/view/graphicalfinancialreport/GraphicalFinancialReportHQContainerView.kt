/*
 * Provides a tappable quote cell that shows a stock's change percent and current price in the
 * change color, and opens the stock's detail page when clicked. initStock stores the stock and
 * calls refreshView, which reads cached quote data from NewsStockInfoManager by stock code;
 * refreshView can be called again later to repaint from that cache. onFinishInflate binds the two
 * DigitalTextViews and installs the click listener. The listener calls openStockDetail, which
 * sends two analytics events built from behavior, cbasTabName and the stock fields, and then runs
 * a goto-frame action. Every method passes through the Robust PatchProxy check first.
 */
package com.evtanix.android.component.homepage.view.graphicalfinancialreport

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.theme.HxThemeManager
import com.evtanix.hexinuilib.widget.textview.DigitalTextView
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.android.R
import com.evtanix.ifind.market.manager.NewsStockInfoManager
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.NewsStockInfo
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.bean.param.EQRunTimeParam
import com.evtanix.middleware.MiddlewareProxy
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class GraphicalFinancialReportHQContainerView : LinearLayout {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Prefixes the analytics event name, giving "tuJieCaiBao_caibaoList_stockDetail" in
         * openStockDetail.
         */
        private const val PAGE_TAG = "tuJieCaiBao"
        private const val PLACEHOLDER = "--"

        /**
         * Kept static and takes the view explicitly, so the patch check passes a null target with
         * the static flag set to true.
         */
        private fun openStockDetail(view: GraphicalFinancialReportHQContainerView, clickedView: View) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(view, clickedView),
                    null,
                    changeQuickRedirect,
                    true,
                    25670,
                    arrayOf(
                        GraphicalFinancialReportHQContainerView::class.java, View::class.java
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            val stockName = view.stockInfo?.mStockName
            val stockCode = view.stockInfo?.mStockCode
            val hexinCode = view.stockInfo?.mHexinCode
            val marketId = view.stockInfo?.mMarket
            // The same page value goes both to the jump event and to EQGotoFrameAction, so the two
            // stay in step.
            val pageName = 5233
            // Without a name or code, nothing is sent and no navigation happens; a null hexin code
            // or market is passed on as it is.
            if (stockName == null || stockCode == null) {
                return
            }
            MiddlewareProxy.sendCbasJumpWithStock(view.behavior, pageName, view.stockInfo, true)
            NewCBASBuilder().addParam("stock", stockCode)
                .addParam("marketId", marketId)
                .addParam("itemName", stockName)
                .addParam("secCode", hexinCode)
                .addParam("tabName", view.cbasTabName)
                .send(PAGE_TAG + "_caibaoList_stockDetail")
            // Navigation gets a new EQBasicStockInfo built from the four fields read above, not
            // the stored stockInfo object itself.
            val eqBasicstockInfo = EQBasicStockInfo(stockName, stockCode)
            eqBasicstockInfo.mHexinCode = hexinCode
            eqBasicstockInfo.mMarket = marketId
            val eQRunTimeParam: EQRunTimeParam = EQGotoParam(1, eqBasicstockInfo)
            eQRunTimeParam.resetDefaults()
            val action = EQGotoFrameAction(1, pageName, false)
            action.setParam(eQRunTimeParam)
            action.setReplaceOld(true)
            // The action runs against the Activity found from this view's context.
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(view.context), action)
        }
    }

    /**
     * Nullable because they are filled by findViewById; every later use goes through a null check
     * or a safe call, so a missing id leaves that view blank instead of crashing.
     */
    var risePercentDTV: DigitalTextView? = null
    var currentPriceDTV: DigitalTextView? = null
    var stockInfo: EQBasicStockInfo? = null
    var cbasTabName: String? = null
    /**
     * Sent as the first argument of the jump event; because the setter goes through the patch
     * check, an installed patch can stop the value from being stored.
     */
    var behavior = ""
        set(value) {
            if (PatchProxy.proxy(
                    arrayOf(value),
                    this,
                    changeQuickRedirect,
                    false,
                    25665,
                    arrayOf(String::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            field = value
        }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
    }

    override fun onFinishInflate() {
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                25666,
                arrayOf(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onFinishInflate()
        this.risePercentDTV = findViewById(R.id.rise_percent) as DigitalTextView?
        this.currentPriceDTV = findViewById(R.id.current_price) as DigitalTextView?
        setOnClickListener { v -> openStockDetail(this, v) }
    }

    /**
     * A null stock is ignored, which keeps the previous stock and skips the refresh.
     */
    fun initStock(stockInfo: EQBasicStockInfo?) {
        if (PatchProxy.proxy(
                arrayOf(stockInfo),
                this,
                changeQuickRedirect,
                false,
                25667,
                arrayOf<Class<*>>(EQBasicStockInfo::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (stockInfo != null) {
            this.stockInfo = stockInfo
            refreshView()
        }
    }

    fun refreshView() {
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                25668,
                arrayOf(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val manager = NewsStockInfoManager.instance
        // With no stock set, the code passed in is null; whenever the cache has no entry, a
        // default NewsStockInfo is used so that both text and color are still set.
        var info = manager.getStockInfo(stockInfo?.mStockCode)
        if (info == null) {
            info = NewsStockInfo()
        }
        setTextViewValue(this.risePercentDTV, info.mZDFValue)
        setTextViewValue(this.currentPriceDTV, info.mPrice)
        val color = info.mZDFColor
        // A change color of 0 counts as no color and falls back to the skin's main text color; any
        // other value is mapped through the current theme, and both numbers share that color.
        val realColor: Int = if (color != 0) {
            HxThemeManager.getNormalThemeColor(info.mZDFColor, context)
        } else {
            SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_main_text_color)
        }
        risePercentDTV?.setTextColor(realColor)
        currentPriceDTV?.setTextColor(realColor)
    }

    /**
     * A null view is skipped, and a null or empty value shows "--".
     */
    fun setTextViewValue(view: TextView?, value: String?) {
        if (PatchProxy.proxy(
                arrayOf(view, value),
                this,
                changeQuickRedirect,
                false,
                25669,
                arrayOf(TextView::class.java, String::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (view != null) {
            if (TextUtils.isEmpty(value)) view.text = "--" else view.text = value
        }
    }
}
