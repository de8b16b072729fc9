/*
 * Fetches the number of funds that match the current fund-retrieval filters and publishes it
 * through the count LiveData. Two setters each store filter state and then send a request:
 * updateSearchModule stores the filter JSON and hyFlag, and applySearchData turns a search
 * suggestion into either a keyword or a sourced value. setSearchType only records the page type
 * and sends nothing, so it should be called before those. request builds a JSON body from that
 * state with buildRequestJson, posts it, and writes the count only when the response succeeds and
 * holds a numeric value. Most methods first pass the call to a PatchProxy hook and return early
 * when a patch handles it.
 */
package com.evtanix.ifind.market.detail.fund.retrieval.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.market.detail.fund.retrieval.model.FundCountModel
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
import okhttp3.Call
import okhttp3.MediaType

/**
 * Fund Retrieval fund count view model
 */
class FundCountViewModel(application: Application) : AbsAndroidViewModel(application) {

    /**
     * Holds the count from the last accepted response. It is left unchanged on failure, on a parse
     * error or on a non-success code, so observers keep the previous value.
     */
    var count: MutableLiveData<Int?> = MutableLiveData()

    /**
     * Page type set by setSearchType. A value of 1 selects hyphFlag, and any non-zero value
     * selects the searchModuleMng key in the body.
     */
    private var searchType = 0
    /**
     * Numeric suggestion source. 0 means the body carries searchWord; any other value means it
     * carries searchFrom and searchValue.
     */
    private var searchFrom = 0
    private var searchValue: String? = null
    private var searchWord: String? = null
    private var hyFlag = ""
    /**
     * Kept by reference exactly as passed to updateSearchModule, so later changes the caller makes
     * to this object appear in the next request body.
     */
    private var searchModuleFund = JsonObject()

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        // Serves both as the key for looking up the server URL and as the OkHttp tag of the count
        // request.
        const val fundCountUrlKey = "fund_retrieval_fund_count_url"
    }

    fun updateSearchModule(searchModuleFundJsonObject: JsonObject, hyFlag: String) {
        // When the proxy reports the call as supported, a patch has handled it and the body is
        // skipped. The same guard precedes the other patched methods.
        if (PatchProxy.proxy(
                arrayOf(
                    searchModuleFundJsonObject,
                    hyFlag
                ), this, changeQuickRedirect,
                false,
                73395,
                arrayOf(JsonObject::class.java, String::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        this.searchModuleFund = searchModuleFundJsonObject
        this.hyFlag = hyFlag

        // Every filter change immediately starts a new count request.
        request()
    }

    fun applySearchData(searchData: FundSearchModel.Data?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(searchData),
                this,
                changeQuickRedirect,
                false,
                73396,
                arrayOf<Class<*>>(FundSearchModel.Data::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val source = searchData?.source
        // Only a non-empty, all-digit source is parsed. For example, source "0" with item "abc"
        // gives searchWord="abc" and searchValue="", while source "2" puts the item in searchValue
        // and sets searchFrom=2.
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
            // A null searchData, or a missing or non-numeric source, clears both strings and falls
            // back to keyword mode with an empty word.
            searchWord = ""
            searchValue = ""
            searchFrom = 0
        }
        request()
    }

    private fun getSearchModuleFund(): JsonObject {
        return searchModuleFund
    }

    /**
     * Sends no request; the new type takes effect on the next request.
     */
    fun setSearchType(pageType: Int) {
        searchType = pageType
    }

    private fun buildRequestJson(): String {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOfNulls(0),
            this,
            changeQuickRedirect,
            false,
            73398,
            arrayOfNulls(0),
            String::class.java
        )
        if (result.isSupported) {
            return result.result as String
        }
        val json = JsonObject()
        json.addProperty("searchType", searchType)
        // Exactly one form of the search term is sent, chosen by searchFrom: either searchFrom
        // with searchValue, or searchWord alone. Null strings are sent as empty.
        if (searchFrom != 0) {
            json.addProperty("searchFrom", searchFrom)
            json.addProperty("searchValue", searchValue ?: "")
        } else {
            json.addProperty("searchWord", searchWord ?: "")
        }
        // For searchType 0 the body carries hyzcFlag and searchModuleFund, and for 1 it carries
        // hyphFlag and searchModuleMng. Any other value, such as 2, gives hyzcFlag with
        // searchModuleMng.
        if (searchType == 1) {
            json.addProperty("hyphFlag", hyFlag)
        } else {
            json.addProperty("hyzcFlag", hyFlag)
        }
        json.add(if (searchType == 0) "searchModuleFund" else "searchModuleMng", getSearchModuleFund())
        return json.toString()
    }

    override fun request() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                73397,
                arrayOfNulls(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val appProvider = AppProvider
        val url = appProvider.getServer(fundCountUrlKey)
        // The response parser uses Moshi when HexinUtils.canDeserializeAny() returns true and Gson
        // otherwise.
        val parser = if (HexinUtils.canDeserializeAny())
            OkMoshiParser(MoshiUtil.getMoshi()) as OkBaseParser
        else
            OkGsonParser(GsonUtil.getGson()) as OkBaseParser
        // Count requests use 5-second connect and read timeouts and send the cookie from
        // AppProvider. Earlier requests with the same tag are not cancelled here.
        OkHttpUtils.postString()
            .mediaType(MediaType.parse("application/json"))
            .content(buildRequestJson())
            .url(url)
            .tag(fundCountUrlKey)
            .addHeader("cookie", appProvider.getCookie())
            .build(null)
            .readTimeOut(5000L)
            .connTimeOut(5000L)
            .execute(object : OkCallback<FundCountModel>(parser, FundCountModel::class.java) {
                override fun onSuccess(call: Call?, response: FundCountModel?) {
                    if (PatchProxy.proxy(
                            arrayOf<Any?>(call, response),
                            this,
                            changeQuickRedirect,
                            false,
                            73399,
                            arrayOf(Call::class.java, FundCountModel::class.java),
                            Void.TYPE
                        ).isSupported
                    ) {
                        return
                    }
                    // The count is published only when code is 1 and the string form of data
                    // passes HexinUtils.isNumeric. A null data value then falls back to 0.
                    if (response != null && response.code == 1 && HexinUtils.isNumeric(response.data.toString())) {
                        count.value = response.data ?: 0
                    }
                }

                override fun onParseError(exception: java.lang.Exception?) {
                }

                // Only the patch hook runs here, so a network failure leaves count as it was.
                override fun onFailure(call: Call?, exception: IOException) {
                    if (PatchProxy.proxy(
                            arrayOf<Any?>(call, exception),
                            this,
                            changeQuickRedirect,
                            false,
                            73400,
                            arrayOf(Call::class.java, IOException::class.java),
                            Void.TYPE
                        ).isSupported
                    ) {
                        return
                    }
                }
            })
    }
}
