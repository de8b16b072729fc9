/*
 * Keeps the state of a paged, sortable table and fills it from one of two sources picked by
 * configData: a JSON POST over OkHttp when the config has a urlKey, or a realtime middleware
 * request otherwise. Page, sort and stock filters are held in LiveData and read each time a
 * request is built. Replies come back through the OkHttp callback or receive(), are parsed by
 * HMTableDataParser against the config's table keys, and are published as tableData, with hasError
 * and noMore alongside. configData must be set before loadData, since the HTTP path dereferences
 * it with !!.
 */
package com.evtanix.android.component.convertiblebondanalysis.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.evtanix.android.component.convertiblebondanalysis.model.CBondAnalysisTabConfig
import com.evtanix.android.component.convertiblebondanalysis.model.CBondTableResponseModel
import com.evtanix.android.component.convertiblebondanalysis.model.Stock
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableDataListValueModel
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableDataModel
import com.evtanix.android.dsl.hummer.export.component.ui.table.util.HMTableDataParser
import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hxutils.GlobalHandler
import com.evtanix.middleware.QueueManagement
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffTableStruct
import com.evtanix.middleware.session.RequestEmitter
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.net.okhttp.callback.OkCallback
import java.io.IOException
import okhttp3.Call
import okhttp3.MediaType

class CBondAnalysisTableViewModel : ViewModel(), NetWorkClinet {
    /**
     * Chooses the data source and supplies every table key; while it is null, loadData does
     * nothing.
     */
    val configData: MutableLiveData<CBondAnalysisTabConfig?> = MutableLiveData()

    /** 表格分页数据 */
    val page: MutableLiveData<Int> = MutableLiveData(1)

    /** 表格数据 */
    val tableData: MutableLiveData<HMTableDataModel> = MutableLiveData()

    /** 表格选中股票代码 */
    val stocks: MutableLiveData<List<Stock>> = MutableLiveData()

    /** 表格排序字段 */
    val sortField: MutableLiveData<String?> = MutableLiveData()

    /** 排序方式 */
    val sortOrder: MutableLiveData<String?> = MutableLiveData()

    /**
     * Set true on an unsuccessful response, a non-cancelled network failure or any parse
     * exception, and false after a successful response or realtime parse.
     */
    val hasError: MutableLiveData<Boolean?> = MutableLiveData(false)

    /** 是否有更多数据 true 表示无更多数据 */
    val noMore: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * With page 2, sortField "x", sortOrder "desc" and two stocks this gives
     * {"page":2,"pageSize":20,"orderField":"x","orderType":"desc","thsCodes":[a,b]}; null sort
     * values are left out, and with no stocks the array is empty.
     */
    private fun buildRequestBody(): String {
        val gson = JsonObject()
        gson.addProperty("page", page.value)
        gson.addProperty("pageSize", PAGE_SIZE)
        sortField.value?.let {
            gson.addProperty("orderField", it)
        }
        sortOrder.value?.let {
            gson.addProperty("orderType", it)
        }
        val thsCodes = JsonArray()
        stocks.value?.forEach {
            thsCodes.add(it.thsCode)
        }
        gson.add("thsCodes", thsCodes)
        return gson.toString()
    }

    private fun requestTableData() {
        // The tag joins "list" and the config id, so starting a new request for the same tab
        // cancels the one still in flight.
        val reqId = "${TYPE_LIST}${configData.value!!.id}"
        OkHttpUtils.getInstance().cancelTag(reqId)

        var realUrl = AppProvider.getServer(configData.value!!.urlKey ?: "")
        // The body is built at call time from the current page, sort and stock values, with
        // 8-second connect and read timeouts.
        OkHttpUtils.postString()
            .url(realUrl)
            .tag(reqId)
            .addHeader("cookie", AppProvider.getCookie())
            .mediaType(MediaType.parse(CONTENT_TYPE_JSON))
            .content(buildRequestBody())
            .build(null)
            .connTimeOut(8000L)
            .readTimeOut(8000L)
            .execute(object : OkCallback<CBondTableResponseModel?>(CBondTableResponseModel::class.java) {
                // A null result or a failed requestSuccess() only flags the error and leaves the
                // current rows in place.
                override fun onSuccess(call: Call?, result: CBondTableResponseModel?) {
                    if (result?.requestSuccess() == true) {
                        hasError.value = false
                        updateFromResponse(result)
                    } else {
                        hasError.value = true
                    }
                }

                // Cancelled calls come from cancelTag above and are not errors; the error flag is
                // posted to the main thread because LiveData.setValue must run there.
                override fun onFailure(call: Call, e: IOException) {
                    if (call.isCanceled) return
                    GlobalHandler.postToMain {
                        hasError.value = true
                    }
                }

                override fun onParseError(e: Exception?) {
                    hasError.value = true
                }
            })
    }

    /**
     * Clears the current model's list in place without publishing a new tableData, so observers
     * are not notified; the next updateFromResponse then sees an empty list and replaces it rather
     * than appending.
     */
    fun resetTable() {
        tableData.value?.let {
            tableData.value?.list?.clear()
        }
        noMore.value = false
    }

    /**
     * 加载表格数据
     * @param nextPage 是否请求下一页数据
     */
    fun loadData(nextPage: Boolean = false) {
        // nextPage moves page from n to n+1, or to 1 if it is null; otherwise page goes back to 1.
        // Rows are not cleared here, so a fresh first page on the HTTP path also needs resetTable,
        // or the new rows are appended.
        configData.value?.let {
            if (nextPage) {
                page.value = page.value?.plus(1) ?: 1
            } else {
                page.value = 1
                noMore.value = false
            }
            // Without a urlKey the realtime path is used, and the page value plays no part in it.
            if (it.urlKey.isNullOrEmpty()) {
                reload()
            } else {
                requestTableData()
            }
        }
    }

    /**
     * Other struct types are ignored, and parsing is moved to the main thread because it sets
     * LiveData values.
     */
    override fun receive(struct: StuffBaseStruct?) {
        if (struct is StuffTableStruct) {
            GlobalHandler.postToMain {
                updateFromStruct(struct)
            }
        }
    }

    /**
     * The message is key=value lines joined by CRLF. For stocks with hqCode A and B in markets M1
     * and M2 it holds rowcount=2, stocklist=A|B| and marketlist=M1|M2|. sortid falls back to "0",
     * and sortorder is 1 only for "asc" (null counts as 0). Nothing is sent while requestId is
     * null.
     */
    override fun request() {
        val requestId = configData.value?.requestId ?: return
        val cidStringBuilder = StringBuilder()
        val cmarketStringBuilder = StringBuilder()
        stocks.value?.forEach {
            cidStringBuilder.append(it.hqCode).append("|")
            cmarketStringBuilder.append(it.marketCode).append("|")
        }
        val messageFormat = StringBuilder()
        messageFormat.append("startrow=0").append("\r\n")
        messageFormat.append("rowcount=${stocks.value?.size ?: 0}").append("\r\n")
        messageFormat.append("sortid=${sortField.value ?: "0"}").append("\r\n")
        messageFormat.append("sortorder=${if (sortOrder.value == ORDER_ASC) "1" else "0"}").append("\r\n")
        messageFormat.append("stocklist=$cidStringBuilder").append("\r\n")
        messageFormat.append("marketlist=$cmarketStringBuilder")

        // The same message is queued with the default request manager under this instance's id and
        // also sent at once through a realtime builder that names this object as the client.
        RequestEmitter.getDefaultRequestManager()
            .enqueueRequest(
                5217,
                requestId,
                QueueManagement.getInstanceId(this),
                messageFormat.toString()
            )
        RequestEmitter.createRealtimeBuilder()
            .setTargetWithClient(
                5217,
                requestId,
                this,
                messageFormat.toString()
            )
            .sendNow()
    }

    fun reload() {
        request()
    }

    /**
     * Replaces the whole table instead of appending, and sets noMore to true, since the request
     * asks for every selected stock in a single reply.
     */
    private fun updateFromStruct(struct: StuffTableStruct) {
        try {
            val list = HMTableDataParser.getValueModelList(
                struct,
                configData.value?.tableConfig?.getData()?.valueKey,
                configData.value?.tableConfig?.getData()?.subValueKey,
                configData.value?.tableConfig?.getData()?.listClick?.clickable,
                configData.value?.tableConfig?.getData()?.listClick?.judgeClickTextLength,
            )
            noMore.value = true
            val model = HMTableDataParser.getTableDataModel(
                configData.value?.tableConfig?.getData()?.headerTitles,
                configData.value?.tableConfig?.getData()?.sortIds,
                configData.value?.tableConfig?.getData()?.subHeaderTitles,
                list
            )
            tableData.value = model
            hasError.value = false
        } catch (e: Exception) {
            hasError.value = true
        }
    }

    /**
     * Appends each HTTP page to the rows already shown. For example, 20 existing rows plus a page
     * of 15 gives 35 rows and noMore true, because 15 < 20. A full page of 20 keeps noMore false
     * even if no more rows exist.
     */
    private fun updateFromResponse(responseModel: CBondTableResponseModel?) {
        try {
            val list = HMTableDataParser.getValueModelList(
                responseModel?.data,
                configData.value?.tableConfig?.getData()?.valueKey,
                configData.value?.tableConfig?.getData()?.subValueKey,
                configData.value?.tableConfig?.getData()?.listClick?.clickable,
                configData.value?.tableConfig?.getData()?.listClick?.judgeClickTextLength,
                configData.value?.tableConfig?.getData()?.listClick?.showEndText,
                configData.value?.tableConfig?.getData()?.listClick?.endText
            )
            // This is the same list object held by the previous model, so addAll changes it in
            // place before the new model is built.
            var finalList = tableData.value?.list as ArrayList<HMTableDataListValueModel>?
            if (finalList.isNullOrEmpty()) {
                finalList = list
            } else {
                finalList.addAll(list)
            }
            noMore.value = list.size < PAGE_SIZE
            val model = HMTableDataParser.getTableDataModel(
                configData.value?.tableConfig?.getData()?.headerTitles,
                configData.value?.tableConfig?.getData()?.sortIds,
                configData.value?.tableConfig?.getData()?.subHeaderTitles,
                finalList
            )
            tableData.value = model
        } catch (e: Exception) {
            hasError.value = true
        }
    }

    companion object {
        private const val TAG = "CBondAnalysisTabViewModel"
        const val CONTENT_TYPE_JSON = "application/json"
        const val TYPE_LIST = "list"
        /**
         * Sent as pageSize and compared with each page's row count to set noMore.
         */
        const val PAGE_SIZE = 20
        const val ORDER_DESC = "desc"
        const val ORDER_ASC = "asc"

        /**
         * Scoped to this fragment's own store.
         */
        fun obtainFrom(fragment: Fragment): CBondAnalysisTableViewModel {
            return ViewModelProviders.of(fragment).get(CBondAnalysisTableViewModel::class.java)
        }

        /**
         * Looks up the fragment's own store first. If it holds no instance, the factory repeats
         * the lookup on the parent fragment and walks up the chain, and the instance it finds is
         * also stored here. If no fragment in the chain holds an instance before the root, it
         * throws.
         */
        fun sharedOf(fragment: Fragment): CBondAnalysisTableViewModel {
            return ViewModelProvider(fragment.viewModelStore, object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    val factoryHost: Fragment? = fragment.parentFragment
                    return factoryHost?.let {
                        modelClass.cast(
                            sharedOf(it)
                        )
                    } ?: throw UnsupportedOperationException(
                        "Cannot find the value of type:" + modelClass + " from fragment:" + fragment)
                }
            }).get(CBondAnalysisTableViewModel::class.java)
        }

    }

    /**
     * Runs after the property initializers. tableData is still null here, so only noMore is reset.
     */
    init {
        resetTable()
    }

}
