/*
 * Sends POST requests to two server endpoints, the issue calendar and the reserve-plan-and-issue
 * list, and hands each parsed reply model to a listener the caller supplies. getInstance hands out
 * one shared manager. That manager keeps one GsonBaseRequestImp per endpoint, built on first use
 * and reused afterwards. A later call on the same endpoint stops the earlier request before
 * starting again. Every method first asks PatchProxy whether a replacement is supported; if so, it
 * returns that result and skips its own body.
 */
package com.evtanix.android.component.convertiblebondissue.request

import com.evtanix.android.component.convertiblebondissue.model.IssueCalendarModel
import com.evtanix.android.component.convertiblebondissue.model.ReservePlanAndIssueModel
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.model.HttpRequestModel

class BondIssueRequestManager {

    companion object {

        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null

        const val dateKey = "date"
        const val bondTypeKey = "bondType"

        const val sortTypeKey = "sortType"
        const val pageKey = "page"
        const val pageSizeKey = "pageSize"
        const val startRowKey = "startRow"
        const val startDateKey = "startDate"
        const val endDateKey = "endDate"

        const val filterTypeKey = "filterType"
        const val sortKeyParam = "sortKey"

        /**
         * These three status codes are exposed only through the getters below; nothing else in
         * this class reads them or tracks a status.
         */
        private const val STATUS_IDLE = 0
        private const val STATUS_LOADING = 1
        private const val STATUS_DONE = 2

        /**
         * Returns STATUS_IDLE (0) unless PatchProxy reports a supported replacement, whose result
         * is cast to Int and returned instead; the two getters below follow the same pattern for 1
         * and 2.
         */
        fun getStatusIdle(): Int {
            val patchRedirect = com.meituan.robust.PatchProxy
                    .proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 20180, emptyArray<Class<*>>(), Int::class.java)
            return if (patchRedirect.isSupported) {
                patchRedirect.result as Int
            } else STATUS_IDLE
        }

        fun getStatusLoading(): Int {
            val patchRedirect = com.meituan.robust.PatchProxy
                    .proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 20181, emptyArray<Class<*>>(), Int::class.java)
            return if (patchRedirect.isSupported) {
                patchRedirect.result as Int
            } else STATUS_LOADING
        }

        fun getStatusDone(): Int {
            val patchRedirect = com.meituan.robust.PatchProxy
                    .proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 20182, emptyArray<Class<*>>(), Int::class.java)
            return if (patchRedirect.isSupported) {
                patchRedirect.result as Int
            } else STATUS_DONE
        }

        private var instance: BondIssueRequestManager? = null

        /**
         * Double-checked creation: the unlocked null test skips locking once the instance exists,
         * and the second test inside the lock stops two threads that both saw null from each
         * building a manager.
         */
        fun getInstance(): BondIssueRequestManager {
            val patchRedirect = com.meituan.robust.PatchProxy
                    .proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 20183, emptyArray<Class<*>>(), BondIssueRequestManager::class.java)
            if (patchRedirect.isSupported) {
                return patchRedirect.result as BondIssueRequestManager
            }

            if (instance == null) {
                synchronized(BondIssueRequestManager::class.java) {
                    if (instance == null) {
                        instance = BondIssueRequestManager()
                    }
                }
            }
            // instance cannot be null here, because the block above assigns it whenever it was
            // null.
            return instance!!
        }
    }


    // 发行日历
    private var calendarRequest: GsonBaseRequestImp? = null
    // 预案和发行
    private var reservePlanRequest: GsonBaseRequestImp? = null

    /**
     * Posts requestParam to the address AppProvider returns for "bond_issue_calendar_url", with an
     * 8000 timeout and the app cookie. The reply is parsed into IssueCalendarModel and passed to
     * listener.
     */
    fun requestIssueCalendar(requestParam: Map<String, String>,
                             listener: BaseRequest.IOnParseFinishListener<IssueCalendarModel>) {
        val patchRedirect = com.meituan.robust.PatchProxy
                .proxy(arrayOf(requestParam, listener), this, changeQuickRedirect, false, 20176, arrayOf(Map::class.java, BaseRequest.IOnParseFinishListener::class.java), Void.TYPE)
        if (patchRedirect.isSupported) {
            return
        }

        val model = HttpRequestModel().apply {
            urlStr = AppProvider.getServer("bond_issue_calendar_url")
            postParams = requestParam
            timeout = 8000
            cookie = AppProvider.getCookie()
        }

        // The calendar request object is created once and then kept. Later calls stop the previous
        // request before restarting the same object with the new model and listener.
        if (calendarRequest == null) {
            calendarRequest = GsonBaseRequestImp("bond_issue_calendar_url", IssueCalendarModel::class.java)
        } else {
            calendarRequest?.stopRequest()
        }
        calendarRequest?.startRequest(model, listener, null)
    }

    /**
     * Detaches the listener from the calendar request only; the reserve-plan request keeps its
     * listener. Does nothing if no calendar request has been made yet.
     */
    fun clearParseListener() {
        val patchRedirect = com.meituan.robust.PatchProxy
                .proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 20177, emptyArray<Class<*>>(), Void.TYPE)
        if (patchRedirect.isSupported) {
            return
        }

        calendarRequest?.apply {
            setOnParseFinishListener(null)
        }
    }

    /**
     * Passes null as the request object, so requestReservePlanWithRequest falls back to the
     * manager's own reservePlanRequest.
     */
    fun requestReservePlanAndIssue(paramsMap: Map<String, String>,
                                   listener: BaseRequest.IOnParseFinishListener<ReservePlanAndIssueModel>) {
        val patchRedirect = com.meituan.robust.PatchProxy
                .proxy(arrayOf(paramsMap, listener), this, changeQuickRedirect, false, 20178, arrayOf(Map::class.java, BaseRequest.IOnParseFinishListener::class.java), Void.TYPE)
        if (patchRedirect.isSupported) {
            return
        }

        this.requestReservePlanWithRequest(paramsMap,
                listener,
                null)
    }

    /**
     * Builds the same kind of POST as the calendar call, against
     * "bond_reserve_plan_and_issue_url", and parses the reply into ReservePlanAndIssueModel.
     */
    fun requestReservePlanWithRequest(paramsMap: Map<String, String>,
                                      listener: BaseRequest.IOnParseFinishListener<ReservePlanAndIssueModel>,
                                      reservePlanAndIssueImpTemp: GsonBaseRequestImp?) {
        val patchRedirect = com.meituan.robust.PatchProxy
                .proxy(arrayOf(paramsMap, listener, reservePlanAndIssueImpTemp), this, changeQuickRedirect, false, 20179, arrayOf(Map::class.java, BaseRequest.IOnParseFinishListener::class.java, GsonBaseRequestImp::class.java), Void.TYPE)
        if (patchRedirect.isSupported) {
            return
        }

        val model = HttpRequestModel().apply {
            urlStr = AppProvider.getServer("bond_reserve_plan_and_issue_url")
            postParams = paramsMap
            timeout = 8000
            cookie = AppProvider.getCookie()
        }

        // A request object passed in by the caller takes precedence: it is stopped and restarted
        // with this model, and reservePlanRequest is left untouched. With null, the shared
        // reservePlanRequest is created on first use, or stopped and reused.
        if (reservePlanAndIssueImpTemp != null) {
            reservePlanAndIssueImpTemp.stopRequest()
            reservePlanAndIssueImpTemp.startRequest(model, listener, null)
        } else {
            if (reservePlanRequest == null) {
                reservePlanRequest = GsonBaseRequestImp("bond_reserve_plan_and_issue_url", ReservePlanAndIssueModel::class.java)
            } else {
                reservePlanRequest?.stopRequest()
            }
            reservePlanRequest?.startRequest(model, listener, null)
        }
    }


}
