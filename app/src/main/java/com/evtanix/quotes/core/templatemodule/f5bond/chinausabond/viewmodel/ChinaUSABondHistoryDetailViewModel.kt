/*
 * Keeps the state of a paged, two-tab history table for one bond code and loads its rows over
 * HTTP. requestHistory2 posts thsCode, the current tab's type, page and pageSize, and the OkHttp
 * callback passes the body to parseData or the failure to reportError. Both of those switch to the
 * main thread through GlobalHandler before they write tableData, tableViewState and loadMoreState.
 * buildTabList fills the tab list that gives each tab its request type, and setThsCode sets the
 * code that is sent. The page counter is shared by every request: a next-page call raises it and a
 * failed next page lowers it again.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.chinausabond.viewmodel

import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.evtanix.android.component.base.ElkLogUploadManager
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableDataListValueModel
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.quotes.core.templatemodule.f5bond.BondF5TabManager
import com.evtanix.quotes.core.templatemodule.f5bond.chinausabond.model.ChinaUSABondTabModel
import com.evtanix.quotes.core.templatemodule.f5bond.chinausabond.model.HMTableDataResponseModel
import com.landevex.HXCommonContext
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import java.util.Objects
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class ChinaUSABondHistoryDetailViewModel : ViewModel() {
    private val currentSelectTab = MutableLiveData<Int>()
    val currentSelectTabLiveData: LiveData<Int>
        get() = currentSelectTab
    /**
     * On a tab switch this takes the previously selected tab, and on the first selection it takes
     * the initial tab.
     */
    var selectedTab: Int = 0
        private set
    /**
     * After next pages load, this holds the latest response with the rows of every page loaded so
     * far.
     */
    val tableData = MutableLiveData<HMTableDataResponseModel>()
    /**
     * Takes "tableViewStateNormal", "tableViewStateEmpty" or "tableViewStateNetError".
     */
    val tableViewState = MutableLiveData("tableViewStateNormal")

    // 0: loading more, 1: no more data, 2: more data available
    val loadMoreState = MutableLiveData(2)
    /**
     * Filled by buildTabList, and the position in the list is the tab index.
     */
    private val tabList = mutableListOf<ChinaUSABondTabModel>()
    /**
     * Counts from 1 and is sent as the "page" parameter.
     */
    private var page = 1
    private val thsCode = MutableLiveData<String>()


    /**
     * An index at or past the end, including any index used before buildTabList runs, gives "2",
     * the same type as the daily valuation tab. After buildTabList, tab 1 gives "1" and tab 5
     * gives "2".
     */
    private fun getTabRequestValue(tab: Int): String {
        return if (tab < tabList.size) {
            tabList[tab].requestValue
        } else DEFAULT_REQUEST_VALUE
    }

    /**
     * Called from the network thread, so the write is posted to the main thread. With PAGE_SIZE
     * 20, a page of 20 rows gives 2 (more available) and a page of 19 gives 1 (no more).
     */
    private fun updateLoadState(requestNum: Int) {
        GlobalHandler.runOnMain {
            if (requestNum < PAGE_SIZE) {
                loadMoreState.value = 1
            } else {
                loadMoreState.value = 2
            }
        }
    }

    /**
     * 解析请求数据
     *
     * @param responseBody 响应数据
     */
    private fun parseData(responseBody: String?, isNext: Boolean) {
        // Runs on the OkHttp callback thread, and a body with no data object goes the same error
        // path as a network failure.
        val response = GsonUtil.fromJsonClass(responseBody, HMTableDataResponseModel::class.java)
        if (response?.data == null) {
            reportError(isNext, "F5ChinaUSAHistoryDetailViewModel.parseData() error. data is null.")
            return
        }
        val requestList = response.data?.list
        if (requestList == null) {
            // For a next-page request the existing rows stay as they are, and loadMoreState is
            // set to no more data.
            if (!isNext) {
                GlobalHandler.runOnMain { tableViewState.value = "tableViewStateEmpty" }
            } else {
                updateLoadState(0)
            }
            return
        }
        val list = response.data?.list
        // tableData is read and written only inside this main-thread block, so the rows of earlier
        // pages are not read from the network thread.
        GlobalHandler.runOnMain {
            if (isNext) {
                val oldList = tableData.value?.data?.list
                // A next page is appended only to rows that already exist; if there are none, the
                // page is dropped and only logged.
                if (oldList.isNullOrEmpty()) {
                    ElkLogUploadManager.uploadLog(
                        "AM_BOND",
                        "F5ChinaUSAHistoryDetailViewModel.parseData(): oldList is null or empty."
                    )
                    return@runOnMain
                }
                updateLoadState(list!!.size)
                // Old and new rows go into a new list that replaces the response's list, so the
                // value posted holds every row. For example, 20 old rows plus 7 new ones give 27
                // rows, and loadMoreState becomes 1.
                val newList = ArrayList<HMTableDataListValueModel?>()
                newList.addAll(oldList)
                newList.addAll(list)
                response.data!!.list = newList
                tableData.value = response
            } else {
                if (list?.isEmpty() == true) {
                    tableViewState.value = "tableViewStateEmpty"
                    return@runOnMain
                }
                // Written only when it differs, which avoids an extra observer dispatch.
                if (tableViewState.value != "tableViewStateNormal") {
                    tableViewState.value = "tableViewStateNormal"
                }
                updateLoadState(list?.size ?: 0)
                tableData.value = response
            }
        }
    }

    private fun reportError(isNext: Boolean, elkMsg: String) {
        ElkLogUploadManager.uploadLog("AM_BOND", elkMsg)
        GlobalHandler.runOnMain {
            if (isNext) {
                // A failed next page rolls page back, never below DEFAULT_PAGE, and sets
                // loadMoreState to 2 so the same page can be asked for again. A failed first page
                // shows the network error state instead.
                if (page > DEFAULT_PAGE) page--
                tableViewState.value = "tableViewStateNormal"
                loadMoreState.value = 2
            } else {
                tableViewState.value = "tableViewStateNetError"
            }
        }
    }


    fun selectTab(tab: Int) {
        // The index is stored in BondF5TabManager under TAG, even when the tab does not change.
        BondF5TabManager.instance.setIndexInLiveData(tab, TAG)
        if (currentSelectTab.value == null) {
            selectedTab = getInitialTab()
            currentSelectTab.value = tab
        } else if (currentSelectTab.value != null && tab != currentSelectTab.value) {
            selectedTab = currentSelectTab.value!!
            // Cancels the request tagged with the previous tab's URL, so a late response from the
            // old tab is dropped by the isCanceled checks.
            cancelRequest(buildRequestUrl(selectedTab))
            currentSelectTab.value = tab
        }
    }

    fun setThsCode(thsCode: String) {
        this.thsCode.value = thsCode
    }

    fun cancelRequest(urlTag: String?) {
        OkHttpUtils.getInstance().cancelTag(urlTag)
    }

    /**
     * The live value comes first; before any selection, the index saved in BondF5TabManager is
     * used, with 0 as its default.
     */
    fun getInitialTab(): Int {
        val savedTab = BondF5TabManager.instance.getIndexFromLiveData(0, TAG)
        return currentSelectTab.value ?: savedTab
    }

    fun buildTabList(): List<ChinaUSABondTabModel> {
        // Cleared first, so repeated calls still leave exactly two tabs. The internal mutable list
        // itself is returned.
        tabList.clear()
        val data1 = ChinaUSABondTabModel(
            HXCommonContext.getContext().resources.getString(R.string.daily_valuation),
            "type", DEFAULT_REQUEST_VALUE
        )
        val data2 = ChinaUSABondTabModel(
            HXCommonContext.getContext().resources.getString(R.string.markit),
            "type", "1"
        )
        tabList.add(data1)
        tabList.add(data2)
        return tabList
    }

    fun buildRequestUrl(tab: Int): String {
        // The result is used as the OkHttp tag, so requestHistory2 and selectTab must build it the
        // same way for cancelling to match.
        return DETAIL_PATH + getTabRequestValue(tab) + thsCode
    }

    fun requestHistory2(isNext: Boolean) {
        if (isNext) {
            loadMoreState.value = 0
        }
        val params = HashMap<String, String?>()
        params["thsCode"] = thsCode.value
        // The type comes from getInitialTab, which is the current tab once one has been selected.
        params["type"] = getTabRequestValue(getInitialTab())
        // The page counter advances before the call; reportError rolls a failed next page back.
        if (isNext) {
            page++
        } else {
            page = 1
        }
        params["page"] = page.toString()
        params["pageSize"] = PAGE_SIZE.toString()

        // The URL posted to is built from DETAIL_PATH alone; the tab and code are sent only as
        // parameters.
        val url = AppProvider.completeUrl(
            DETAIL_PATH, null
        )
        OkHttpUtils.post().url(url).params(params).tag(buildRequestUrl(getInitialTab())).addHeader(
            "Cookie", AppProvider.getCookie("")
        ).build().execute(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // A call cancelled by a tab switch is ignored instead of being shown as an error.
                if (call.isCanceled) return
                reportError(
                    isNext,
                    "F5ChinaUSAHistoryDetailViewModel: requestHistory() onFailure, msg is = ${e.message}"
                )
            }

            override fun onResponse(call: Call, response: Response) {
                if (call.isCanceled) {
                    // The response is closed so its connection is released.
                    response.close()
                    return
                }
                if (!response.isSuccessful) {
                    response.close()
                    reportError(
                        isNext,
                        "F5ChinaUSAHistoryDetailViewModel: requestHistory() onFailure, msg is = ${response.message()}, code is = ${response.code()}"
                    )
                    return
                }
                var responseBody: String? = null
                try {
                    val body = response.body()
                    if (body == null) {
                        reportError(
                            isNext,
                            "F5ChinaUSAHistoryDetailViewModel: requestHistory() onFailure, body is null."
                        )
                        return
                    }
                    responseBody = body.string()
                } catch (e: IOException) {
                    reportError(
                        isNext,
                        "F5ChinaUSAHistoryDetailViewModel: requestHistory(): read response body error = ${e.message}"
                    )
                }
                if (TextUtils.isEmpty(responseBody)) {
                    reportError(
                        isNext,
                        "F5ChinaUSAHistoryDetailViewModel.requestHistory(): read response body is null."
                    )
                    return
                }
                parseData(responseBody, isNext)
            }
        })
    }

    fun reset() {
        // The rows are cleared in place and the value posted again, so observers see an empty list
        // before the value becomes null.
        tableData.value?.data?.list?.clear()
        tableData.value = tableData.value
        tableData.value = null
        loadMoreState.value = 2
        tableViewState.value = "tableViewStateNormal"
        page = 1
    }


    companion object {
        private const val TAG = "F5ChinaUSAHistoryDetailViewModel"

        private const val DEFAULT_REQUEST_VALUE = "2"

        private const val DETAIL_PATH =
            "/standardgwapi/api/mobile_service/dollar_bond_f5/hq_detail/get_detail"

        private const val DEFAULT_PAGE = 1
        private const val PAGE_SIZE = 20

        @JvmStatic
        fun of(fragment: Fragment): ChinaUSABondHistoryDetailViewModel {
            // The instance is scoped to this fragment's own ViewModelStore.
            return ViewModelProviders.of(fragment)[ChinaUSABondHistoryDetailViewModel::class.java]
        }

        @JvmStatic
        @Throws(IllegalStateException::class)
        fun sharedOf(fragment: Fragment): ChinaUSABondHistoryDetailViewModel? {
            // Resolves the instance through the parent fragment's view model
            val provider = object : ViewModelProvider.Factory {
                // Runs only when the fragment's store has no instance yet. It then asks the parent
                // fragment, and so on up the chain until an ancestor's store already holds one. A
                // fragment with no parent throws UnsupportedOperationException.
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return fragment.parentFragment?.let {
                        Objects.requireNonNull(
                            modelClass.cast(sharedOf(it))
                        )
                    }
                        ?: throw UnsupportedOperationException("Cannot find the value of type:$modelClass from fragment:$fragment")
                }
            }
            return ViewModelProvider(
                fragment.viewModelStore,
                provider
            )[ChinaUSABondHistoryDetailViewModel::class.java]
        }
    }
}
