/*
 * Loads a paged list of portfolios for one portfolioFilter and publishes the result through
 * LiveData. request posts to the "portfolio" server, always asking for page 1 with a page size of
 * pageIndex×20, so each response holds every row loaded so far and replaces the list.
 * handleResponse runs on the main thread and sets stateLiveData to 1 on any failure, 2 on an empty
 * list or 3 with rows, and updates hasMoreLiveData. scheduleTimeout starts a 15-second repeating
 * refresh that marks isRefreshPending so the next request clears the list first; cancelTimeout
 * stops it.
 */
package com.evtanix.android.component.portfoliomanagement.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evtanix.android.component.portfoliomanagement.model.ZuheListRespponseModel
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.tool.util.DateUtil
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.net.okhttp.callback.OkCallback
import java.io.IOException
import java.util.HashMap
import okhttp3.Call

class PortfolioManagementListViewModel(private val portfolioFilter: String?) :
    ViewModel() {
    /**
     * Set to 1 on no network, failed, unparsable or empty-bodied responses, 2 when the server
     * returns no rows, and 3 just before new rows are published.
     */
    val stateLiveData: MutableLiveData<Int> = MutableLiveData()
    val listLiveData: MutableLiveData<MutableList<Map<String, String>>> =
        MutableLiveData()
    val hasMoreLiveData: MutableLiveData<Boolean> = MutableLiveData(true)
    /**
     * Total row count reported by the server; only used to compute hasMoreLiveData.
     */
    var total2: Int = 0
        private set
    var pageIndex: Int = 1
        private set
    /**
     * Takes the server's "now" from each response and can be moved back by checkTimeWindow.
     */
    var nowTime: Long = 0
        private set
    var orderType: String = "1"
        private set
    /**
     * Set only by the timeout task and cleared by request once it has emptied the list.
     */
    var isRefreshPending: Boolean = false
        private set
    private var timeoutTask: Runnable? = null

    private fun handleResponse(currentPage: Int, data: ZuheListRespponseModel?) {
        // Done before any checks so that every outcome dismisses the dialog.
        MiddlewareProxy.cancelProgressDialog()
        if (data == null) {
            stateLiveData.setValue(1)
            return
        }
        if (!data.requestSuccess()) {
            stateLiveData.setValue(1)
            return
        }
        if (data.data == null) {
            stateLiveData.setValue(1)
            return
        }
        val zuheListModel = data.data!!
        total2 = zuheListModel.total
        nowTime = zuheListModel.now
        // Computed before the empty check, so an empty result also updates hasMore.
        hasMoreLiveData.setValue(hasMorePages(currentPage, total2))
        val portFolioVO = zuheListModel.portFolioVO
        if (portFolioVO == null || portFolioVO.isEmpty()) {
            stateLiveData.setValue(2)
            return
        }
        zuheListModel.portFolioVO?.let {
            stateLiveData.setValue(3)
            // A new list replaces the old value; since each request fetches from page 1, this is
            // the full accumulated list, not one page.
            listLiveData.setValue(it.toMutableList<Map<String, String>>())
        }
    }

    private fun hasMorePages(currentPageIndex: Int, totalSize: Int): Boolean {
        // With 20 rows per page, page 2 and a total of 45 gives 40 < 45, so true; a total of 40
        // gives false.
        return currentPageIndex * 20 < totalSize
    }

    fun clearList() {
        val currentList = listLiveData.getValue()
        // Empties the list in place without calling setValue, so observers are not notified.
        currentList?.clear()
    }

    fun getItem(index: Int): Map<String, String>? =
        if (index < 0 || index >= listLiveData.value!!.size) null else listLiveData.value!![index]

    fun checkTimeWindow(now: Long?, createTime: String?): Boolean {
        // Returns false when either time is missing or createTime is not a number. For a same-day
        // creation nowTime is left unchanged.
        val createTimeLong = createTime?.toLongOrNull()
        if (now == null || createTimeLong == null) {
            return false
        }
        val date = DateUtil.formatMillis(now,"yyyy-MM-dd")
        val createDate = DateUtil.formatMillis(createTimeLong,"yyyy-MM-dd")
        if (TextUtils.isEmpty(date) || TextUtils.isEmpty(createDate)) {
            return false
        }
        if (date != createDate) {
            // Example: now is Tuesday 10:00 and creation Monday 15:00; now minus 24 h is Monday
            // 10:00, earlier than creation, so nowTime becomes Monday 15:00.
            nowTime = now - (1000 * 3600 * 24) // 非当天创建，时间窗口设置为上一天
            if (nowTime < createTimeLong) { // 假如上一天比创建时间还早，那么时间窗口设置为创建时间
                nowTime = createTimeLong
            }
        } // 当天创建的组合，默认当前时间－创建时间为时间窗口
        return true
    }

    fun incrementPageIndex() {
        pageIndex++
    }

    /**
     * Back to the first page (a new sort order pages from the start).
     */
    fun resetPageIndex() {
        pageIndex = 1
    }

    fun scheduleTimeout() {
        // Only one task is ever created; it posts itself again after each run, so the refresh
        // repeats every 15 s until cancelTimeout.
        if (timeoutTask == null) {
            timeoutTask = Runnable {
                isRefreshPending = true
                request()
                GlobalHandler.postDelayed(timeoutTask, 15000)
            }
            GlobalHandler.removeCallbacks(timeoutTask)
            GlobalHandler.postDelayed(timeoutTask, 15000)
        }
    }


    fun request() {
        val context = HXCommonContext.getAppContext()
        if (!MiddlewareProxy.checkNetworkAvailable(context)) {
            stateLiveData.setValue(1)
            return
        }
        if (isRefreshPending) {
            // Emptied in place so the response rebuilds the list from the start.
            val currentList = listLiveData.getValue()
            currentList?.clear()
            isRefreshPending = false
        }
        val appProvider = AppProvider.getInstance()
        val server = appProvider.getServer("portfolio")
        // Example: pageIndex 3 sends page "1" and pageSize "60". portfolioFilter may be null.
        val params = HashMap<String, String?>().apply {
            putAll(
                hashMapOf(
                    "userId" to MiddlewareProxy.getUserId(),
                    "page" to "1",
                    "pageSize" to (pageIndex * 20).toString()
                )
            )
            if (orderType.isNotEmpty()) {
                put("orderType", orderType)
            }
            put("portfolioFilter", portfolioFilter)
        }
        // Cancels any earlier request with the same tag, so only the latest response for this
        // filter arrives.
        OkHttpUtils.getInstance().cancelTag(portfolioFilter)
        OkHttpUtils.post().url(server)
            .params(params)
            .tag(portfolioFilter)
            .addHeader("cookie", appProvider.getCookie())
            .build().connTimeOut(20 * 1000L)
            .readTimeOut(20 * 1000L).writeTimeOut(20 * 1000L)
            .execute(
                object : OkCallback<ZuheListRespponseModel>(ZuheListRespponseModel::class.java) {
                    override fun onSuccess(
                        call: Call?,
                        result: ZuheListRespponseModel?
                    ) {
                        GlobalHandler.runOnMain(Runnable {
                            // pageIndex is read when the callback runs, not when the request was
                            // sent.
                            handleResponse(
                                pageIndex,
                                result
                            )
                        }) // 保证 handleResponse 在主线程上执行
                    }

                    override fun onFailure(call: Call, e: IOException) {
                        // postValue because this callback may run off the main thread.
                        stateLiveData.postValue(1)

                    }

                    override fun onParseError(e: Exception?) {
                        GlobalHandler.runOnMain(Runnable {
                            stateLiveData.setValue(1)

                        })
                    }
                }
            )
    }

    fun cancelTimeout() {
        if (timeoutTask != null) {
            GlobalHandler.removeCallbacks(timeoutTask)
            // Clearing the field lets a later scheduleTimeout create a new task.
            timeoutTask = null
        }
    }

    fun setOrderType(sortId: String) {
        // Does not reset pageIndex or start a request; callers do that.
        this.orderType = sortId
    }

    fun cancelRequest() {
        OkHttpUtils.getInstance().cancelTag(portfolioFilter)
    }


    class PortfolioManagementListViewModelFactory(private val portfolioFilter: String?) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Ignores modelClass and always builds this ViewModel with the given filter.
            return PortfolioManagementListViewModel(portfolioFilter) as T
        }
    }
}
