/*
 * Loads the economic calendar quick view for one date and hands the result to the column modules
 * of the list. request(dateStr) checks the network and decides whether a reload is needed, and
 * request() sends the date through one reused GsonBaseRequestImp. The parsed response comes back
 * in onParseFinish, which builds one bean per known column id and gives it to that column's
 * EconomicCalendarColumnQuickViewCtrl to redraw. The inherited date field and the single request
 * object are the state shared between these steps.
 */
package com.evtanix.android.component.economiccalendar.control

import android.content.Context
import android.view.View

import com.evtanix.android.HXNetworkManager
import com.evtanix.android.component.economiccalendar.model.ECQuickViewResponseModel
import com.evtanix.android.component.economiccalendar.model.EconomicCalendarColumnQuickViewBean
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.ctrl.RequestConfig
import com.evtanix.request.model.HttpRequestModel

class EconomicCalendarTabQuickViewCtrl(context: Context) : EconomicCalendarTabColumnListCtrl(context), BaseRequest.IOnParseFinishListener<ECQuickViewResponseModel> {

    /**
     * Created on the first request() and reused afterwards; each later request() stops the pending
     * fetch first, so only one fetch is running at a time.
     */
    private var baseRequestImp: GsonBaseRequestImp? = null

    /**
     * Only modules of type EconomicCalendarColumnQuickViewCtrl are cleared, and refreshView is not
     * called here, so the views keep their old content until they next redraw.
     */
    override fun clearData() {
        adapter.data.forEach {
            val module = it.module
            if (module is EconomicCalendarColumnQuickViewCtrl) {
                module.data = null
            }
        }
    }

    override fun onFailed(canToast: Boolean) {
        // Leaving the retry view visible also makes the next request(dateStr) reload, even for the
        // same date, because the status frame still counts as visible.
        showRetryView()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    // Reloads only when the date changed or a status view (loading/retry/empty) is still showing
    override fun request(dateStr: String): GsonBaseRequestImp? {
        // Returns before the date is stored, so a later call with the same date still reloads.
        if (!HXNetworkManager.isNetworkAvailable()) {
            showRetryView()
            return null
        }
        // If the date is unchanged and the status frame is hidden, no new fetch starts and the
        // existing request is returned as is.
        if (this.date != dateStr || statusFrameLayout.visibility == View.VISIBLE) {
            this.date = dateStr
            request()
        }
        return baseRequestImp
    }

    override fun onParseFinish(model: ECQuickViewResponseModel?) {
        // The status frame is hidden before errno is checked, so an error reply leaves the
        // previous module data on screen instead of the loading view.
        hideStatusFrameLayout()
        if (null != model) {
            // Any errno other than "0" shows model.error in a 2000 ms toast and leaves every
            // module unchanged.
            if ("0" == model.errno) {
                // If columns is null, nothing is updated.
                columns?.forEach { column ->
                    val groups: MutableList<EconomicCalendarColumnQuickViewBean.Group> = mutableListOf()
                    // Column ids that match no branch give null, and that null is still passed to
                    // the module, which clears it.
                    val moduleData: EconomicCalendarColumnQuickViewBean? = when (column.id) {
                        "zq" -> {
                            EconomicCalendarColumnQuickViewBean().apply {
                                this.id = column.id
                                title = "债券"
                                moduleCtrl = "com.evtanix.android.component.economiccalendar.control.EconomicCalendarColumnQuickViewCtrl"
                                // Only the first item of a list gets a section title; for example,
                                // three bond entries give groups titled "新债发行", null and null.
                                model.data?.bondRelease?.forEachIndexed { index, data ->
                                    var title: String? = null
                                    if (index == 0) {
                                        title = "新债发行"
                                    }
                                    groups.add(EconomicCalendarColumnQuickViewBean.Group("0", title, data.getContent()))
                                }
                                this.groups = groups
                            }
                        }
                        "qs" -> {
                            EconomicCalendarColumnQuickViewBean().apply {
                                this.id = column.id
                                title = "期市"
                                moduleCtrl = "com.evtanix.android.component.economiccalendar.control.EconomicCalendarColumnQuickViewCtrl"
                                // Closed-market groups are added before new-contract groups, and
                                // each list starts its own titled section, so the order of these
                                // loops is the order on screen.
                                model.data?.futureClosed?.forEachIndexed { index, data ->
                                    var title: String? = null
                                    if (index == 0) {
                                        title = "休市"
                                    }
                                    groups.add(EconomicCalendarColumnQuickViewBean.Group("0", title, data.getContent()))
                                }
                                model.data?.futureIpo?.forEachIndexed { index, data ->
                                    var title: String? = null
                                    if (index == 0) {
                                        title = "新上市合约"
                                    }
                                    groups.add(EconomicCalendarColumnQuickViewBean.Group("0", title, data.getContent()))
                                }
                                this.groups = groups
                            }
                        }
                        "jj" -> {
                            EconomicCalendarColumnQuickViewBean().apply {
                                this.id = column.id
                                title = "基金"
                                moduleCtrl = "com.evtanix.android.component.economiccalendar.control.EconomicCalendarColumnQuickViewCtrl"
                                model.data?.fundBonus?.forEachIndexed { index, data ->
                                    var title: String? = null
                                    if (index == 0) {
                                        title = "基金分红"
                                    }
                                    groups.add(EconomicCalendarColumnQuickViewBean.Group("0", title, data.getContent()))
                                }
                                this.groups = groups
                            }
                        }
                        "hg" -> {
                            EconomicCalendarColumnQuickViewBean().apply {
                                this.id = column.id
                                title = "宏观"
                                moduleCtrl = "com.evtanix.android.component.economiccalendar.control.EconomicCalendarColumnQuickViewCtrl"
                                // Macro entries use type "1" and never carry a section title.
                                model.data?.macro?.forEach {
                                    groups.add(EconomicCalendarColumnQuickViewBean.Group("1", null, it.getContent()))
                                }
                                this.groups = groups
                            }
                        }
                        "gp" -> {
                            EconomicCalendarColumnQuickViewBean().apply {
                                this.id = column.id
                                title = "股票"
                                moduleCtrl = "com.evtanix.android.component.economiccalendar.control.EconomicCalendarColumnQuickViewCtrl"
                                // Four stock lists are appended in a fixed order: closures,
                                // subscriptions, earnings forecasts, then dividends. Each list
                                // titles only its first entry.
                                model.data?.stockClosed?.forEachIndexed { index, data ->
                                    var title: String? = null
                                    if (index == 0) {
                                        title = "休市"
                                    }
                                    groups.add(EconomicCalendarColumnQuickViewBean.Group("0", title, data.getContent()))
                                }
                                model.data?.stockIpo?.forEachIndexed { index, data ->
                                    var title: String? = null
                                    if (index == 0) {
                                        title = "今日申购"
                                    }
                                    groups.add(EconomicCalendarColumnQuickViewBean.Group("0", title, data.getContent()))
                                }
                                model.data?.stockPerformance?.forEachIndexed { index, data ->
                                    var title: String? = null
                                    if (index == 0) {
                                        title = "业绩预告"
                                    }
                                    groups.add(EconomicCalendarColumnQuickViewBean.Group("0", title, data.getContent()))
                                }
                                model.data?.stockBonus?.forEachIndexed { index, data ->
                                    var title: String? = null
                                    if (index == 0) {
                                        title = "分红送转"
                                    }
                                    groups.add(EconomicCalendarColumnQuickViewBean.Group("0", title, data.getContent()))
                                }
                                this.groups = groups
                            }
                        }
                        else -> null
                    }
                    // Only modules of type EconomicCalendarColumnQuickViewCtrl receive the bean;
                    // refreshView runs after the assignment so it draws the new data.
                    column.module?.let {
                        if (it is EconomicCalendarColumnQuickViewCtrl) {
                            it.data = moduleData
                            it.refreshView()
                        }
                    }
                }
            } else {
                ToastUtil.showTextToastOnMain(context, model.error, 2000)
            }
        } else {
            // A null model means nothing was parsed, so the no-data view replaces the list.
            showNoDataView()
        }
    }

    fun request() {
        // The loading view goes up before the fetch, and the list scrolls back to the top, so the
        // new date's data is shown from its start.
        showLoadingView()
        recyclerView.smoothScrollToPosition(0)
        if (null == baseRequestImp) {
            baseRequestImp = GsonBaseRequestImp("economic_calendar_directory", ECQuickViewResponseModel::class.java)
        } else {
            baseRequestImp?.stopRequest()
        }
        val model = HttpRequestModel().apply {
            // The same key names both the request object and the server URL being resolved.
            urlStr = MiddlewareProxy.resolveServerUrl("economic_calendar_directory")
            cookie = MiddlewareProxy.getLoginCookie()
            // The only parameter posted is the date; request(dateStr) stores that date just before
            // calling here.
            postParams = mutableMapOf<String, String>().apply {
                put("date", date)
            }
            // The request times out after 8000 ms.
            timeout = 8000
        }
        val config = RequestConfig().apply {
            // Uses the public cache mode, so repeat requests can be answered from the cache.
            setCacheMode(RequestConfig.CacheMode.PUBLIC_CACHE)
        }
        // This controller is the parse listener, so the result comes back through onParseFinish.
        baseRequestImp?.startRequest(model, this, config)
    }
}
