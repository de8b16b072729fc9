/*
 * Shows a row of coloured text labels for certain fund, asset-management and bank-related stocks,
 * fetched from a server. The lifecycle drives a fixed sequence. onCreate caches the stock info
 * from StockViewModel. onViewCreated calls refreshView, which picks labelType from the stock kind
 * and shows or hides the container. onResume calls loadIfNeeded, which posts the stock code to the
 * server chosen by labelType only while the container is visible. Its callbacks set requestStatus
 * and rebuild or hide the row through updateView.
 */
package com.evtanix.quotes.core.templatemodule.price

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.evtanix.android.biz_quote.core.StockViewModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.market.detail.manager.MarketStateManager
import com.evtanix.ifind.market.detail.view.labels.StockLabelsResponseModel
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.util.StockMarketUtils
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.net.okhttp.callback.OkCallback
import okhttp3.Call
import java.io.IOException

/**
 * The layout id passed here is what super.onCreateView inflates.
 */
class QuoteStockLabelsFragment : Fragment(R.layout.fragment_quote_stock_labels) {

    private lateinit var llContainer: LinearLayout

    private var stockInfo: EQBasicStockInfo? = null

    /**
     * REQUESTING and SUCCESS both stop loadIfNeeded from sending again, while READY and FAILED
     * allow a request.
     */
    private var requestStatus: RequestStatus = RequestStatus.READY

    /**
     * Stays empty until refreshView matches a stock kind, and selects the server URL in request.
     */
    private var labelType: String = ""

    /**
     * A hidden container never triggers a request. Because updateView hides the container on every
     * failure, a FAILED status is retried only once refreshView shows it again on a new view.
     */
    private fun loadIfNeeded() {
        if (llContainer.visibility == View.VISIBLE) {
            if (requestStatus == RequestStatus.SUCCESS || requestStatus == RequestStatus.REQUESTING) {
                return
            }
            request()
        }
    }

    private fun createLabelView(label: StockLabelsResponseModel.Label): View {
        val textView = TextView(context)
        textView.text = label.label
        // If label.color cannot be parsed, for example because it is malformed, the skin colour T1
        // is kept.
        var frameColor = SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_T1)
        try {
            frameColor = Color.parseColor(label.color)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The DP_10 dimension is already in pixels, so the size is set in PX units. It falls back
        // to 0 when detached.
        textView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context?.resources?.getDimension(com.fennevex.R.dimen.DP_10) ?: 0f
        )
        textView.setTextColor(frameColor)
        val radius = context?.resources?.getDimensionPixelSize(com.fennevex.R.dimen.DP_2) ?: 0
        // The background uses the label colour and DP_2 radius, so the text and its frame share
        // one colour.
        textView.background = HxDrawableUtil.createShapeDrawable(0, radius, frameColor, 1)
        textView.includeFontPadding = false
        textView.setPadding(
            context?.resources?.getDimensionPixelSize(com.fennevex.R.dimen.DP_3) ?: 0,
            context?.resources?.getDimensionPixelSize(com.fennevex.R.dimen.DP_1) ?: 0,
            context?.resources?.getDimensionPixelSize(com.fennevex.R.dimen.DP_3) ?: 0,
            context?.resources?.getDimensionPixelSize(com.fennevex.R.dimen.DP_1) ?: 0
        )
        return textView
    }

    private fun updateView(list: List<StockLabelsResponseModel.Label>?) {
        // Old labels are cleared first so a new result replaces the row instead of appending to
        // it.
        llContainer.removeAllViews()
        // A null or empty list hides the whole row. That also blocks later requests from
        // loadIfNeeded.
        if (list.isNullOrEmpty()) {
            llContainer.visibility = View.GONE
            return
        } else {
            llContainer.visibility = View.VISIBLE
        }
        // Label views need a context, so when detached nothing is added. The null-context flag and
        // isAdded are logged instead.
        if (context != null && isAdded) {
            list.forEach {
                llContainer.addView(createLabelView(it), LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    // DP_4 sets the gap after each label.
                    marginEnd = context?.resources?.getDimensionPixelSize(com.fennevex.R.dimen.DP_4) ?: 0
                })
            }
        } else {
            HXLog.logLogger().w(TAG, "updateView()\t${context == null}\t$isAdded")
        }
    }

    private val getStockInfo: EQBasicStockInfo
        get() = StockViewModel.obtain(this).stockInfo

    private fun refreshView() {
        // && binds tighter than ||. Fund A stocks qualify only when the fund template state is on,
        // while fund B and C stocks always qualify. The first matching branch wins.
        if (StockMarketUtils.isFundAStock(stockInfo) && MarketStateManager.getFundTemplateState(context) ||
            StockMarketUtils.isFundBStock(stockInfo) ||
            StockMarketUtils.isFundCStock(stockInfo)
        ) {
            labelType = "fund_label"
            llContainer.visibility = View.VISIBLE
        } else if (StockMarketUtils.isAssetmAStock(stockInfo) || StockMarketUtils.isAssetmBStock(stockInfo)) {
            labelType = "asset_management_label"
            llContainer.visibility = View.VISIBLE
        } else if (StockMarketUtils.isBankfsAnyStock(stockInfo)) {
            labelType = "fund_related_template_label"
            llContainer.visibility = View.VISIBLE
        } else {
            // Any other stock keeps the row hidden, so no request is ever made.
            llContainer.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        stockInfo = getStockInfo
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view is kept across view recreations. The cast requires the layout root to be a
        // LinearLayout.
        if (!::llContainer.isInitialized) {
            llContainer = super.onCreateView(inflater, container, savedInstanceState) as LinearLayout
        }
        return llContainer
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run before onResume so that labelType and visibility are set when loadIfNeeded
        // checks them.
        refreshView()
    }

    override fun onResume() {
        super.onResume()
        loadIfNeeded()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun request() {
        // The status is set before the call so that a resume while the request is in flight does
        // not send it twice.
        requestStatus = RequestStatus.REQUESTING
        AppProvider.let { appProvider ->
            OkHttpUtils.post()
                .url(appProvider.getServer(labelType))
                .addHeader("cookie", appProvider.getCookie())
                .addParams("thsCode", stockInfo?.mHexinCode ?: "")
                .build()
                .connTimeOut(3000)
                .readTimeOut(3000)
                .execute(object : OkCallback<StockLabelsResponseModel>(StockLabelsResponseModel::class.java) {

                    override fun onSuccess(call: Call?, result: StockLabelsResponseModel?) {
                        // A null result or a false requestSuccess is treated the same as a failure
                        // and hides the row.
                        if (result != null && result.requestSuccess()) {
                            requestStatus = RequestStatus.SUCCESS
                            updateView(result.getDataList())
                        } else {
                            updateView(null)
                            requestStatus = RequestStatus.FAILED
                        }
                    }

                    override fun onFailure(call: Call?, e: IOException) {
                        HXLog.logLogger().e(TAG, "onFailure()\te:$e")
                        val fragment = this@QuoteStockLabelsFragment
                        // Both failure paths post to GlobalHandler before touching views or the
                        // status.
                        GlobalHandler.post {
                            fragment.updateView(null)
                            fragment.requestStatus = RequestStatus.FAILED
                        }
                    }

                    override fun onParseError(e: Exception?) {
                        HXLog.logLogger().e(TAG, "onParseError()\te:$e")
                        val fragment = this@QuoteStockLabelsFragment
                        GlobalHandler.post {
                            fragment.updateView(null)
                            fragment.requestStatus = RequestStatus.FAILED
                        }
                    }
                })
        }
    }

    companion object {
        private const val TAG = "QuoteStockLabelsFragment"
    }

    enum class RequestStatus {
        READY,
        REQUESTING,
        SUCCESS,
        FAILED
    }
}
