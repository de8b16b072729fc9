/*
 * Pages a risk-monitor list from a server by POST, keeping the items in dataList and publishing
 * them through dataLiveData, with loadingLiveData set from each response. loadData is the only
 * loader. It stops any running request, sets the page number, adds paging and search-filter
 * parameters, and handles the parsed result or failure in callbacks. The page counter,
 * loadMoreInFlight and dataList persist across calls, so a load-more that is cancelled hands back
 * its page increment before the next call counts again. The request object is built from url only
 * on the first call.
 */
package com.evtanix.android.riskmonitor.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.evtanix.android.riskmonitor.model.RiskMonitorModel
import com.evtanix.android.riskmonitor.model.RiskMonitorSearchModel
import com.evtanix.android.riskmonitor.page.RiskMonitorSearchPage
import com.evtanix.hexinuilib.component.conditionfilter.model.HMFilterDefaultSelectModel
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.model.HttpRequestModel
import com.evtanix.router.viewmodel.AbsAndroidViewModel

class AllRiskMonitorViewModel(application: Application) : AbsAndroidViewModel(application){

    var url: String? = null

    var dataLiveData: MutableLiveData<ArrayList<RiskMonitorModel.Data>> = MutableLiveData()
        set(value) {
            field = value
        }

    var loadingLiveData: MutableLiveData<Boolean> = MutableLiveData()
        set(value) {
            field = value
        }

    private var activeRequest: GsonBaseRequestImp? = null
    /**
     * True while a load-more request is pending, so that a newer call that cancels it can undo its
     * page increment.
     */
    private var loadMoreInFlight: Boolean = false
    private var dataList: ArrayList<RiskMonitorModel.Data>? = null
    val stringParams: HashMap<String, String> = HashMap()
    val filterModels: HashMap<String, HMFilterDefaultSelectModel> = HashMap()
    var selectedSearch: RiskMonitorSearchModel.Data? = null
    private var page: Int = 1

    override fun request() {

    }


    // Loads the first page when refreshing, otherwise the next page; the page number is rolled back on failure.
    @Suppress("UNCHECKED_CAST")
    fun loadData(params: HashMap<String, String>, isRefresh: Boolean) {
        if (activeRequest == null) {
            activeRequest = GsonBaseRequestImp(url, RiskMonitorModel::class.java)
        } else {
            activeRequest?.stopRequest()
            // Example: a load-more for page 3 is cancelled by another load-more, so page drops to
            // 2 and then goes back to 3, and page 3 is asked for again.
            if (loadMoreInFlight && page > 1) page--
        }
        loadMoreInFlight = !isRefresh
        if (isRefresh) page = 1 else page++
        val request = HttpRequestModel()
        request.urlStr = MiddlewareProxy.resolveServerUrl(url)
        request.cookie = MiddlewareProxy.getLoginCookie()
        request.timeout = 20000
        params["page"] = page.toString()
        params["pageSize"] = PAGE_SIZE.toString()
        // A bond selection sends its id as thsCode and a company selection sends it as orgId;
        // other types add neither. These keys are written into the caller's map.
        val type = selectedSearch?.type
        when (type) {
            RiskMonitorSearchPage.bondType -> params["thsCode"] = selectedSearch?.id.toString()
            RiskMonitorSearchPage.companyType -> params["orgId"] = selectedSearch?.id.toString()
        }
        request.postParams = params
        activeRequest?.startRequest(request, object : BaseRequest.IOnParseFinishListener<RiskMonitorModel?> {
            override fun onParseFinish(data: RiskMonitorModel?) {
                loadMoreInFlight = false
                loadingLiveData.value = false
                if (data != null && data.requestSuccess()) {
                    if (data.data as List<RiskMonitorModel.Data>? != null && !(data.data as List<RiskMonitorModel.Data>?).isNullOrEmpty()) {
                        if (isRefresh) {
                            // On refresh the response list itself becomes dataList, and later
                            // pages are appended to it.
                            dataList = data.data as ArrayList<RiskMonitorModel.Data>?
                        } else {
                            dataList?.addAll(data.data as Collection<RiskMonitorModel.Data>)
                        }
                    } else {
                        if (isRefresh) {
                            dataList = ArrayList()
                        } else {
                            // An empty load-more page leaves the list and the page number
                            // unchanged but sets loadingLiveData to true.
                            loadingLiveData.value = true
                        }
                    }
                    dataLiveData.value = dataList
                } else {
                    // On an unsuccessful response, a refresh clears the list to null, while a
                    // load-more keeps its items and steps page back.
                    if (isRefresh) {
                        dataList = null
                    } else {
                        if (page > 1) page--
                    }
                    dataLiveData.value = dataList
                }
            }

            override fun onFailed(canToast: Boolean) {
                loadMoreInFlight = false
                loadingLiveData.value = false
                if (isRefresh) {
                    dataList = null
                } else {
                    if (page > 1) page--
                }
                dataLiveData.value = dataList
            }
        })
    }

    companion object {
        /**
         * Sent as pageSize with every request, and exposed to callers through getPageSize.
         */
        private const val PAGE_SIZE = 20

        fun getPageSize(): Int{
            return PAGE_SIZE
        }
    }
}
