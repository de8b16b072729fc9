/*
 * Loads the paged fund-retrieval result table and publishes rows, total count, loading state and
 * column keys through LiveData. Tab, sort and filter setters update shared state, and most of them
 * call request, which shows loading and reloads from page 1; loadData(true) fetches the next page
 * and appends it. buildRequestJson gathers tab, visible columns, page, sort, search term, hyFlag
 * and the filter object into one POST body. Successful responses go through updateResults. Errors
 * go through finishLoading, which clears a fresh load or rolls back the page counter of a
 * load-more. Each list request is tagged, so a newer load cancels an older one still running.
 */
package com.evtanix.ifind.market.detail.fund.retrieval.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.detail.fund.retrieval.FundHeaderManager
import com.evtanix.ifind.market.detail.fund.retrieval.model.FundHeaderTagModel
import com.evtanix.ifind.market.detail.fund.retrieval.model.FundResultModel
import com.evtanix.ifind.market.detail.fund.retrieval.model.FundSearchModel
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.ifind.tool.util.gson.MoshiUtil
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.net.okhttp.callback.OkCallback
import com.evtanix.net.okhttp.parser.OkBaseParser
import com.evtanix.net.okhttp.parser.OkGsonParser
import com.evtanix.net.okhttp.parser.OkMoshiParser
import com.evtanix.router.viewmodel.AbsAndroidViewModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import okhttp3.Call
import okhttp3.MediaType

/**
 * Fund Retrieval fund result view model
 */
class FundResultViewModel constructor(application: Application) : AbsAndroidViewModel(application) {

    /**
     * Current tab. It supplies tabType for the body and for sortTab, and its headerKeys seed the
     * column LiveData.
     */
    var tabModel: FundHeaderTagModel? = null
        private set

    /**
     * Set true by request for a fresh load. It is set false again on success, on a parse error and
     * on a failure that was not cancelled.
     */
    var loadingLiveData: MutableLiveData<Boolean?> = MutableLiveData()
    /**
     * Rows gathered across loaded pages. The value is null after a failed fresh load and an empty
     * list when a fresh load returns no rows.
     */
    var results: MutableLiveData<ArrayList<HashMap<String, String>>?> = MutableLiveData()
    var totalNum: MutableLiveData<Int> = MutableLiveData()
    var headerKeys: MutableLiveData<ArrayList<String>> = MutableLiveData()

    var sortField: String? = null
        private set
    var sortWay: Int = 0
        private set

    val searchTypeValue: Int
        get() = searchType

    private var resultList: ArrayList<HashMap<String, String>>? = null
    private var sortTab: String? = null
    /**
     * 1-based number of the last requested page. It is raised before a load-more request and
     * lowered again if that load fails.
     */
    private var page = 1
    private var hyFlag: String = ""
    private var searchType = 0
    private var searchFrom = 0
    private var searchModuleFund: JsonObject = JsonObject()

    private var searchValue: String? = null
    private var searchWord: String? = null

    /**
     * Set true at the start of every loadData, including load-more, and exposed as isRequesting.
     * Callers can also change it through setRequesting.
     */
    private var loading = false

    val isRequesting: Boolean
        get() = loading

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        private const val pageSize = 20

        /**
         * Returns the page size of 20 unless a patch overrides it. buildRequestJson reads the
         * constant directly rather than calling this method.
         */
        fun getPageSize(): Int {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                73415,
                arrayOfNulls(0),
                Int::class.javaPrimitiveType
            )
            if (result.isSupported) {
                return result.result as Int
            }
            return pageSize
        }
    }

    /**
     * Switches tab and reloads but keeps the current sortField, sortWay and sortTab. Contrast
     * applyTab, which resets sorting and does not reload.
     */
    fun selectTab(tabModel: FundHeaderTagModel?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(tabModel),
                this,
                changeQuickRedirect,
                false,
                73406,
                arrayOf<Class<*>>(FundHeaderTagModel::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        this.tabModel = tabModel
        headerKeys.value = tabModel?.headerKeys
        request()
    }

    /**
     * Resets sorting to the tab's defaults and records its tabType as sortTab without sending a
     * request. A null tab gives sortWay 0 and a null sortTab.
     */
    fun applyTab(tabModel: FundHeaderTagModel?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(tabModel),
                this,
                changeQuickRedirect,
                false,
                73405,
                arrayOf<Class<*>>(FundHeaderTagModel::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        this.tabModel = tabModel
        headerKeys.value = tabModel?.headerKeys
        sortField = FundHeaderManager.getInstance()
            .getSortFieldOrDefault(tabModel?.defaultSortField)
        sortWay = tabModel?.defaultSortWay?.toInt() ?: 0
        sortTab = tabModel?.tabType
    }

    fun setSearchType(pageType: Int) {
        searchType = pageType
    }

    private fun getSearchModuleFund(): JsonObject {
        return searchModuleFund
    }

    /**
     * 筛选
     * @param searchModuleFundJsonObject
     * @param hyFlag 行业
     */
    fun updateSearchModule(searchModuleFundJsonObject: JsonObject, hyFlag: String) {
        // Stores the filter object by reference together with hyFlag, then reloads from page 1
        // through request.
        if (PatchProxy.proxy(
                arrayOf(
                    searchModuleFundJsonObject,
                    hyFlag
                ), this, changeQuickRedirect,
                false,
                73409,
                arrayOf(JsonObject::class.java, String::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        this.searchModuleFund = searchModuleFundJsonObject
        this.hyFlag = hyFlag

        request()
    }

    /**
     * 搜索数据
     * @param searchData
     */
    fun applySearchData(searchData: FundSearchModel.Data?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(searchData),
                this,
                changeQuickRedirect,
                false,
                73407,
                arrayOf<Class<*>>(FundSearchModel.Data::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val source = searchData?.source
        // Uses the same parsing as FundCountViewModel.applySearchData. Source "0" keeps the item
        // as searchWord, and another digit string such as "3" keeps it as searchValue with
        // searchFrom=3. Anything else resets to an empty keyword.
        if (!TextUtils.isEmpty(source) && TextUtils.isDigitsOnly(source)) {
            val sourceInt = source!!.toInt()
            if (sourceInt == 0) {
                searchWord = searchData?.item
                searchValue = ""
            } else {
                searchValue = searchData?.item
                searchWord = ""
            }
            searchFrom = sourceInt
        } else { // default
            searchWord = ""
            searchValue = ""
            searchFrom = 0
        }
        request()
    }

    fun setSort(field: String?, way: Int) {
        if (PatchProxy.proxy(
                arrayOf(field, way),
                this,
                changeQuickRedirect,
                false,
                73408,
                arrayOf(
                    String::class.java,
                    Int::class.javaPrimitiveType
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Records sortTab from the current tab, so sortTypeTab names the tab on which the sort was
        // chosen; a null tab gives null.
        sortField = field
        sortWay = way
        sortTab = tabModel?.tabType
        request()
    }

    fun setRequesting(requesting: Boolean) {
        this.loading = requesting
    }

    private fun buildRequestJson(): String {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOfNulls(0),
            this,
            changeQuickRedirect,
            false,
            73414,
            arrayOfNulls(0),
            String::class.java
        )
        if (result.isSupported) {
            return result.result as String
        }
        val json = JsonObject()
        json.addProperty("searchType", searchType)
        json.addProperty("tabType", tabModel.let { it?.tabType }.toString())
        // showField holds the keys that FundHeaderManager maps from the current headerKeys value.
        // The columns set by selectTab or applyTab must therefore be in place before loading.
        json.add(
            "showField",
            HexinUtils.getGson().toJsonTree(
                FundHeaderManager.getInstance().getRealKeys(headerKeys.value)
            )
        )
        // page is the counter moved by loadData, and pageSize is the constant 20.
        json.addProperty("page", page)
        json.addProperty("pageSize", pageSize)
        // These values come from the last applyTab or setSort call; Gson writes a null string here
        // as JSON null.
        json.addProperty("sortTypeTab", sortTab)
        json.addProperty("sortField", sortField)
        json.addProperty("sortWay", sortWay)
        // The search term is sent in one of two forms, as in the count request: searchFrom with
        // searchValue, or searchWord alone.
        if (searchFrom != 0) {
            json.addProperty("searchFrom", searchFrom)
            json.addProperty("searchValue", searchValue ?: "")
        } else {
            json.addProperty("searchWord", searchWord ?: "")
        }
        // As in the count request, searchType 0 sends hyzcFlag and searchModuleFund, 1 sends
        // hyphFlag and searchModuleMng, and other values send hyzcFlag and searchModuleMng.
        if (searchType == 1) {
            json.addProperty("hyphFlag", hyFlag)
        } else {
            json.addProperty("hyzcFlag", hyFlag)
        }
        json.add(if (searchType == 0) "searchModuleFund" else "searchModuleMng", getSearchModuleFund())
        return json.toString()
    }

    private fun updateResults(
        isLoadMore: Boolean,
        newResults: ArrayList<HashMap<String, String>>?
    ) {
        if (PatchProxy.proxy(
                arrayOf(isLoadMore, newResults),
                this,
                changeQuickRedirect,
                false,
                73413,
                arrayOf(
                    Boolean::class.javaPrimitiveType,
                    ArrayList::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Worked cases: a fresh load with 20 rows replaces the list, and a load-more with 20 rows
        // appends them, giving 40. A load-more with no rows leaves the list unchanged, and a fresh
        // load with none gives an empty list. In every case the list is published again.
        if (newResults != null && !newResults.isEmpty()) {
            if (!isLoadMore) {
                resultList = newResults
            } else {
                // If resultList is null, for example after a failed fresh load, the appended rows
                // are dropped and results stays null.
                resultList?.addAll(newResults)
            }
        } else if (!isLoadMore) {
            // empty list rather than null when a fresh load has no data
            resultList = ArrayList<HashMap<String, String>>()
        }
        results.value = resultList
    }

    private fun finishLoading(isLoadMore: Boolean) {
        if (PatchProxy.proxy(
                arrayOf(isLoadMore),
                this,
                changeQuickRedirect,
                false,
                73412,
                arrayOf(Boolean::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // A failed fresh load publishes null rows. A failed load-more keeps the rows and undoes
        // the page step, for example from 4 back to 3, so the next load-more asks for page 4
        // again; page never drops below 1.
        loadingLiveData.value = false
        loading = false
        if (!isLoadMore) {
            resultList = null
        } else {
            if (page > 1) {
                page--
            }
        }
        results.value = resultList
    }

    fun loadData(isLoadMore: Boolean) {
        if (PatchProxy.proxy(
                arrayOf(isLoadMore),
                this,
                changeQuickRedirect,
                false,
                73411,
                arrayOf(Boolean::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Cancels any list request still running so an older response cannot overwrite a newer
        // one. The failure callback of the cancelled call is then skipped by the isCanceled check
        // in onFailure.
        OkHttpUtils.getInstance()
            .cancelTag("fund_retrieval_table_list_url")
        loading = true
        // A fresh load restarts at page 1, and a load-more moves to the next page. This has to
        // happen before the body is built, because buildRequestJson reads page.
        if (!isLoadMore) {
            page = 1
        } else {
            page++
        }

        val appProvider = AppProvider
        val url = appProvider.getServer("fund_retrieval_table_list_url")
        // Moshi is used when HexinUtils.canDeserializeAny() returns true and Gson otherwise.
        val parser = if (HexinUtils.canDeserializeAny())
            OkMoshiParser(MoshiUtil.getMoshi()) as OkBaseParser
        else
            OkGsonParser(GsonUtil.getGson()) as OkBaseParser
        // List requests allow 15 seconds each to connect and to read, compared with 5 seconds for
        // the count request.
        OkHttpUtils.postString()
            .content(buildRequestJson())
            .mediaType(MediaType.parse("application/json"))
            .url(url)
            .tag("fund_retrieval_table_list_url")
            .addHeader("cookie", appProvider.getCookie())
            .build(null)
            .connTimeOut(15_000L)
            .readTimeOut(15_000L)
            .execute(object : OkCallback<FundResultModel>(parser, FundResultModel::class.java) {
                override fun onSuccess(call: Call?, response: FundResultModel?) {
                    if (PatchProxy.proxy(
                            arrayOf<Any?>(call, response),
                            this,
                            changeQuickRedirect,
                            false,
                            73416,
                            arrayOf(Call::class.java, FundResultModel::class.java),
                            Void.TYPE
                        ).isSupported
                    ) {
                        return
                    }
                    // Loading is cleared before the response is checked, so the loading state ends
                    // even when the server reports an error.
                    loadingLiveData.value = false
                    setRequesting(false)

                    if (response != null && response.requestSuccess()) {
                        val resultData = response.data
                        val totalNum = resultData?.totalNum
                        // A missing totalNum is published as 0.
                        this@FundResultViewModel.totalNum.value = (if (totalNum != null) totalNum else 0)
                        updateResults(
                            isLoadMore,
                            resultData?.list
                        )
                    } else {
                        // A null response, or one that fails requestSuccess, is handled like a
                        // transport error.
                        finishLoading(isLoadMore)
                    }
                }

                override fun onParseError(exception: java.lang.Exception?) {
                    if (PatchProxy.proxy(
                            arrayOf<Any?>(exception),
                            this,
                            changeQuickRedirect,
                            false,
                            73417,
                            arrayOf(java.lang.Exception::class.java),
                            Void.TYPE
                        ).isSupported
                    ) {
                        return
                    }
                    finishLoading(isLoadMore)
                }

                override fun onFailure(call: Call?, exception: IOException) {
                    if (PatchProxy.proxy(
                            arrayOf<Any?>(call, exception),
                            this,
                            changeQuickRedirect,
                            false,
                            73418,
                            arrayOf(Call::class.java, IOException::class.java),
                            Void.TYPE
                        ).isSupported
                    ) {
                        return
                    }
                    // Failures of calls cancelled by a newer loadData are ignored, so they neither
                    // clear the rows nor roll back the page the new call set.
                    if (call != null && call.isCanceled) {
                        return
                    }
                    val viewModel = this@FundResultViewModel
                    // The rollback is posted through GlobalHandler rather than run inside the
                    // callback. The posted block captures the view model and isLoadMore and has
                    // its own patch hook.
                    GlobalHandler.post {
                        if (PatchProxy.proxy(
                                arrayOf(
                                    viewModel,
                                    isLoadMore
                                ), null, changeQuickRedirect, true, 73419, arrayOf(
                                    FundResultViewModel::class.java,
                                    Boolean::class.javaPrimitiveType
                                ), Void.TYPE
                            ).isSupported
                        ) {
                            return@post
                        }
                        viewModel.finishLoading(isLoadMore)
                    }
                }
            })
    }

    override fun request() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                73410,
                arrayOfNulls(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // request always means a fresh load: it shows loading and then loadData(false) resets to
        // page 1. A load-more must call loadData(true) directly, which does not set
        // loadingLiveData.
        loadingLiveData.value = true
        loadData(false)
    }
}
