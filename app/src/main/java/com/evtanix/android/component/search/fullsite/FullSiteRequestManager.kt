/*
 * Sends the full-site search requests for one search screen and passes every result, empty state
 * and error to a single OnResponListener. Each category (stock association, stock card, graphic
 * financials, news, announcements, research reports, company library, industry, data, luyan, hot
 * words) keeps its own request object in a field. That object is created on first use and stopped
 * before reuse, so a new query for a category replaces the one still pending. The stock
 * association search goes through EQHttpManager with this class as its IHttpNofity callback,
 * matched by requestId. The other searches answer through GsonBaseRequestImp parse listeners.
 * zongheMode switches lists to a short preview with pull-to-refresh disabled instead of paged
 * results.
 */
package com.evtanix.android.component.search.fullsite

import android.content.Context
import android.text.TextUtils
import build.hexin.pulltorefresh.library.PullToRefreshBase.Mode
import com.evtanix.android.component.edb.model.EDBListResponseModel
import com.evtanix.android.component.search.fullsite.model.ComprehensiveHotSearchModel
import com.evtanix.android.component.search.fullsite.model.HotWordsResponseModel
import com.evtanix.android.component.search.fullsite.model.NewsRealTimeModel
import com.evtanix.android.component.search.fullsite.model.ReportHotSearchModel
import com.evtanix.android.component.search.fullsite.model.SearchAnnouncementResponseModel
import com.evtanix.android.component.search.fullsite.model.SearchBaseResponseModel
import com.evtanix.android.component.search.fullsite.model.SearchEnterpriseResponseModel
import com.evtanix.android.component.search.fullsite.model.SearchIndustryResponseModel
import com.evtanix.android.component.search.fullsite.model.SearchNewsResponseModel
import com.evtanix.android.component.search.fullsite.model.SearchStockCardResponseModel
import com.evtanix.app.model.EQHttpManager
import com.evtanix.app.model.EQHttpReqContent
import com.evtanix.app.model.IHttpNofity
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.android.R
import com.evtanix.ifind.market.detail.financial.graphic.GraphicFinancialModel
import com.evtanix.ifind.market.detail.financial.graphic.GraphicFinancialRequestManager
import com.evtanix.ifind.researchreport.model.SearchReportResponseModel
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.callback.MethodCallback
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.ctrl.RequestConfig
import com.evtanix.request.model.HttpRequestModel
import com.evtanix.request.model.NewBaseResponseModel
import org.apache.http.HttpEntity
import java.lang.reflect.Type
import java.net.URLEncoder
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * Implements IHttpNofity only for the association search. NotifyHttpFinish expects ret to be the
 * response text and treats anything else, or a status other than 200, as a failure.
 */
class FullSiteRequestManager : IHttpNofity {

    //全站搜索
    private var fullSearchRequest: GsonBaseRequestImp? = null
    /**
     * Holds the realtime news request; requestReport also assigns this field.
     */
    private var newsRealTimeRequest: GsonBaseRequestImp? = null
    //资讯搜索接口
    private var newsSearchRequest: GsonBaseRequestImp? = null
    //公告接口
    private var wencaiNewsRequest: GsonBaseRequestImp? = null
    /**
     * Default request object for requestReportList when the caller passes none. It is created on
     * the first such call and stopped and reused afterwards.
     */
    private var reportRequest: GsonBaseRequestImp? = null
    //研报搜索接口
    private var researchReportRequest: GsonBaseRequestImp? = null
    //数据搜索接口
    private var dataSearchRequest: GsonBaseRequestImp? = null
    //企业库搜索接口
    private var enterpriseSearchRequest: GsonBaseRequestImp? = null

    //股票搜索卡片
    private var stockCardRequest: GsonBaseRequestImp? = null

    //图形化财务请求接口
    private var graphicFinancialManager: GraphicFinancialRequestManager? = null

    /**
     * Shared by requestHotWords, requestReportHotSearch and requestComprehensiveHotSearch. Each of
     * them stops whatever request is held here, so only the most recent hot-search request of the
     * three can still deliver.
     */
    private var hotWordsRequest: GsonBaseRequestImp? = null

    /**
     * EQHttpManager id of the current association search, -1 until startSearch first sends one.
     * NotifyHttpFinish ignores any other index, so a superseded search cannot overwrite newer
     * results.
     */
    private var requestId: Int = -1
    private var tabType: String? = null

    /**
     * Single receiver for every callback. All calls go through ?., so results that arrive before
     * it is set are dropped.
     */
    private var responListener: OnResponListener? = null

    /**
     * When true, list results are capped at LIMITED_PAGE_SIZE (4) and pull-to-refresh is disabled.
     * When false, lists page by PAGE_SIZE (10) and each response decides whether more can be
     * loaded. search and startSearch overwrite it.
     */
    private var zongheMode: Boolean = false
    /**
     * Read only by parseStockList when zongheMode is false. True tags each stock with isAssociate
     * "false"; otherwise the tag is "true".
     */
    private var associateMode: Boolean = false
    /**
     * The luyan search uses its own request class, which takes a formatted URL instead of post
     * parameters.
     */
    private var luyanRequest: FullSiteLuyanRequest? = null

    private var industrySearchRequest: GsonBaseRequestImp?=null

    /**
     * Only the value "limitSearchFinancing" changes behaviour: buildSearchUrl then swaps ver=v2
     * for ver=v3 in the association URL.
     */
    private var searchFrom = ""


    fun setAssociateMode(associateMode: Boolean) {
        this.associateMode = associateMode
    }

    fun getSearchFrom(): String {
        return searchFrom
    }

    fun setSearchFrom(searchFrom: String) {
        this.searchFrom = searchFrom
    }

    fun setOnResponListener(onResponListener: OnResponListener) {
        responListener = onResponListener
    }

    fun setTabType(tabType: String) {
        this.tabType = tabType
    }

    /**
     * search and startSearch also set this flag. A value set here lasts only until the next
     * search.
     */
    fun setZongheMode(zongheMode: Boolean) {
        this.zongheMode = zongheMode
    }

    /**
     * Stops the association search and the per-category requests named below. A field that is
     * still null is skipped by the safe calls, and the order of the calls does not matter.
     */
    fun cancelAllRequests() {
        cancelEQRequest()
        luyanRequest?.stopRequest()
        newsSearchRequest?.stopRequest()
        reportRequest?.stopRequest()
        wencaiNewsRequest?.stopRequest()
        enterpriseSearchRequest?.stopRequest()
        industrySearchRequest?.stopRequest()
        dataSearchRequest?.stopRequest()
        fullSearchRequest?.stopRequest()
        researchReportRequest?.stopRequest()
        stockCardRequest?.stopRequest()
    }

    fun cancelEQRequest() {
        // Before any search, requestId is still -1, so this passes -1 to EQHttpManager.
        EQHttpManager.cancelHttpRequest(requestId)
    }

    /**
     * Returns null for every index. NotifyHttpFinish parses the response itself with
     * parseStockList.
     */
    override fun onParse(nIndex: Int, content: String?): Any? {
        return null
    }

    override fun getRequestParams(nIndex: Int): HttpEntity? {
        return null
    }

    /**
     * The loading view is cleared for any index, even one that is then ignored.
     */
    override fun NotifyHttpFinish(nIndex: Int, ret: Any?, nStatusCode: Int) {
        responListener?.clearLoadingView()
        if (nIndex == requestId) {
            // A 200 response with non-empty text is parsed. A non-empty stock list goes to
            // onSuccess with total 0, because the association response carries no total here.
            if (200 == nStatusCode && ret is String) {
                if (ret.isNotEmpty()) {
                    val stockInfos = parseStockList(ret)
                    if (stockInfos.isNotEmpty()) {
                        responListener?.onSuccess(stockInfos, 0)
                    } else if (!isZongheMode()) {
                        responListener?.onSuccess(null, 0)
                    }
                } else {
                    // A 200 response with an empty body reports onSuccess(null, 0), not a failure.
                    responListener?.onSuccess(null, 0)
                }
            } else {
                // Any non-200 status, or a result that is not a String, reports onFailed(null),
                // which may toast.
                responListener?.onFailed(null)
            }
        }
    }

    override fun onProcessControl(httpStatusCode: Int): Any? {
        return null
    }

    /**
     * 全站搜索
     * @param context
     * @param content                   关键字
     * @param isClickAssociateItem      是否点击的联想框     true 点击了联想框    false 没有点击联想框(点击了搜索按钮/输入法搜索按钮)
     * @param stockInfo                 当前搜索的股票信息
     */
    fun search(context: Context, content: String, isClickAssociateItem: Boolean, stockInfo: EQBasicStockInfo?) {
        // A tapped association item with a known stock skips the association request. A
        // special-market stock goes straight to the stock card and graphic financial requests. Any
        // other stock is echoed back as a one-item list tagged isAssociate "false". Example:
        // tapping a regular stock row gives onSuccess([thatStock], 0).
        if (isClickAssociateItem && stockInfo != null) {//点击某一项联想框
            zongheMode = true
            if (FullSiteSearchManager.isSpecialMarket(stockInfo)) {//特殊市场
                requestStockCard(stockInfo.mHexinCode, "full_site_zonghe_stock_card", SearchStockCardResponseModel::class.java, stockInfo)
                requestGraphicFinancial(stockInfo.mHexinCode)
            } else {
                // Items whose isZongheDefaultAssociateResult extra is "true" are reported as null
                // rather than echoed. A missing extra counts as "false".
                if (stockInfo.getMoreParamValue("isZongheDefaultAssociateResult", "false") != "true") {//非联想框缺省数据
                    val stockInfos = ArrayList<EQBasicStockInfo>()
                    val params = HashMap<String, String>()
                    params["isAssociate"] = "false"
                    stockInfo.setMoreParams(params)
                    stockInfos.add(stockInfo)
                    responListener?.onSuccess(stockInfos, 0)
                } else {
                    responListener?.onSuccess(null, 0)
                }
            }
        } else {//输入法搜索/搜索按钮
            // A typed search or search-button press runs the association request with isTotal
            // true.
            startSearch(content, true)
        }
        // Both branches have set zongheMode to true by this point. Every category request below
        // therefore uses its preview size and disables pull-to-refresh, and all of them report to
        // the same listener as their responses come in.
        requestLuyanSearch(content, 1, 3)
        requestNewsSearch(content, "full_search_news", SearchNewsResponseModel::class.java, true, 1, "0", 0)
        // Passing null as the request makes requestResearchReport create or reuse its own
        // researchReportRequest field. The preview asks for 4 reports.
        requestResearchReport(null, 1, 4, content)
        requestAnnouncementSearch(content, "full_search_announcement", SearchAnnouncementResponseModel::class.java, true, 1, "0", 0)
        requestCompanyLibrary(content, "companylibary_search2", SearchEnterpriseResponseModel::class.java, 1, 4)
        requestIndustrySearch(content,"full_site_industry_search", SearchIndustryResponseModel::class.java, 1)

        // The data search is sent only when authWithCallbacks invokes the first callback. The
        // second callback reports onSuccess(null, 0), so the listener still gets a result for this
        // section.
        MiddlewareProxy.authWithCallbacks(context, true,
                object : MethodCallback { override fun onResult(result: Any?) { requestDataSearch(content, "full_site_data_search", EDBListResponseModel::class.java, 1, 0, null) } },
                object : MethodCallback { override fun onResult(result: Any?) { responListener?.onSuccess(null, 0) } },
                false)
    }

    /**
     * Posts the stock code as thscode to the stock-card endpoint. The parsed card comes back with
     * stockInfo attached, as a one-item list, and pull-to-refresh is then disabled. An empty code
     * sends nothing. A null response reports the generic data-error string; a code other than 1
     * reports the server msg.
     */
    private fun requestStockCard(searchContent: String, urlKey: String, type: Type, stockInfo: EQBasicStockInfo?) {
        if (TextUtils.isEmpty(searchContent)) {
            return
        }
        // The object built from the first urlKey and type is kept. Later calls only stop it before
        // sending again.
        if (stockCardRequest == null) {
            stockCardRequest = GsonBaseRequestImp(urlKey, type)
        } else {
            stockCardRequest?.stopRequest()
        }
        val httpRequestModel = HttpRequestModel()
        httpRequestModel.urlStr = MiddlewareProxy.resolveServerUrl(urlKey)
        httpRequestModel.setCookie(MiddlewareProxy.getLoginCookie())
        val params = LinkedHashMap<String, String>()
        params["thscode"] = searchContent
        httpRequestModel.postParams = params
        httpRequestModel.setTimeout(5000)
        stockCardRequest?.startRequest(httpRequestModel, object : BaseRequest.IOnParseFinishListener<NewBaseResponseModel<*>> {
            override fun onParseFinish(responseModel: NewBaseResponseModel<*>?) {
                responListener?.clearLoadingView()
                if (responseModel == null || responseModel.code != 1) {
                    if (responseModel == null) {
                        responListener?.onFailed(MiddlewareProxy.getAppContext().getResources().getString(R.string.http_data_error))
                    } else {
                        responListener?.onFailed(responseModel.msg)
                    }
                    return
                }
                val list = responseModel.data
                if (list != null) {
                    val arrayList = ArrayList<Any?>()
                    // Only a SearchStockCardResponseModel.Data is put in the list. Any other data
                    // type leaves the list empty, and onSuccess is still called with that empty
                    // list.
                    if (list is SearchStockCardResponseModel.Data) {
                        val stockNewData = list as SearchStockCardResponseModel.Data
                        stockNewData.stockInfo = stockInfo
                        arrayList.add(stockNewData)
                    }
                    responListener?.hideNoDataView()
                    responListener?.hideNoMoreDataView()
                    val total = responseModel.getTotal()
                    // A missing total is sent as 0.
                    responListener?.onSuccess(arrayList, if (total != null) total.toInt() else 0)
                    responListener?.setPullToRefreshMode(Mode.DISABLED)

                }
            }

            override fun onFailed(canToast: Boolean) {
                responListener?.onFailed(null, canToast)
            }
        }, null, false)
    }


    /**
     * Fetches graphic financial data for one code with the type-one setting and reports it as a
     * one-item list with total 1. A null result and a failure send nothing to the listener.
     */
    private fun requestGraphicFinancial(hexinCode: String) {
        if (graphicFinancialManager == null) {
            graphicFinancialManager = GraphicFinancialRequestManager()
        }
        graphicFinancialManager?.requestGraphicFinancial(hexinCode, GraphicFinancialRequestManager.getTypeOne(), object : BaseRequest.IOnParseFinishListener<GraphicFinancialModel.GraphicFinancial> {
            override fun onParseFinish(jsonObj: GraphicFinancialModel.GraphicFinancial?) {
                if (jsonObj == null) return
                val list = ArrayList<Any?>()
                list.add(jsonObj)
                responListener?.onSuccess(list, 1)
            }

            override fun onFailed(canToast: Boolean) {

            }
        })
    }


    /**
     * *数据搜索
     */
    fun requestDataSearch(searchContent: String, urlKey: String, type: Type, page: Int, dataSize: Int, category: String?) {
        // An empty keyword sends nothing and leaves the listener untouched, including its loading
        // view.
        if (TextUtils.isEmpty(searchContent)) {
            return
        }
        if (dataSearchRequest == null) {
            dataSearchRequest = GsonBaseRequestImp(urlKey, type)
        } else {
            dataSearchRequest?.stopRequest()
        }
        val model = HttpRequestModel()
        model.urlStr = MiddlewareProxy.resolveServerUrl(urlKey)
        model.setCookie(MiddlewareProxy.getLoginCookie())
        val params = LinkedHashMap<String, String>()
        params["keyword"] = searchContent
        // pageSize is PAGE_SIZE here even in zongheMode. The company and industry searches, by
        // contrast, switch to LIMITED_PAGE_SIZE.
        params["pageSize"] = FullSiteRequestManager.PAGE_SIZE.toString()
        params["page"] = page.toString()
        // group carries the code from getCategoryCode. search passes a null category, so it sends
        // 0.
        params["group"] = getCategoryCode(category).toString()
        model.postParams = params
        model.setTimeout(5000)
        // Paired with a listener that has an onFailed(statusCode) overload. That overload reports
        // the status code as text.
        model.isCustomHandleStatusCode = true

        dataSearchRequest?.startRequest(model, object : BaseRequest.IOnParseFinishWithStatusCodeListener<NewBaseResponseModel<*>> {
            override fun onParseFinish(responseModel: NewBaseResponseModel<*>?) {
                responListener?.clearLoadingView()
                if (responseModel == null || responseModel.code != 1) {
                    if (responseModel == null) {
                        responListener?.onFailed(MiddlewareProxy.getAppContext().resources.getString(R.string.http_data_error))
                    } else {
                        responListener?.onFailed(responseModel.msg)
                    }
                    return
                }
                val list = responseModel.getDataList()
                if (list != null && !list.isEmpty()) {
                    responListener?.hideNoDataView()
                    responListener?.hideNoMoreDataView()
                    // A missing total is passed on as 0 here and also in the end-of-list check
                    // below.
                    responListener?.onSuccess(responseModel.getDataList(), responseModel.getTotal() ?: 0)
                    if (isZongheMode()) {
                        responListener?.setPullToRefreshMode(Mode.DISABLED)
                    } else {
                        // A list that arrives without a total is treated as total 0.
                        // Example: dataSize 20 and total 20 shows no-more; dataSize 10 and total
                        // 25 keeps loading.
                        if (dataSize >= (responseModel.getTotal() ?: 0)) {
                            responListener?.showNoMoreDataView()
                        } else {
                            responListener?.setPullToRefreshMode(Mode.AUTO_PULL_FROM_END)
                        }
                    }
                } else {
                    // Empty result: page 1 shows the first-page no-data view outside zongheMode,
                    // or reports onSuccess(null, 0) inside it. Later pages show the other-page
                    // no-data view in either mode. The company, industry, news, report and luyan
                    // lists use the same rule.
                    if (page == 1) {
                        if (!isZongheMode()) {
                            responListener?.setNoDataViewForFirstPage()
                        } else {
                            responListener?.onSuccess(null, 0)
                        }
                    } else {
                        responListener?.setNoDataViewForOtherPage()
                    }
                }
            }

            override fun onFailed(canToast: Boolean) {
                responListener?.onFailed(null, canToast)
            }

            override fun onFailed(statusCode: Int) {
                // Status -30001 is reported with canToast false; every other status may toast.
                responListener?.onFailed(statusCode.toString(), statusCode != -30001)
            }
        }, null, false)
    }

    /**
     * Maps the six category labels to group codes 1 through 6. Null or any other label gives 0.
     * Example: the label 利率走势 gives 5, and an unknown label such as an empty string gives 0.
     */
    private fun getCategoryCode(category: String?): Int {
        var groupCode = 0
        if (category != null) {
            when (category) {
                "中国宏观" -> groupCode = 2
                "全球宏观" -> groupCode = 1
                "区域宏观" -> groupCode = 3

                "行业经济" -> groupCode = 4
                "利率走势" -> groupCode = 5
                "世界经济" -> groupCode = 6
                else -> {
                }
            }
        }
        return groupCode
    }


    /**
     * The request asks for realPageSize (4 in zongheMode, 10 otherwise). The pageSize argument is
     * used only in the end-of-list check further down.
     */
    fun requestCompanyLibrary(searchContent: String, urlKey: String, type: Type, page: Int, pageSize: Int) {
        if (TextUtils.isEmpty(searchContent)) {
            return
        }
        val realPageSize = if (isZongheMode()) LIMITED_PAGE_SIZE else PAGE_SIZE
        if (enterpriseSearchRequest == null) {
            enterpriseSearchRequest = GsonBaseRequestImp(urlKey, type)
        } else {
            enterpriseSearchRequest?.stopRequest()
        }
        val model = HttpRequestModel()
        model.urlStr = MiddlewareProxy.resolveServerUrl(urlKey)
        model.setCookie(MiddlewareProxy.getLoginCookie())
        val params = LinkedHashMap<String, String>()
        params["query"] = searchContent
        params["pageSize"] = realPageSize.toString()
        params["page"] = page.toString()
        model.postParams = params
        model.setTimeout(5000)
        enterpriseSearchRequest?.startRequest(model, object : BaseRequest.IOnParseFinishListener<NewBaseResponseModel<*>> {
            override fun onParseFinish(responseModel: NewBaseResponseModel<*>?) {
                responListener?.clearLoadingView()
                if (responseModel == null || responseModel.code != 1) {
                    if (responseModel == null) {
                        responListener?.onFailed(MiddlewareProxy.getAppContext().getResources().getString(R.string.http_data_error))
                    } else {
                        responListener?.onFailed(responseModel.msg)
                    }
                    return
                }
                val list = responseModel.getDataList()
                if (list != null && !list.isEmpty()) {
                    responListener?.hideNoMoreDataView()

                    val arrayList: List<Any?>
                    val listSize: Int = list.size
                    if (isZongheMode()) {
                        // The list is also cut on the client side. Example: if 6 items come back
                        // in zongheMode, only the first 4 are passed on.
                        val showSize = Math.min(listSize, LIMITED_PAGE_SIZE)
                        arrayList = list.subList(0, showSize)
                    } else {
                        arrayList = list
                    }
                    // A missing total is passed on as 0.
                    responListener?.onSuccess(arrayList, if (responseModel.getTotal() == null) 0 else responseModel.getTotal()!!)

                    if (isZongheMode()) {
                        responListener?.setPullToRefreshMode(Mode.DISABLED)
                    } else {
                        // The end-of-list check runs only when the response is a
                        // SearchEnterpriseResponseModel with data. Otherwise the pull-to-refresh
                        // mode is left as it was. Example: pageSize 20 and total 15 shows no-more;
                        // pageSize 10 and total 15 keeps auto-loading.
                        if (responseModel is SearchEnterpriseResponseModel) {
                            if (responseModel.data != null) {
                                val total = responseModel.getTotal().toInt()
                                if (pageSize >= total) {
                                    responListener?.showNoMoreDataView()
                                } else {
                                    responListener?.setPullToRefreshMode(Mode.AUTO_PULL_FROM_END)
                                }
                            }
                        }
                    }
                } else {
                    if (page == 1) {
                        if (!isZongheMode()) {
                            responListener?.setNoDataViewForFirstPage()
                        } else {
                            responListener?.onSuccess(null, 0)
                        }
                    } else {
                        responListener?.setNoDataViewForOtherPage()
                    }
                }
            }

            override fun onFailed(canToast: Boolean) {
                responListener?.onFailed(null, canToast)
            }
        }, null, false)
    }

    fun requestIndustrySearch(searchContent: String, urlKey: String, type: Type, page: Int) {
        if (TextUtils.isEmpty(searchContent)) {
            return
        }
        // Posts keyword and page with 4 items per page in zongheMode and 10 otherwise. The same
        // size is used for the cap and the end check below.
        val pageSize = if (isZongheMode()) LIMITED_PAGE_SIZE else PAGE_SIZE
        if (industrySearchRequest == null) {
            industrySearchRequest = GsonBaseRequestImp(urlKey, type)
        } else {
            industrySearchRequest?.stopRequest()
        }
        val httpRequestModel = HttpRequestModel()
        httpRequestModel.urlStr = MiddlewareProxy.resolveServerUrl(urlKey)
        httpRequestModel.setCookie(MiddlewareProxy.getLoginCookie())
        val params = LinkedHashMap<String, String>()
        params["keyword"] = searchContent
        params["pageSize"] = pageSize.toString()
        params["page"] = page.toString()
        httpRequestModel.postParams = params
        httpRequestModel.setTimeout(5000)
        industrySearchRequest?.startRequest(httpRequestModel, object : BaseRequest.IOnParseFinishListener<NewBaseResponseModel<*>> {
            override fun onParseFinish(responseModel: NewBaseResponseModel<*>?) {
                responListener?.clearLoadingView()
                if (responseModel == null || responseModel.code != 1) {
                    if (responseModel == null) {
                        responListener?.onFailed(MiddlewareProxy.getAppContext().getResources().getString(R.string.http_data_error))
                    } else {
                        responListener?.onFailed(responseModel.msg)
                    }
                    return
                }
                val arrayList: List<Any?>
                if (responseModel.getDataList() != null && !responseModel.getDataList()!!.isEmpty()) {
                    responListener?.hideNoMoreDataView()
                    var list = responseModel.getDataList()

                    val listSize : Int = list!!.size
                    if (isZongheMode()) {
                        // Caps the preview. Example: with pageSize 4 and 9 items returned, 4 are
                        // shown.
                        val showSize = Math.min(listSize, pageSize)
                        arrayList = list.subList(0, showSize)
                    } else {
                        arrayList = list
                    }
                    responListener?.onSuccess(arrayList, if (responseModel.getTotal()==null) 0 else responseModel.getTotal()!!)

                    if (isZongheMode()) {
                        responListener?.setPullToRefreshMode(Mode.DISABLED)
                    } else {
                        // The end is judged from this page alone. Example: 7 of 10 items shows
                        // no-more. Exactly 10 keeps loading, and if the next page is then empty,
                        // the other-page no-data view appears.
                        if ((responseModel.getDataList()?.size ?: 0) < pageSize) {
                            responListener?.showNoMoreDataView()
                        } else {
                            responListener?.setPullToRefreshMode(Mode.AUTO_PULL_FROM_END)
                        }
                    }
                } else {
                    if (page == 1) {
                        if (!isZongheMode()) {
                            responListener?.setNoDataViewForFirstPage()
                        } else {
                            responListener?.onSuccess(null, 0)
                        }
                    } else {
                        responListener?.setNoDataViewForOtherPage()
                    }
                }
            }

            override fun onFailed(canToast: Boolean) {
                responListener?.onFailed(null, canToast)
            }
        }, null, false)
    }

    /**
     * *研报搜索
     */
    fun requestResearchReport(searchRequest: GsonBaseRequestImp?, page: Int, pageSize: Int, searchContent: String) {
        // A request passed in by the caller is stopped and used as is. Otherwise
        // researchReportRequest is created once and reused.
        var realSearchRequest = searchRequest
        if (realSearchRequest == null) {
            if (researchReportRequest == null) {
                researchReportRequest = GsonBaseRequestImp("research_report_search", SearchReportResponseModel::class.java)
            } else {
                researchReportRequest?.stopRequest()
            }
            realSearchRequest = researchReportRequest
        } else {
            realSearchRequest.stopRequest()
        }
        // The caller's pageSize is sent unchanged in every mode. search passes 4.
        val realPageSize = pageSize
        val model = HttpRequestModel()
        model.urlStr = MiddlewareProxy.resolveServerUrl("research_report_search")
        model.setCookie(MiddlewareProxy.getLoginCookie())
        val params = LinkedHashMap<String, String>()
        params["page"] = page.toString()
        params["pageSize"] = realPageSize.toString()
        params["nodeId"] = "1"
        params["title"] = searchContent
        model.postParams = params
        model.setTimeout(5000)
        val config = RequestConfig()
        realSearchRequest?.startRequest(model, object : BaseRequest.IOnParseFinishListener<SearchReportResponseModel> {
            override fun onParseFinish(responseModel: SearchReportResponseModel?) {
                responListener?.clearLoadingView()
                // A null response is dropped without telling the listener. A code other than 1
                // reports the server msg.
                if (responseModel == null || 1 != responseModel.code) {
                    if (responseModel != null) {
                        responListener?.onFailed(responseModel.msg)
                    }
                    return
                }
                val data = responseModel.data
                if (data != null) {
                    val dataList = responseModel.getDataList()
                    if (dataList != null && !dataList.isEmpty()) {
                        // Results carry data.total, or 0 when it is missing. A missing data or an
                        // empty list reports onSuccess(null, 0) on any page, and no
                        // pull-to-refresh or no-data view is touched.
                        responListener?.onSuccess(dataList, data.total?:0)
                        return
                    }
                }
                responListener?.onSuccess(null, 0)
            }

            override fun onFailed(canToast: Boolean) {
                responListener?.onFailed(null, canToast)
            }
        }, config, false)
    }

    /**
     * *资讯搜索
     */
    fun requestNewsSearch(searchContent: String, urlKey: String, type: Type, sortByTime: Boolean, currentPage: Int,nextTimeRange:String,currentDataSize :Int) {
        // Keeps a request object separate from the announcement search, so the two can run at the
        // same time. requestSearchPage stops the object again and checks for an empty keyword.
        if (newsSearchRequest == null) {
            newsSearchRequest = GsonBaseRequestImp(urlKey, type)
        } else {
            newsSearchRequest?.stopRequest()
        }
        requestSearchPage(newsSearchRequest, searchContent, urlKey, type, sortByTime, currentPage,nextTimeRange ,currentDataSize)
    }

    /**
     * *公告资讯搜索
     */
    fun requestAnnouncementSearch(searchContent: String, urlKey: String, type: Type, sortByTime: Boolean, currentPage: Int,nextTimeRange:String, currentDataSize: Int) {
        // Same handling as requestNewsSearch, but with its own object, wencaiNewsRequest.
        if (wencaiNewsRequest == null) {
            wencaiNewsRequest = GsonBaseRequestImp(urlKey, type)
        } else {
            wencaiNewsRequest?.stopRequest()
        }
        requestSearchPage(wencaiNewsRequest, searchContent, urlKey, type, sortByTime, currentPage,nextTimeRange ,currentDataSize)
    }

    private fun requestSearchPage(searchRequest: GsonBaseRequestImp?, searchContent: String, urlKey: String, type: Type, sortByTime: Boolean, currentPage: Int,nextTimeRange:String,currentDataSize: Int) {
        // Shared by the news and announcement searches. Both ask for 4 items in zongheMode and 10
        // otherwise.
        val realPageSize =  if (isZongheMode()) LIMITED_PAGE_SIZE else PAGE_SIZE
        if (TextUtils.isEmpty(searchContent)) {
            return
        }
        searchRequest?.stopRequest()
        val httpRequestModel = HttpRequestModel()
        httpRequestModel.urlStr = MiddlewareProxy.resolveServerUrl(urlKey)
        httpRequestModel.setCookie(MiddlewareProxy.getLoginCookie())
        val params = LinkedHashMap<String, String>()
        params["keyword"] = searchContent
        // Time-sorted searches page by offset. The first page sends offset 0, and later pages send
        // the nextTimeRange the caller kept from the previous response. Other searches send page
        // and pageSize. Example: search sends page 1 sorted by time in zongheMode, so the request
        // is limit 4, offset 0.
        if (sortByTime) {
            params["limit"] = realPageSize.toString()
            if(currentPage == 1){
                params["offset"] = "0"
            }else{
                params["offset"] = nextTimeRange
            }
        } else {
            params["pageSize"] = realPageSize.toString()
            params["page"] = currentPage.toString()
        }
        httpRequestModel.postParams = params
        httpRequestModel.setTimeout(5000)
        searchRequest?.startRequest(httpRequestModel, object : BaseRequest.IOnParseFinishListener<SearchBaseResponseModel<*>> {
            override fun onParseFinish(responseModel: SearchBaseResponseModel<*>?) {
                responListener?.clearLoadingView()
                // This endpoint signals success with errno "0" and puts its message in error. The
                // other endpoints use code 1 and msg.
                if (responseModel == null || "0" != responseModel.errno) {
                    if (responseModel == null) {
                        responListener?.onFailed(MiddlewareProxy.getAppContext().getResources().getString(R.string.http_data_error))
                    } else {
                        responListener?.onFailed(responseModel.error)
                    }
                    return
                }
                if (responseModel.getDataList() != null && !responseModel.getDataList()!!.isEmpty()) {
                    responListener?.hideNoMoreDataView()
                    responListener?.onSuccess(responseModel.getDataList(), responseModel.getTotal())
                    if (isZongheMode()) {
                        responListener?.setPullToRefreshMode(Mode.DISABLED)
                    } else {
                        // With time sorting and a total present, the caller's currentDataSize
                        // decides: 30 loaded of a total of 30 ends the list, 20 of 30 continues.
                        // Without a total, or with page sorting, a page shorter than realPageSize
                        // ends it. Example: 10 asked, 6 returned, last page.
                        val isLastPage = if(sortByTime && !TextUtils.isEmpty(responseModel.total)){
                            currentDataSize >= responseModel.getTotal()
                        } else {
                            responseModel.getDataList()!!.size < realPageSize
                        }
                        if (isLastPage) {
                            responListener?.showNoMoreDataView()
                        } else {
                            responListener?.setPullToRefreshMode(Mode.AUTO_PULL_FROM_END)
                        }
                    }
                } else {
                    if (currentPage == 1) {
                        if (!isZongheMode()) {
                            responListener?.setNoDataViewForFirstPage()
                        } else {
                            responListener?.onSuccess(null, 0)
                        }
                    } else {
                        responListener?.setNoDataViewForOtherPage()
                    }
                }
            }

            override fun onFailed(canToast: Boolean) {
                responListener?.onFailed(null, canToast)
            }
        }, null, false)
    }

    /**
     * *全网实时搜索
     */
    fun requestNewsRealTime() {
        // Sends the same fixed parameters every time, with the public cache mode. Success means
        // code 1 with data, sent to onDefaultSuccess under "realTime". The loading view is not
        // cleared here, and a null parse result is ignored.
        if (newsRealTimeRequest == null) {
            newsRealTimeRequest = GsonBaseRequestImp("full_search_news_real_time", NewsRealTimeModel::class.java)
        } else {
            newsRealTimeRequest?.stopRequest()
        }
        val model = HttpRequestModel()
        model.urlStr = MiddlewareProxy.resolveServerUrl("full_search_news_real_time")
        model.setCookie(MiddlewareProxy.getLoginCookie())
        val params = LinkedHashMap<String, String>()
        params["startDate"] = "6hour"
        params["begin"] = "0"
        params["size"] = "3"
        model.postParams = params
        model.setTimeout(5000)
        val config = RequestConfig()
        config.cacheMode = RequestConfig.CacheMode.PUBLIC_CACHE
        newsRealTimeRequest?.startRequest(model, object : BaseRequest.IOnParseFinishListener<NewsRealTimeModel> {
            override fun onParseFinish(jsonObj: NewsRealTimeModel?) {
                if (jsonObj == null) return
                if (1 == jsonObj.code) {
                    if (jsonObj.data != null) {
                        responListener?.onDefaultSuccess("realTime", jsonObj.data)
                    } else {
                        responListener?.onFailed(jsonObj.msg)
                    }
                } else {
                    responListener?.onFailed(jsonObj.msg)
                }
            }

            override fun onFailed(canToast: Boolean) {
                responListener?.onFailed(null, canToast)
            }
        }, config, false)
    }

    /**
     * *研报实时列表
     */
    fun requestReport() {
        newsRealTimeRequest?.stopRequest()
        newsRealTimeRequest = GsonBaseRequestImp("full_search_report", SearchReportResponseModel::class.java)
        // Calls requestReportList with realTime true, page 1 and pageSize 3. The empty search
        // arguments are then not sent.
        requestReportList(newsRealTimeRequest, true, 1, 3, "", "", "")
    }

    /**
     * *研报实时列表和搜索
     */
    fun requestReportList(searchRequest: GsonBaseRequestImp?, realTime: Boolean, page: Int, pageSize: Int, searchContent: String, searchType: String, sortType: String) {
        // Uses the caller's request after stopping it. If none is passed, the shared reportRequest
        // is used.
        var realSearchRequest = searchRequest
        if (realSearchRequest == null) {
            if (reportRequest == null) {
                reportRequest = GsonBaseRequestImp("full_search_report", SearchReportResponseModel::class.java)
            } else {
                reportRequest?.stopRequest()
            }
            realSearchRequest = reportRequest
        } else {
            realSearchRequest.stopRequest()
        }
        val model = HttpRequestModel()
        model.urlStr = MiddlewareProxy.resolveServerUrl("full_search_report")
        model.setCookie(MiddlewareProxy.getLoginCookie())
        val params = LinkedHashMap<String, String>()
        params["page"] = page.toString()
        params["resultFiled"] = "seq,reportUrl,title,gplevel,gplevelColor,institution,ctime,pubtime,publishDate,author,stockName,thscode,pnum,summary,isHighLevel,ybSource,pubUrl"
        // Realtime lists send only a classification code and pageSize. Searches also send the
        // search value, range, sort order and source filter.
        if (realTime) {
            params["classification_code"] = "003000"
            params["pageSize"] = pageSize.toString()
        } else {
            params["pageSize"] = pageSize.toString()
            params["searchValue"] = searchContent
            params["searchRange"] = searchType
            params["sortType"] = sortType
            params["source"] = "0,1"
        }
        model.postParams = params
        model.setTimeout(5000)
        val config = RequestConfig()
        // Only the realtime list uses the public cache mode. Search pages use a default
        // RequestConfig.
        if (realTime) {
            config.cacheMode = RequestConfig.CacheMode.PUBLIC_CACHE
        }
        realSearchRequest?.startRequest(model, object : BaseRequest.IOnParseFinishListener<SearchReportResponseModel> {
            override fun onParseFinish(responseModel: SearchReportResponseModel?) {
                responListener?.clearLoadingView()
                // A null response returns without telling the listener.
                if (responseModel == null) {
                    return
                }
                if (1 == responseModel.code) {
                    if (responseModel.data != null && responseModel.getDataList() != null && !responseModel.getDataList()!!.isEmpty()) {
                        // Realtime results go to onDefaultSuccess under "realTime". Search results
                        // go to onSuccess with data.total, or 0 when the total is missing.
                        if (realTime) {
                            responListener?.onDefaultSuccess("realTime", responseModel.getDataList())
                            return
                        }
                        // Outside zongheMode, every non-empty search page re-enables auto-loading,
                        // with no end-of-list check. The end shows only as an empty later page.
                        if (!isZongheMode()) {
                            responListener?.setPullToRefreshMode(Mode.AUTO_PULL_FROM_END)
                        }
                        responListener?.onSuccess(responseModel.getDataList(),if(responseModel.data==null) 0 else responseModel.data!!.total?:0)
                        return
                    } else if (!realTime) {
                        if (page == 1) {
                            if (!isZongheMode()) {
                                responListener?.setNoDataViewForFirstPage()
                            } else {
                                responListener?.onSuccess(null, 0)
                            }
                        } else {
                            responListener?.setNoDataViewForOtherPage()
                        }
                    }
                } else {
                    responListener?.onFailed(responseModel.msg)
                }
            }

            override fun onFailed(canToast: Boolean) {
                responListener?.onFailed(null, canToast)
            }
        }, config, false)
    }

    /**
     * An empty or null keyword sends nothing. page and pageSize go into the URL, not into post
     * parameters.
     */
    fun requestLuyanSearch(content: String?, page: Int, pageSize: Int) {
        if (TextUtils.isEmpty(content)) {
            return
        }
        if (luyanRequest == null) {
            luyanRequest = FullSiteLuyanRequest()
        } else {
            luyanRequest?.stopRequest()
        }
        val model = HttpRequestModel()
        // URLEncoder writes a space as +. Replacing + with %20 gives path-style encoding. Example:
        // "a b" becomes a%20b. A literal plus in the input is already encoded as %2B, so the
        // replacement does not touch it.
        val encodedContent = URLEncoder.encode(content, "UTF-8").replace("\\+".toRegex(), "%20")
        // The full_search_luyan server string is used as a format taking the keyword, page and
        // pageSize, in that order. The !! throws if that string is null.
        model.urlStr = String.format(MiddlewareProxy.resolveServerUrl("full_search_luyan")!!, encodedContent, page, pageSize)
        model.setCookie(MiddlewareProxy.getLoginCookie())
        model.setTimeout(5000)
        luyanRequest?.startRequest(model, object : BaseRequest.IOnParseFinishListener<List<FullSiteSearchResultData?>?> {
            override fun onParseFinish(jsonObj: List<FullSiteSearchResultData?>?) {
                responListener?.clearLoadingView()
                if (jsonObj != null && jsonObj.isNotEmpty()) {
                    responListener?.hideNoMoreDataView()
                    // The luyan list reports total 0, because the parsed result is a bare list.
                    responListener?.onSuccess(jsonObj, 0)
                    if (isZongheMode()) {
                        responListener?.setPullToRefreshMode(Mode.DISABLED)
                    } else {
                        // Fewer than PAGE_SIZE (10) items ends the list, whatever pageSize was
                        // passed. Example: pageSize 3 with 3 items returned outside zongheMode
                        // shows no-more.
                        if (jsonObj.size < PAGE_SIZE) {
                            responListener?.showNoMoreDataView()
                        } else {
                            responListener?.setPullToRefreshMode(Mode.AUTO_PULL_FROM_END)
                        }
                    }
                } else {
                    if (page == 1) {
                        if (!isZongheMode()) {
                            responListener?.setNoDataViewForFirstPage()
                        } else {
                            responListener?.onSuccess(null, 0)
                        }
                    } else {
                        responListener?.setNoDataViewForOtherPage()
                    }
                }
            }

            override fun onFailed(canToast: Boolean) {
                responListener?.onFailed(null, canToast)
            }
        })
    }


    /**
     * *搜索热词
     */
    fun requestHotWords() {
        // Posts an empty parameter map with the public cache mode. Success means errno "0" with
        // data, sent to onDefaultSuccess under "hotSearch". Other outcomes report onFailed(null),
        // and a null parse result is ignored.
        if (hotWordsRequest == null) {
            hotWordsRequest = GsonBaseRequestImp("full_search_hot_words", HotWordsResponseModel::class.java)
        } else {
            hotWordsRequest?.stopRequest()
        }
        val model = HttpRequestModel()
        model.urlStr = MiddlewareProxy.resolveServerUrl("full_search_hot_words")
        model.setCookie(MiddlewareProxy.getLoginCookie())
        val params = LinkedHashMap<String, String>()
        model.postParams = params
        model.setTimeout(5000)
        val config = RequestConfig()
        config.cacheMode = RequestConfig.CacheMode.PUBLIC_CACHE
        hotWordsRequest?.startRequest(model, object : BaseRequest.IOnParseFinishListener<HotWordsResponseModel?> {
            override fun onParseFinish(jsonObj: HotWordsResponseModel?) {
                if (jsonObj == null) return
                if ("0" == jsonObj.errno) {
                    if (jsonObj.data != null) {
                        responListener?.onDefaultSuccess("hotSearch", jsonObj.data)
                    } else {
                        responListener?.onFailed(null)
                    }
                } else {
                    responListener?.onFailed(null)
                }
            }

            override fun onFailed(canToast: Boolean) {
                responListener?.onFailed(null, canToast)
            }
        }, config, false)
    }

    /**
     * *研报热搜
     */
    fun requestReportHotSearch() {
        // Stops whatever request is in hotWordsRequest, including a pending requestHotWords or
        // comprehensive hot search. It then replaces it with a new object typed for
        // ReportHotSearchModel, so every call builds a fresh request.
        hotWordsRequest?.stopRequest()
        hotWordsRequest = GsonBaseRequestImp("full_search_report_hot_search", ReportHotSearchModel::class.java)
        val model = HttpRequestModel()
        model.urlStr = MiddlewareProxy.resolveServerUrl("full_search_report_hot_search")
        model.setCookie(MiddlewareProxy.getLoginCookie())
        val params = LinkedHashMap<String, String>()
        model.postParams = params
        model.setTimeout(5000)
        val config = RequestConfig()
        config.cacheMode = RequestConfig.CacheMode.PUBLIC_CACHE
        hotWordsRequest?.startRequest(model, object : BaseRequest.IOnParseFinishListener<ReportHotSearchModel?> {
            override fun onParseFinish(jsonObj: ReportHotSearchModel?) {
                if (jsonObj == null) return
                // Success means code 1 with data, reported under "hotSearch" like the plain hot
                // words, so the listener gets the same key from either endpoint.
                if (1 == jsonObj.code) {
                    if (jsonObj.data != null) {
                        responListener?.onDefaultSuccess("hotSearch", jsonObj.data)
                    } else {
                        responListener?.onFailed(jsonObj.msg)
                    }
                } else {
                    responListener?.onFailed(jsonObj.msg)
                }
            }

            override fun onFailed(canToast: Boolean) {
                responListener?.onFailed(null, canToast)
            }
        }, config, false)
    }

    fun isAssociateMode(): Boolean {
        return associateMode
    }

    fun isZongheMode(): Boolean {
        return zongheMode
    }

    /**
     * 发起综合搜索（股票联想）请求，结果在 NotifyHttpFinish 中回调
     */
    fun startSearch(content: String?, isTotal: Boolean) {
        // Sets zongheMode before sending, so parseStockList and NotifyHttpFinish see this search's
        // mode. The previous association request is cancelled and requestId replaced, so only the
        // newest response passes the id check.
        zongheMode = isTotal
        EQHttpManager.cancelHttpRequest(requestId)
        // A failure while building or sending the request, such as a null content reaching
        // URLEncoder, is only printed. requestId then keeps its previous value, and the listener
        // hears nothing.
        try {
            val url = buildSearchUrl(content)
            requestId = EQHttpManager.sendRefreshRequest(EQHttpReqContent("new_search_net", url), null, 5000, MiddlewareProxy.getLoginCookie(), this, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 根据输入内容 拼接新的搜索接口
     * @param content
     * @return
     */
    private fun buildSearchUrl(content: String?): String {
        var url = ""
        // Uses the same + to %20 encoding as the luyan URL.
        val contentStr = URLEncoder.encode(content, "UTF-8").replace("\\+".toRegex(), "%20")
        // The new_search_net server string is a format with one slot, for the encoded keyword.
        // issuer=1 is always appended.
        url = String.format(AppProvider.getInstance().getServer("new_search_net"), contentStr)
        url += "&issuer=1"
        // Example: with searchFrom "limitSearchFinancing", a URL containing ver=v2 is returned
        // with ver=v3. A URL without ver=v2 comes back unchanged.
        if(searchFrom == "limitSearchFinancing"){
            return url.replace("ver=v2","ver=v3")
        }
        return url
    }

    /**
     * Turns the association response into stock infos and tags each with an isAssociate extra that
     * depends on the mode.
     */
    private fun parseStockList(jsonStr: String): List<EQBasicStockInfo> {
        val stockInfos = ArrayList<EQBasicStockInfo>()
        val list = HexinUtils.parseStockInfoList(jsonStr)
        for (info in list) {
            // In zongheMode, at most 4 stocks are collected. Example: 7 parsed, the first 4 listed
            // are kept. Skipped special-market entries do not count toward the 4.
            if (isZongheMode() && stockInfos.size >= LIMITED_PAGE_SIZE) {
                break
            }
            val moreParams = HashMap<String, String>()
            if (isZongheMode()) {
                // In zongheMode, a lone special-market result is not listed. It starts the stock
                // card and graphic financial requests instead, so the returned list is empty. A
                // special-market stock among several results is listed like any other.
                if (FullSiteSearchManager.isSpecialMarket(info) && list.size == 1) {
                    requestStockCard(info.mHexinCode, "full_site_zonghe_stock_card", SearchStockCardResponseModel::class.java, info)
                    requestGraphicFinancial(info.mHexinCode)
                } else {
                    moreParams["isAssociate"] = "false"
                    info.setMoreParams(moreParams)
                    stockInfos.add(info)
                }
            } else {
                // Outside zongheMode, associateMode decides the tag: true gives "false", false
                // gives "true".
                if (isAssociateMode()) {//联想框
                    moreParams["isAssociate"] = "false"
                    info.setMoreParams(moreParams)
                    stockInfos.add(info)
                } else {
                    moreParams["isAssociate"] = "true"
                    info.setMoreParams(moreParams)
                    stockInfos.add(info)
                }
            }
        }
        return stockInfos
    }


    private fun buildSingleStockList(searchContent: String): ArrayList<EQBasicStockInfo> {
        val stockInfos = ArrayList<EQBasicStockInfo>()
        val port = EQBasicStockInfo()
        val moreparams = HashMap<String, String>()
        moreparams["zonghe"] = "zonghe"
        moreparams["associateType"] = "2"
        port.mStockName = searchContent
        port.mMoreParams = moreparams
        stockInfos.add(0, port)
        return stockInfos
    }

    /**
     * Receives every outcome from this manager. onDefaultSuccess carries default lists keyed
     * "realTime" or "hotSearch". onSuccess carries search results with a total that is 0 when
     * unknown, and 1 for the graphic financial item.
     */
    interface OnResponListener {
        fun onDefaultSuccess(defaultKey: String, list: List<Any?>?)
        fun onSuccess(list: List<Any?>?, total: Int)
        /**
         * canToast defaults to true, so the one-argument onFailed calls in this class all allow a
         * toast.
         */
        fun onFailed(error: String?, canToast: Boolean = true)
        fun clearLoadingView()
        fun hideNoDataView()
        fun hideNoMoreDataView()
        fun setPullToRefreshMode(mode: Mode)
        fun setNoDataViewForFirstPage()
        fun setNoDataViewForOtherPage()
        fun showNoMoreDataView()
    }

    /**
     * *综合热搜
     */
    fun requestComprehensiveHotSearch() {
        // Replaces the shared hot-words request in the same way as requestReportHotSearch, here
        // typed for ComprehensiveHotSearchModel. Success means code 1 with data, reported under
        // "hotSearch".
        hotWordsRequest?.stopRequest()
        hotWordsRequest = GsonBaseRequestImp("full_search_total_hot_search", ComprehensiveHotSearchModel::class.java)
        val model = HttpRequestModel()
        model.urlStr = MiddlewareProxy.resolveServerUrl("full_search_total_hot_search")
        model.setCookie(MiddlewareProxy.getLoginCookie())
        val params = LinkedHashMap<String, String>()
        model.postParams = params
        model.setTimeout(5000)
        val config = RequestConfig()
        config.cacheMode = RequestConfig.CacheMode.PUBLIC_CACHE
        hotWordsRequest?.startRequest(model, object : BaseRequest.IOnParseFinishListener<ComprehensiveHotSearchModel?> {
            override fun onParseFinish(jsonObj: ComprehensiveHotSearchModel?) {
                if (jsonObj == null) return
                if (1 == jsonObj.code) {
                    if (jsonObj.data != null) {
                        responListener?.onDefaultSuccess("hotSearch", jsonObj.data)
                    } else {
                        responListener?.onFailed(jsonObj.msg)
                    }
                } else {
                    responListener?.onFailed(jsonObj.msg)
                }
            }

            override fun onFailed(canToast: Boolean) {
                responListener?.onFailed(null, canToast)
            }
        }, config, false)
    }

    companion object {
        const val TAG = "FullSiteRequestManager"
        const val VERSION_V1 = "ver=v1"
        const val VERSION_V2 = "ver=v2"
        const val VERSION_V3 = "ver=v3"
        /**
         * Items per page for full, paged lists. It is also the threshold in the luyan end check
         * and the page size sent by the data search in every mode.
         */
        const val PAGE_SIZE = 10
        /**
         * Item cap for zongheMode previews, applied both in requests and by client-side cutting of
         * returned lists.
         */
        const val LIMITED_PAGE_SIZE = 4

    }

}
