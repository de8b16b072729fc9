/*
 * A rounded layout that shows one stock's name, price, change and change rate, and opens that
 * stock's page when tapped. setStockInfo hides the view if the code or market is empty or
 * MarketUtil.isLmeAppId holds. Otherwise it stores the info, shows the view and calls request,
 * which sends a buffered request and an acknowledged request built from the stock code and market.
 * receive reads the reply table into display strings and posts updateViews through refreshView. It
 * then writes every non-placeholder identifier back into stockInfo, so a later tap opens the page
 * with those values. Child views are bound in onFinishInflate, which must finish before any
 * refresh.
 */
package com.evtanix.ifind.market.detail.quotation.relatedplate.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.round.RoundRelativeLayout
import com.evtanix.hexinuilib.widget.textview.DigitalTextView
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.MarketUtil
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.manager.MarketRequest
import com.evtanix.ifind.market.detail.quotation.QuotationUtils
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.middleware.QueueManagement
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffTableStruct
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 北交所、新三板个股联动跳转
 */

class BjsXsbLinkageView : RoundRelativeLayout, NetWorkClinet {
    /**
     * These stay null until initView binds them. updateViews dereferences stockNameView and
     * stockPriceView with !!, so refreshes must come after inflation.
     */
    private var topLineView: View? = null
    private var stockNameView: TextView? = null
    private var stockPriceView: TextView? = null
    private var zhangdieView: DigitalTextView? = null
    private var zhangfuView: DigitalTextView? = null
    private var arrowView: View? = null
    /**
     * Holds the same object the caller passed to setStockInfo, not a copy. applyStockInfo
     * therefore changes the caller's instance too.
     */
    private var stockInfo: EQBasicStockInfo? = null

    private val thsCodeKey = "thsCode"
    /**
     * request joins these prefixes with CRLF. For example, code "A1" and market "M2" give
     * "stockcode=A1\r\nmarketid=M2".
     */
    private val stockCodePrefix = "stockcode="
    private val marketIdPrefix = "marketid="

    /**
     * "--" is shown until the first reply arrives. applyStockInfo also treats "--" as meaning no
     * value.
     */
    private var stockName: String = "--"
    private var stockPrice: String = "--"
    private var zhangfuText: String = "--"
    private var zhangdieText: String = "--"

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Looks up children by id. An id missing from the layout leaves its field null. The click
     * listener makes the whole layout act as one tap target.
     */
    private fun initView() {
        if (PatchProxy.isSupport(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                76106,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                76106,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            )
        } else {
            topLineView = findViewById(R.id.vTopLine)
            stockNameView = findViewById(R.id.stock_name)
            stockPriceView = findViewById(R.id.stock_price)
            zhangfuView = findViewById(R.id.stock_zhangfu)
            zhangdieView = findViewById(R.id.stock_zhangdie)
            arrowView = findViewById(R.id.stock_arrow)

            setOnClickListener {
                jumpToStockPage()
            }
        }
    }

    /**
     * Opens the frame chosen by chargeJumpTTOType(5233), replacing the old page and forcing a new
     * one. The param carries stockInfo as last changed by applyStockInfo, so identifiers from the
     * reply take precedence over those passed to setStockInfo.
     */
    fun jumpToStockPage() {
        if (PatchProxy.isSupport(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                76107,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                76107,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            )
        } else {
            val mMarketMiddleware = AppProvider.instance
            val gotoFrameAction =
                EQGotoFrameAction(1, mMarketMiddleware.chargeJumpTTOType(5233), false)
            gotoFrameAction.setReplaceOld(true)
            gotoFrameAction.setmIsForceCreateNewPage(true)
            gotoFrameAction.setParam(EQGotoParam(1, stockInfo))
            mMarketMiddleware.startPage(context, gotoFrameAction)
        }
    }

    /**
     * super.onFinishInflate runs first, because the child views exist only after inflation and
     * initView looks them up.
     */
    public override fun onFinishInflate() {
        if (PatchProxy.isSupport(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                76105,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                76105,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            )
        } else {
            super.onFinishInflate()
            initView()
        }
    }

    /**
     * Any struct that is not a StuffTableStruct is ignored. For a table, getFirstValue takes the
     * first entry under each numeric column id.
     */
    override fun receive(stuffBaseStruct: StuffBaseStruct?) {
        if (PatchProxy.isSupport(
                arrayOf<Any?>(stuffBaseStruct),
                this,
                changeQuickRedirect,
                false,
                76109,
                arrayOf<Class<*>>(StuffBaseStruct::class.java),
                Void.TYPE
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any?>(stuffBaseStruct), this,
                changeQuickRedirect,
                false,
                76109,
                arrayOf<Class<*>>(StuffBaseStruct::class.java),
                Void.TYPE
            )
        } else {
            if (stuffBaseStruct is StuffTableStruct) {
                stockName = MarketUtil.getFirstValue(stuffBaseStruct.getData(55))
                stockPrice = MarketUtil.getFirstValue(stuffBaseStruct.getData(10))
                zhangdieText = MarketUtil.getFirstValue(stuffBaseStruct.getData(34821))
                zhangfuText = MarketUtil.getFirstValue(stuffBaseStruct.getData(34818))

                // The display strings are assigned before the refresh is posted. The posted task
                // reads the fields when it runs, so a later receive can overwrite them first.
                refreshView()

                // applyStockInfo uses stockInfo!!. request returns early while stockInfo is null,
                // so replies to requests this view sent arrive after stockInfo has been set.
                val hqCode = MarketUtil.getFirstValue(stuffBaseStruct.getData(4))
                val markId = MarketUtil.getFirstValue(stuffBaseStruct.getData(36103))
                val template = MarketUtil.getFirstValue(stuffBaseStruct.getData(35036))
                val templateExt = MarketUtil.getFirstValue(stuffBaseStruct.getData(35037))
                val hexinCode = MarketUtil.getFirstValue(stuffBaseStruct.getData(36018))
                applyStockInfo(stockName, hqCode, markId, template, templateExt, hexinCode)
            }
        }
    }

    /**
     * Posts the update through GlobalHandler instead of touching views directly. updateViews is a
     * static companion method that takes this view as its argument.
     */
    fun refreshView() {
        if (PatchProxy.isSupport(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                76111,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                76111,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            )
        } else {
            GlobalHandler.post { updateViews(this) }
        }
    }

    /**
     * Does nothing until setStockInfo has accepted a stock. Both sends use the same page id, 1747,
     * the queue id that QueueManagement gives for this instance, and the same parameter text.
     */
    override fun request() {
        if (PatchProxy.isSupport(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                76112,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                76112,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            )
        } else {
            if (stockInfo == null) {
                return
            }
            val requestParam =
                stockCodePrefix + stockInfo!!.mStockCode + "\r\n" + marketIdPrefix + stockInfo!!.mMarket

            val mMarketMiddleware = AppProvider.instance
            val currentPageId =
                mMarketMiddleware.getCurrentPageIdOpt(context)
            val queueId = QueueManagement.getInstanceId(this)
            MarketRequest.sendBufferedRequest(
                currentPageId,
                1747,
                queueId,
                requestParam
            )
            MarketRequest.sendRequestWithAck(
                currentPageId,
                1747,
                queueId,
                requestParam,
                true,
                true
            )
        }
    }

    /**
     * Rejected input hides the view but leaves any earlier stockInfo in place. For example, info
     * with an empty mMarket sets GONE and sends nothing. Accepted input shows the view and
     * requests data right away.
     */
    fun setStockInfo(info: EQBasicStockInfo?) {
        if (PatchProxy.isSupport(
                arrayOf<Any?>(info),
                this,
                changeQuickRedirect,
                false,
                76108,
                arrayOf<Class<*>>(EQBasicStockInfo::class.java),
                Void.TYPE
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any?>(info), this,
                changeQuickRedirect,
                false,
                76108,
                arrayOf<Class<*>>(EQBasicStockInfo::class.java),
                Void.TYPE
            )

        } else {
            // TextUtils.isEmpty is true for both null and "". The isLmeAppId check hides the view
            // no matter what the info contains.
            if (info == null || TextUtils.isEmpty(info.mStockCode)
                || TextUtils.isEmpty(info.mMarket)
                || MarketUtil.isLmeAppId(getContext())
            ) {
                visibility = View.GONE
                return
            }

            stockInfo = info
            visibility = View.VISIBLE

            request()
        }
    }

    /**
     * Copies every value that is neither empty nor "--" into the current stock info.
     */
    private fun applyStockInfo(
        name: String, hq: String,
        marketId: String, template: String,
        templateExt: String,
        hexinCode: String
    ) {
        if (PatchProxy.isSupport(
                arrayOf(
                    name, hq, marketId, template, templateExt, hexinCode,
                ),
                this,
                changeQuickRedirect,
                false,
                76110,
                arrayOf(
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java
                ),
                Void.TYPE
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf(
                    name, hq, marketId, template, templateExt, hexinCode,
                ), this, changeQuickRedirect, false, 76110, arrayOf(
                    String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java
                ), Void.TYPE
            )
        } else {
            // Worked case: with hq "--" and marketId "M2", only mMarket changes and mStockCode
            // keeps its earlier value. The parameters are non-null Strings, so isNullOrEmpty only
            // checks for emptiness here.
            if (!name.isNullOrEmpty() && "--" != name) {
                stockInfo!!.mStockName = name
            }
            if (!hq.isNullOrEmpty() && "--" != hq) {
                stockInfo!!.mStockCode = hq
            }
            if (!marketId.isNullOrEmpty() && "--" != marketId) {
                stockInfo!!.mMarket = marketId
            }
            if (!template.isNullOrEmpty() && "--" != template) {
                stockInfo!!.template = template
            }
            if (!templateExt.isNullOrEmpty() && "--" != templateExt) {
                stockInfo!!.templateExt = templateExt
            }
            if (!hexinCode.isNullOrEmpty() && "--" != hexinCode) {
                stockInfo!!.mHexinCode = hexinCode
            }
        }
    }

    /**
     * changeQuickRedirect is static and shared by every instance of this view.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Sets all four texts, then colours price, change and change rate from zhangdieText alone.
         * The price colour therefore follows the change value, not the price.
         */
        private fun updateViews(view: BjsXsbLinkageView) {
            // Because this is a static method, the dispatch passes null as the receiver and true
            // as the static flag.
            if (PatchProxy.isSupport(
                    arrayOf(view),
                    null,
                    changeQuickRedirect,
                    true,
                    76114,
                    arrayOf<Class<*>>(BjsXsbLinkageView::class.java),
                    Void.TYPE
                )
            ) {
                PatchProxy.accessDispatch(
                    arrayOf(view),
                    null,
                    changeQuickRedirect,
                    true,
                    76114,
                    arrayOf<Class<*>>(BjsXsbLinkageView::class.java),
                    Void.TYPE
                )
            } else {
                view.stockNameView!!.text = view.stockName
                view.stockPriceView!!.text = view.stockPrice
                view.zhangdieView?.text = view.zhangdieText
                view.zhangfuView?.text = view.zhangfuText
                view.stockPriceView?.let {
                    QuotationUtils.setValueTextColor(
                        it, view.zhangdieText
                    )
                }
                view.zhangdieView?.let {
                    QuotationUtils.setValueTextColor(
                        it, view.zhangdieText
                    )
                }
                view.zhangfuView?.let {
                    QuotationUtils.setValueTextColor(
                        it, view.zhangdieText
                    )
                }
            }
        }
    }
}
