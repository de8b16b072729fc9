/*
 * Shows one stock linked to the current stock as a tappable row, and opens that stock's page on
 * tap. setStockInfo either hides the row or registers a theme listener, shows it and sends a form
 * POST carrying the stock's code and market. A successful response fills stockName, stockHqCode
 * and jumpStockInfo, then the two TextViews are updated on the main thread. onClick opens a page
 * for jumpStockInfo, and onBackground undoes setStockInfo by removing the theme listener and
 * cancelling the pending request.
 */
package com.evtanix.ifind.market.detail.quotation.relatedplate.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.elk.ElkLogUploadManager
import com.evtanix.ifind.market.MarketUtil
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.quotation.relatedplate.model.BondNYStockLinkResponseModel
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.net.okhttp.builder.PostFormBuilder
import com.evtanix.net.okhttp.callback.OkCallback
import okhttp3.Call

/**
 * 十年期美债关联个股
 */
class BondNYStockLinkageView : RelativeLayout, View.OnClickListener, OnThemeChangeListener {
    private val tag = "BondNYStockLinkageView"
    /**
     * Serves both as the key for the server URL lookup and as the request tag, so each cancelTag
     * call here targets the same request.
     */
    private val bondInfoKey = "10y_bond_info"
    private lateinit var topLine: View
    private lateinit var tvStockName: TextView
    private lateinit var tvStockHqCode: TextView
    private lateinit var imgRightArrow: ImageView
    /**
     * Both texts stay at "--" until a successful response replaces them; a failed or unparsable
     * response leaves them unchanged.
     */
    private var stockName = "--"
    private var stockHqCode = "--"
    private var stockInfo: EQBasicStockInfo? = null
    /**
     * Built only from the response, unlike stockInfo, which is the caller's input; while it is
     * null, taps do nothing.
     */
    private var jumpStockInfo: EQBasicStockInfo? = null

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The child views exist only after inflation, so lookups happen here rather than in the
        // constructors.
        initViews()
    }

    private fun initViews() {
        topLine = findViewById(R.id.vTopLine)
        tvStockName = findViewById(R.id.stock_name)
        tvStockHqCode = findViewById(R.id.stock_hq_code)
        imgRightArrow = findViewById(R.id.stock_arrow)
        setOnClickListener(this)
        // The row stays hidden until setStockInfo accepts a stock.
        visibility = View.GONE
    }

    override fun onClick(v: View?) {
        jumpToStockPage()
    }

    fun jumpToStockPage() {
        if (jumpStockInfo == null) {
            return
        }
        // Replaces the current page and forces a new page instance, passing jumpStockInfo as the
        // target.
        val frameAction =
            EQGotoFrameAction(1, AppProvider.chargeJumpTTOType(5233), false)
        val param = EQGotoParam(1, jumpStockInfo)
        frameAction.setReplaceOld(true)
        frameAction.setmIsForceCreateNewPage(true)
        frameAction.param = param
        AppProvider.startPage(context, frameAction)
    }

    fun onThemeChange() {
        topLine.setBackgroundColor(SkinManager.getInstance().getColor(R.color.color_E2))
        tvStockName.setTextColor(SkinManager.getInstance().getColor(R.color.color_T2))
        tvStockHqCode.setTextColor(SkinManager.getInstance().getColor(R.color.color_T2))
        imgRightArrow.background =
            SkinManager.getInstance().getDrawable(R.drawable.arrow_right_black)
        setBackgroundColor(SkinManager.getInstance().getColor(R.color.common_content_bg))
    }

    fun setStockInfo(stockInfo: EQBasicStockInfo?) {
        // A null stock, an empty mHexinCode or the LME app hides the row and sends no request; for
        // example, mHexinCode "" gives GONE.
        if (stockInfo == null || TextUtils.isEmpty(stockInfo.mHexinCode) || MarketUtil.isLmeAppId(
                context
            )
        ) {
            visibility = View.GONE
            return
        } else {
            // Added on every accepted call and removed only in onBackground.
            ThemeManager.addThemeChangeListener(this)
            this.stockInfo = stockInfo
            visibility = View.VISIBLE

            requestStockLink()
        }
    }

    private fun requestStockLink() {
        // Cancels any earlier request so an older response cannot overwrite a newer one.
        OkHttpUtils.getInstance().cancelTag(bondInfoKey)
        val appProvider = AppProvider
        val bondLinkUrl = appProvider.getServer(bondInfoKey)

        val post: PostFormBuilder = OkHttpUtils.post().url(bondLinkUrl).tag(bondInfoKey)
        post.addHeader("cookie", appProvider.getCookie(""))
        val params = HashMap<String, String>()
        // Missing code or market is sent as an empty string rather than dropped.
        params["hqCode"] = stockInfo?.mStockCode ?: ""
        params["marketId"] = stockInfo?.mMarket ?: ""
        // Read and write timeouts are 8000 ms each.
        post.params(params).build().readTimeOut(8000).writeTimeOut(8000).execute(object : OkCallback<BondNYStockLinkResponseModel?>(
            BondNYStockLinkResponseModel::class.java
        ) {
            override fun onSuccess(call: Call, result: BondNYStockLinkResponseModel?) {
                // A null or unsuccessful result leaves the earlier text and jump target in place.
                if (result != null && result.requestSuccess()) {
                    stockName = result.data?.stockName ?: "--"
                    stockHqCode = result.data?.thsCode ?: "--"
                    parseStockInfo(result)
                    postUpdateStockText()
                }
            }

            // Parse errors are only logged; the row keeps whatever it showed before.
            override fun onParseError(e: Exception) {
                ElkLogUploadManager.logDebug(
                    "AM_LOG",
                    "${tag}onParseError"
                )
            }

        })
    }

    private fun parseStockInfo(result: BondNYStockLinkResponseModel) {
        // Name and hqCode come straight from data; market, code, template and templateExt fall
        // back to "--" when absent.
        jumpStockInfo = EQBasicStockInfo(result.data?.stockName, result.data?.hqCode)
        jumpStockInfo?.setmMarket(result.data?.marketId ?: "--")
        jumpStockInfo?.setmHexinCode(result.data?.thsCode ?: "--")
        jumpStockInfo?.template = result.data?.tpl ?: "--"
        jumpStockInfo?.templateExt = result.data?.other ?: "--"
    }

    private fun postUpdateStockText() {
        val instance = this
        // The TextViews are changed through GlobalHandler.runOnMain, so the write happens on the
        // main thread.
        GlobalHandler.runOnMain {
            updateStockText(instance)
        }
    }

    fun onBackground() {
        ThemeManager.removeThemeChangeListener(this)
        OkHttpUtils.getInstance().cancelTag(bondInfoKey)
    }

    override fun notifyThemeChanged() {
        onThemeChange()
    }

    companion object {
        /**
         * Reads the fields when the posted block runs, so it shows the latest stored values.
         */
        private fun updateStockText(instance: BondNYStockLinkageView) {
            instance.tvStockName.text = instance.stockName
            instance.tvStockHqCode.text = instance.stockHqCode
        }
    }
}
