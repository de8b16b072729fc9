/*
 * Hosts an HKPanKouPage inside this group view and forwards lifecycle calls to it. onFinishInflate
 * inflates the child and adds it to ll_content. The later callbacks (clear, activity, background,
 * foreground) and refreshPage all reach the child through a lateinit field, so they depend on
 * inflation having finished first. refreshPage stores the stock info in the base class before
 * handing it to the child, and onForeGround reads that stored value to send a show event.
 */
package com.evtanix.ifind.market.detail.handicap

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.handicap.view.HKPanKouPage
import com.evtanix.ifind.market.detail.view.InformationGroupBase
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQParam
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.zenvivo.event_capture_api.event.Action

/**
 * @Description:港股盘口
 */
class ThreeToOneHandicapPage : InformationGroupBase {
    constructor(context: Context?) : super(context) {}
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {}

    private lateinit var llContent: LinearLayout
    /**
     * Set only in onFinishInflate; any lifecycle call before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var panKouPage: HKPanKouPage

    override fun clearUI() {
        // Each override first asks PatchProxy with its own id; when the result isSupported, the
        // rest of the body is skipped.
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 73693, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        super.clearUI()
        panKouPage.onRemove()
    }

    override fun onActivity() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 73697, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        panKouPage.onActivity()
    }

    override fun onBackGround() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 73694, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        super.onBackGround()
        panKouPage.onBackground()
    }

    override fun onFinishInflate() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 73692, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        super.onFinishInflate()
        llContent = findViewById(R.id.ll_content)
        // Inflating with a null root drops the XML root's layout params, so explicit MATCH_PARENT
        // params are supplied below; the layout's root must be an HKPanKouPage or the cast fails.
        panKouPage = LayoutInflater.from(context).inflate(R.layout.fenshi_tab_pankou_hk_ordinary, null, false) as HKPanKouPage
        llContent.addView(panKouPage, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
    }

    override fun onForeGround() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 73695, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        super.onForeGround()
        // The event needs the stock's code, market and id, so it is sent only once refreshPage has
        // stored a non-null stock.
        if (stockInfo != null) {
            NewCBASBuilder()
                    .addParam("secCode", stockInfo.mHexinCode)
                    .addParam("marketId", stockInfo.mMarket)
                    .addParam("stock", stockInfo.mStockCode)
                    .send("fenShiPanKou", Action.SHOW, false)
        }
        panKouPage.onForeground()
    }

    override fun refreshPage(stockInfo: EQBasicStockInfo?, vararg objs: Any?) {
        if (PatchProxy.proxy(arrayOf<Any?>(stockInfo, objs), this, changeQuickRedirect, false, 73696, arrayOf<Class<*>>(EQBasicStockInfo::class.java, Array<Any>::class.java), Void.TYPE).isSupported) {
            return
        }
        // Resolves to the private single-argument overload, not back to this vararg one, so it
        // just stores stockInfo.
        refreshPage(stockInfo)
        panKouPage.parseRuntimeParam(EQParam(1, stockInfo))
    }

    private fun refreshPage(stockInfo: EQBasicStockInfo?) {
        this.stockInfo = stockInfo
    }

    companion object {
        private const val TAG = "ThreeToOneHandicapPage"
        private const val STOCK_INFO_KEY = "stockInfo"
        /**
         * Exposed as a static field for the PatchProxy calls; it stays null unless assigned.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
