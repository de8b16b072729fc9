/*
 * Opens a stock's financial report and, by a second path, routes to the matching market screen for
 * that stock. openReport records the visit, sends a tracking event and shows the PDF in the in-app
 * browser frame, or opens the F9 page with "lrb" when there is no URL. requestStockType posts the
 * stock to a server endpoint and reads a company type from the reply. It stores that type in
 * preferences and then picks either a table screen or the F9 summary by stock type. The behavior
 * field set by openReport goes into every later tracking string, so it must be set before the
 * routing methods run.
 */
package com.evtanix.android.component.homepage.view.graphicalfinancialreport

import android.content.Context
import android.text.TextUtils
import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.component.CommonBrowserLayout
import com.evtanix.android.component.homepage.model.GraphicalFinancialReportResponseModel
import com.evtanix.form.R
import com.evtanix.hexinuilib.component.webview.CommonBrowserEnity
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.market.MarketUtil
import com.evtanix.ifind.market.detail.financial.summary.FinancialSummaryHelper
import com.evtanix.ifind.market.detail.manager.StockInfoManager
import com.evtanix.ifind.market.detail.manager.StockTypeAnalyse
import com.evtanix.ifind.market.detail.template.f9.util.F9JumpUtils
import com.evtanix.ifind.tool.SPConfig
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.bean.tto.IStockType
import com.evtanix.ifind.tool.log.Log
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.model.HttpRequestModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import org.json.JSONArray
import org.json.JSONObject

/**
 * Singleton object, so request, behavior and openInBrowser are shared by every caller.
 */
object GraphicalFinancialReportJumpHelper {

    /**
     * Every method first hands its arguments to PatchProxy.proxy with this field; when the result
     * reports isSupported, the method returns at once (or returns the proxied result) and skips
     * its own body.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    /**
     * Created on the first requestStockType call and reused after that; each later call stops the
     * earlier request before starting a new one.
     */
    private var request: GsonBaseRequestImp? = null

    // 行为习惯
    private var behavior: String? = null
    /**
     * openReport reads this flag; the shown code only ever assigns true, in both request
     * callbacks.
     */
    private var openInBrowser: Boolean = true

    /**
     * Stores behavior for later tracking, records the visit, then opens the PDF when pdfUrl is
     * non-empty or the F9 page otherwise.
     */
    fun openReport(context: Context, behavior: String?, item: GraphicalFinancialReportResponseModel.ReportItem?, pdfUrl: String?, stock: EQBasicStockInfo?) {
        if (PatchProxy.proxy(arrayOf(context, behavior, item, pdfUrl, stock), this, changeQuickRedirect, false, 25671, arrayOf(Context::class.java, String::class.java, GraphicalFinancialReportResponseModel.ReportItem::class.java, String::class.java, EQBasicStockInfo::class.java), Void.TYPE).isSupported) {
            return
        }
        GraphicalFinancialReportJumpHelper.behavior = behavior
        // The key joins two nullable values with +, so a null stock or item puts the text "null"
        // into the key.
        MiddlewareProxy.saveRecordPart(stock?.mHexinCode + item?.reportName, "研报", 0)
        if (!TextUtils.isEmpty(pdfUrl)) {
            var code: String? = null
            if (stock != null) {
                code = stock.mStockCode
            }
            // The tracking string joins behavior, stock code and report tag with dots, e.g. "abc",
            // "600000" and a name containing 年度 give "abc.600000.nianbao"; a null stock yields
            // "abc.null.nianbao".
            val cbas1: String? = "${behavior}.${code}.${getReportTag(item)}"
            CBASUtil.sendCbasToFrame(cbas1, 50 * 100) // 进入财报
            if (openInBrowser) {
                // pdfUrl cannot be null here because TextUtils.isEmpty treats null as empty, so
                // the branch is only entered with text.
                openCommonBrowser(pdfUrl!!, context)
            }
        } else {
            // F9财报
            F9JumpUtils.openF9Page(context, stock, "lrb")
        }
    }

    /**
     * Maps the report name to the numeric type listed above jumpToF9Summary; a null name or no
     * match gives 0.
     */
    private fun getReportType(item: GraphicalFinancialReportResponseModel.ReportItem?): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(item), this, changeQuickRedirect, false, 25674, arrayOf(GraphicalFinancialReportResponseModel.ReportItem::class.java), Integer.TYPE)
        if (result.isSupported) {
            return result.result as Int
        }
        // Order matters: a name containing 半年度 also contains 年度, so 半年度 must be tested first or a
        // half-year report would map to 1 instead of 2.
        return when (val name = item?.reportName) {
            null -> 0
            else -> if (name.contains("一季度")) {
                3
            } else if (name.contains("半年度")) {
                2
            } else if (name.contains("三季度")) {
                4
            } else if (name.contains("年度")) {
                1
            } else {
                0
            }
        }
    }

    /**
     * Gives the tracking suffix for a report, using the same match order as getReportType so both
     * stay aligned.
     */
    private fun getReportTag(item: GraphicalFinancialReportResponseModel.ReportItem?): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(item), this, changeQuickRedirect, false, 25673, arrayOf(GraphicalFinancialReportResponseModel.ReportItem::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // Stays empty for a null name or an unmatched one, which leaves a trailing dot in the
        // tracking string, e.g. "abc.600000.".
        var cbas = ""
        when (val name = item?.reportName) {
            null -> {}
            else -> {
                cbas = if (name.contains("一季度")) {
                    "yijibao"
                } else if (name.contains("半年度")) {
                    "zhongbao"
                } else if (name.contains("三季度")) {
                    "sanjibao"
                } else if (name.contains("年度")) {
                    "nianbao"
                } else {
                    ""
                }
            }
        }
        return cbas
    }

    // 跳转 F9 财报页
    private fun jumpToF9Summary(context: Context, item: GraphicalFinancialReportResponseModel.ReportItem?, stockInfo: EQBasicStockInfo?) {
        if (PatchProxy.proxy(arrayOf(context, item, stockInfo), this, changeQuickRedirect, false, 25672, arrayOf(Context::class.java, GraphicalFinancialReportResponseModel.ReportItem::class.java, EQBasicStockInfo::class.java), Void.TYPE).isSupported) {
            return
        }
        // 报告类型参数：3：一季度、2：半年度、4：三季度、1：年度
        if (stockInfo != null) {
            // Tracking is sent only with an item, but navigation still runs without one, passing
            // type 0 from getReportType(null).
            if (item != null) {
                val cbas1: String? = "${behavior}.${stockInfo.mStockCode}.${getReportTag(item)}"
                CBASUtil.sendCbasToFrame(cbas1, 11081) // 研报
            }
            FinancialSummaryHelper.jumpF9MainPage(context, "lrb", stockInfo, getReportType(item))
        }
    }

    // 打开内置浏览器
    private fun openCommonBrowser(url: String, context: Context?) {
        if (PatchProxy.proxy(arrayOf(url, context), this, changeQuickRedirect, false, 25675, arrayOf(String::class.java, Context::class.java), Void.TYPE).isSupported) {
            return
        }
        // Builds a frame action whose parameter wraps a browser entity for the url; when context
        // is null the entity is still built but nothing is executed.
        val action: EQAction = EQGotoFrameAction(1, 2804)
        val commonBrowserEnity: CommonBrowserEnity? = CommonBrowserLayout.createCommonBrowserEnity(null, url)
        action.setParam(EQGotoParam(19, commonBrowserEnity))
        if (context != null) {
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), action)
        }
    }

    // 行情自选表格展示
    private fun jumpToSelfSelectTable(context: Context?, item: GraphicalFinancialReportResponseModel.ReportItem?, mFlag: String, stockInfo: EQBasicStockInfo?) {
        if (PatchProxy.proxy(arrayOf(context, item, mFlag, stockInfo), this, changeQuickRedirect, false, 25678, arrayOf(Context::class.java, GraphicalFinancialReportResponseModel.ReportItem::class.java, String::class.java, EQBasicStockInfo::class.java), Void.TYPE).isSupported) {
            return
        }
        // All preference values are written before the frame action is executed, so they are
        // already stored when the target frame is opened.
        if (stockInfo != null && context != null) {
            SPConfig.writeString(context, "_sp_zdy_self_table", "caibao_select_stockcode", stockInfo.mStockCode)
            SPConfig.writeString(context, "_sp_zdy_self_table", "caibao_select_stockname", stockInfo.mStockName)
            // When the stock has no market, the value from StockInfoManager.getStockNameByCode for
            // the stock code is stored under the market key instead.
            var market = stockInfo.mMarket
            if (TextUtils.isEmpty(market)) {
                market = StockInfoManager.getInstance().getStockNameByCode(stockInfo.mStockCode)
            }
            SPConfig.writeString(context, "_sp_zdy_self_table", "caibao_stock_market", market)
            SPConfig.writeString(context, "_sp_zdy_self_table", "caibao_select_table_type", "lrb")
            // The flag comes from jumpByStockType: "1" for TTOF_MG and TTOF_UK stocks, "2" for
            // TTOF_HK.
            SPConfig.writeString(context, "_sp_zdy_self_table", "caibao_stock_mflag", mFlag)
            if (item != null) {
                val cbas1: String? = "${behavior}.${stockInfo.mStockCode}.${getReportTag(item)}"
                CBASUtil.sendCbasToFrame(cbas1, 6209)
            }
            val action: EQAction = EQGotoFrameAction(1, 6209, false)
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), action)
        }
    }

    // 根据股票种类跳转对应行情页面
    private fun jumpByStockType(context: Context, item: GraphicalFinancialReportResponseModel.ReportItem?, stock: EQBasicStockInfo?) {
        // A null stock makes the let block skip, so no screen is opened.
        if (PatchProxy.proxy(arrayOf(context, item, stock), this, changeQuickRedirect, false, 25677, arrayOf(Context::class.java, GraphicalFinancialReportResponseModel.ReportItem::class.java, EQBasicStockInfo::class.java), Void.TYPE).isSupported) {
            return
        }
        stock?.let {
            // Only TTOF_MG, TTOF_UK and TTOF_HK go to the table screen; every other resolved type
            // goes to the F9 summary.
            val stockType = StockTypeAnalyse.resolveStockType(stock, true)
            when (stockType) {
                IStockType.TTOFstockType.TTOF_MG,
                IStockType.TTOFstockType.TTOF_UK -> {
                    jumpToSelfSelectTable(context, item, "1", stock)
                }
                IStockType.TTOFstockType.TTOF_HK -> {
                    jumpToSelfSelectTable(context, item, "2", stock)
                }
                else -> {
                    jumpToF9Summary(context, item, stock)
                }
            }
        }
    }

    private fun requestStockType(context: Context, item: GraphicalFinancialReportResponseModel.ReportItem?, stock: EQBasicStockInfo?) {
        // With a null stock the method returns before any request is built.
        if (PatchProxy.proxy(arrayOf(context, item, stock), this, changeQuickRedirect, false, 25676, arrayOf(Context::class.java, GraphicalFinancialReportResponseModel.ReportItem::class.java, EQBasicStockInfo::class.java), Void.TYPE).isSupported || stock == null) {
            return
        }
        if (request == null) {
            request = GsonBaseRequestImp("ifind_caiwu_ganggu_meigu_degest_url", Any::class.java)
        } else {
            request?.stopRequest()
        }
        val model = HttpRequestModel()
        model.urlStr = MiddlewareProxy.resolveServerUrl("ifind_caiwu_ganggu_meigu_degest_url")
        model.cookie = MiddlewareProxy.getLoginCookie()
        val params = LinkedHashMap<String, String>()
        val hqCode: String = stock.mStockCode
        params[GraphicalFinancialReportJumpHelper.KEY_HQCODE] = hqCode
        val market: String = MarketUtil.toSignedMarketId(stock.mMarket)
        params[GraphicalFinancialReportJumpHelper.KEY_MARKET] = market
        params[GraphicalFinancialReportJumpHelper.KEY_INDICATOR] = VALUE_ALL
        val mHexinCode: String = stock.mHexinCode
        params[GraphicalFinancialReportJumpHelper.KEY_MHEXINCODE] = mHexinCode
        // Compared as "gdr" == template, so a null template sends FLAG_NO rather than failing.
        params[GraphicalFinancialReportJumpHelper.KEY_ISGDR] = ("gdr" == stock.template).let { if (it) GraphicalFinancialReportJumpHelper.FLAG_YES else GraphicalFinancialReportJumpHelper.FLAG_NO }
        // Posts hqcode, signed market id, indicator "all", hexin code and the isgdr flag, in that
        // insertion order.
        model.postParams = params
        model.timeout = 3000
        request?.startRequest(model, object : BaseRequest.DefaultOnPageFinishAdapter<Any?>() {

            // Expects the raw reply to be a JSON array and reads "type" from its second element; a
            // shorter array, a non-object element or bad JSON leaves type null, since the cast
            // failure is caught along with parse errors.
            override fun onParseFinish(data: Any?, originJson: String?, statusCode: Int) {
                if (PatchProxy.proxy(arrayOf(data, originJson, statusCode), this, changeQuickRedirect, false, 25680, arrayOf(Any::class.java, String::class.java, Integer.TYPE), Void.TYPE).isSupported) {
                    return
                }
                var type: String? = null
                if (!TextUtils.isEmpty(originJson)) {
                    try {
                        val jsonArray = JSONArray(originJson)
                        if (jsonArray.length() >= 2) {
                            val j = jsonArray[1]
                            // optString returns an empty string when the key is missing, so a
                            // second element without "type" stores "" rather than null.
                            type = (j as JSONObject).optString(GraphicalFinancialReportJumpHelper.KEY_TYPE)
                        }
                    } catch (e: Exception) {
                        Log.printStackTrace(e)
                    }
                }
                // The type is stored even when null, before routing, so the chosen screen sees the
                // latest value.
                SPConfig.writeString(MiddlewareProxy.getAppContext(), "_sp_zdy_self_table", "caibao_company_type", type)
                jumpByStockType(context, item, stock)
                openInBrowser = true
            }

            // Left empty; this request is handled by the three-argument overload above.
            override fun onParseFinish(data: Any?) {
            }

            // On failure nothing is opened; the flag is reset and, when canToast is true, an error
            // toast is shown through ToastUtil.
            override fun onFailed(canToast: Boolean) {
                if (PatchProxy.proxy(arrayOf<Any?>((if (canToast) 1 else 0).toByte()), this, changeQuickRedirect, false, 25679, arrayOf(java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
                    return
                }
                super.onFailed(canToast)
                openInBrowser = true
                if (canToast) {
                    val context = MiddlewareProxy.getAppContext()
                    ToastUtil.showTextToastOnMain(context, MiddlewareProxy.getAppContext()?.resources?.getString(R.string.http_request_error), 2000)
                }
            }

        }, null, false)
    }

    /**
     * Post parameter keys for requestStockType; KEY_TYPE is the one key read back from the reply
     * instead of being sent.
     */
    private const val KEY_HQCODE = "hqcode"

    private const val KEY_MARKET = "market"

    private const val KEY_INDICATOR = "indicator"

    private const val KEY_TYPE = "type"

    private const val KEY_MHEXINCODE = "mhexincode"

    private const val KEY_ISGDR = "isgdr"

    private const val VALUE_ALL = "all"

    /**
     * Values for the isgdr parameter: FLAG_YES when the template is "gdr", FLAG_NO otherwise.
     */
    private const val FLAG_YES = "1"

    private const val FLAG_NO = "0"
}
